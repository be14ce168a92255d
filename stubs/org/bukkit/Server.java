// Stand-in for the Bukkit server API (no registry here serves it): a small server that loads the
// plugin named in plugin.yml and lets people play by typing lines on standard input (README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface that the server software implements; this one is a concrete
 * class.
 */
public class Server {
	public final ScoreboardManager scoreboardManager = new ScoreboardManager();
	public final List<Item> ground = new ArrayList<>();
	public final JavaPlugin plugin;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Map<String, Object>> commands;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<BukkitRunnable, Long> tasks = new LinkedHashMap<>();
	private final Location spawn = new Location(0, 64, 0);
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		public boolean isOp() {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};
	private long tick;

	@SuppressWarnings("unchecked")
	public Server() throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			server.handle(line);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void schedule(BukkitRunnable task, long delay) {
		tasks.put(task, tick + delay);
	}

	/** Carries out one typed line, as README.md lists them. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (line.isBlank()) {
				return;
			}
			else if (words[0].equals("join")) {
				players.put(words[1], new Player(words[1], spawn));
			}
			else if (words[0].equals("wait")) {
				for (long end = tick + Long.parseLong(words[1]); tick < end;) {
					tick++;
					for (BukkitRunnable task : new ArrayList<>(tasks.keySet())) {
						if (tasks.get(task) <= tick) {
							tasks.remove(task);
							try {
								task.run();
							}
							catch (RuntimeException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			else if (words[0].equals("console")) {
				command(console, words[1].replaceFirst("^/", ""), Arrays.copyOfRange(words, 2, words.length));
			}
			else if (words[0].equals("op") || words[0].equals("look")) {
				Player player = online(words[1]);
				if (player != null && words[0].equals("op")) {
					player.op = true;
					System.out.println("Made " + words[1] + " a server operator");
				}
				else if (player != null) {
					look(player);
				}
			}
			else if (online(words[0]) != null) {
				act(players.get(words[0]), words);
			}
		}
		catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
			System.out.println("Unknown line: " + line);
		}
	}

	private Player online(String name) {
		if (!players.containsKey(name)) {
			System.out.println("No player " + name + " is online");
		}
		return players.get(name);
	}

	private void act(Player player, String[] words) {
		switch (words[1]) {
		case "goto":
			player.teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			break;
		case "hit":
			Player other = online(words[2]);
			if (other != null) {
				pluginManager.callEvent(new EntityDamageByEntityEvent(player, other));
			}
			break;
		case "dies":
			PlayerDeathEvent death = new PlayerDeathEvent(player, new ArrayList<>(player.getInventory()));
			pluginManager.callEvent(death);
			player.getInventory().clear();
			// Only a message set by the plugin is broadcast, because the event starts with null
			// here. In Bukkit the event carries the game's default death message, which is shown
			// unless a plugin sets it to null.
			if (death.getDeathMessage() != null) {
				Bukkit.broadcastMessage(death.getDeathMessage());
			}
			death.getDrops().forEach(drop -> ground.add(new Item(drop)));
			break;
		case "respawn":
			PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, spawn);
			pluginManager.callEvent(respawn);
			player.teleport(respawn.getRespawnLocation());
			break;
		case "drop":
			if (player.getInventory().isEmpty()) {
				System.out.println(player.getName() + " has nothing to drop");
				break;
			}
			Item item = new Item(player.getInventory().remove(0));
			ground.add(item);
			pluginManager.callEvent(new PlayerDropItemEvent(player, item));
			break;
		case "quit":
			// The player is removed from the list before the quit event runs, whereas Bukkit still
			// counts a quitting player as online during PlayerQuitEvent.
			players.remove(player.getName());
			pluginManager.callEvent(new PlayerQuitEvent(player));
			break;
		default:
			if (words[1].startsWith("/")) {
				command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			}
			else {
				System.out.println("Unknown line: " + String.join(" ", words));
			}
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			if (command.getKey().equalsIgnoreCase(label)) {
				try {
					if (!plugin.onCommand(sender, new Command(command.getKey()), label, args)) {
						// The usage text is sent exactly as written. Bukkit replaces <command> in
						// it with the typed label and sends nothing when the usage is empty.
						sender.sendMessage((String) command.getValue().get("usage"));
					}
				}
				catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while attempting to perform this command");
					e.printStackTrace();
				}
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	private void look(Player player) {
		String sidebar = "none";
		for (Objective objective : player.scoreboard == null ? List.<Objective>of() : player.scoreboard.objectives) {
			if (objective.slot == DisplaySlot.SIDEBAR) {
				sidebar = objective.displayName + objective.scores.entrySet().stream()
						.sorted(Comparator.comparing(entry -> -entry.getValue().score))
						.map(entry -> entry.getKey() + "=" + entry.getValue().score)
						.collect(Collectors.joining(", ", " [", "]"));
			}
		}
		List<ItemStack> onGround = ground.stream().map(Item::getItemStack).collect(Collectors.toList());
		System.out.println(player.getName() + ": at " + player.getLocation() + ", " + player.getGameMode() + ", inventory " + player.getInventory()
				+ ", sidebar " + sidebar + ", ground " + onGround);
	}
}
