/*
 * Runs a last-player-standing PvP minigame on a Bukkit server: operators set arena spawns, a lobby
 * and limits, players join, and /bpstart teleports everyone into adventure mode with one random
 * unbreakable weapon. Hits are recorded so each death can be credited to the last player who
 * struck the victim; the killer loses their weapon and gets a new random draw, and the victim's
 * dropped item is held and handed back on respawn. Kill counts live in shared maps keyed by player
 * name and are redrawn on a sidebar after every kill. The first player to reach the point target,
 * or the last one left after quits, wins, and backToSpawn then resets all round state after a
 * short delay.
 */
package me.lorritor.battleplugin.battleplugin;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public final class BattlePlugin extends JavaPlugin implements Listener, CommandExecutor {
	/**
	 * Kills in the current round, keyed by player name rather than Player; a missing entry means
	 * zero kills.
	 */
	public Hashtable<String, Integer> kills = new Hashtable<String, Integer>();
	/**
	 * Arena location per player name, filled by teleportToGame and onRespawn; backToSpawn does not
	 * clear it, so entries carry over between rounds until teleportToGame overwrites them.
	 */
	public Hashtable<String, Location> spawn = new Hashtable<String, Location>();
	/**
	 * Maps each damaged player to the player who hit them last, so onKill can credit the kill; a
	 * later hit overwrites the earlier attacker.
	 */
	public Hashtable<Entity, Entity> lastHit = new Hashtable<Entity, Entity>();
	/**
	 * Holds a dead player's first dropped stack so onRespawn can give it back during a round.
	 */
	public Hashtable<Player, ItemStack> plrItem = new Hashtable<Player, ItemStack>();
	/**
	 * Game mode each player had when joining, restored by backToSpawn.
	 */
	public Hashtable<Player, GameMode> prevGame = new Hashtable<Player, GameMode>();
	/**
	 * Sidebar score per player, equal to the player's 1-based position in inGamePlayers.
	 */
	public Hashtable<Player, Integer> sbNum = new Hashtable<Player, Integer>();
	/**
	 * Last item handed to each player, used to reroll so a player never gets the same material
	 * twice in a row.
	 */
	public Hashtable<Player, ItemStack> prevItem = new Hashtable<Player, ItemStack>();
	
	/**
	 * Kills needed to win, set by /bppoints; 1 or more.
	 */
	public int pt = 3;				
	/**
	 * An empty string means the round has no winner yet; both win paths check this before
	 * declaring one.
	 */
	public String winner = "";
	public Location spawnLoc;
	/**
	 * Arena spawns in the order /bpSpawn added them; teleportToGame gives the first entries out by
	 * index.
	 */
	public List<Location> playLoc = new LinkedList<Location>();
	/**
	 * Joined players in join order; this order sets both spawn assignment and sidebar position.
	 */
	public List<Player> inGamePlayers = new LinkedList<Player>();
	public boolean inGame;
	public int bpMIN = 2;
	public int bpMAX = 10;
	public Scoreboard sb;
	public ScoreboardManager sbm;
	Objective objective;


	/**
	 * Weapon pool drawn by index; a material listed more often is drawn more often, and AIR
	 * entries mean the draw gives nothing. Draws return the array element itself, so setting it
	 * unbreakable changes the shared entry, and later draws of that entry are already unbreakable.
	 */
	ItemStack[] items = {
			new ItemStack(Material.NETHERITE_SWORD, 1),
			new ItemStack(Material.NETHERITE_AXE, 1),
			new ItemStack(Material.DIAMOND_SWORD, 1),
			new ItemStack(Material.DIAMOND_AXE, 1),
			new ItemStack(Material.DIAMOND_AXE, 1),
			new ItemStack(Material.IRON_SWORD, 1),
			new ItemStack(Material.IRON_SWORD, 1),
			new ItemStack(Material.IRON_SWORD, 1),
			new ItemStack(Material.IRON_SWORD, 1),
			new ItemStack(Material.IRON_SWORD, 1),
			new ItemStack(Material.IRON_SWORD, 1),
			new ItemStack(Material.IRON_SWORD, 1),
			new ItemStack(Material.IRON_SWORD, 1),
			new ItemStack(Material.IRON_SWORD, 1),
			new ItemStack(Material.IRON_AXE, 1),
			new ItemStack(Material.IRON_AXE, 1),
			new ItemStack(Material.IRON_AXE, 1),
			new ItemStack(Material.GOLDEN_SWORD, 1),
			new ItemStack(Material.GOLDEN_SWORD, 1),
			new ItemStack(Material.GOLDEN_SWORD, 1),
			new ItemStack(Material.GOLDEN_SWORD, 1),
			new ItemStack(Material.GOLDEN_AXE, 1),
			new ItemStack(Material.GOLDEN_AXE, 1),
			new ItemStack(Material.GOLDEN_AXE, 1),
			new ItemStack(Material.GOLDEN_AXE, 1),
			new ItemStack(Material.GOLDEN_AXE, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_SWORD, 1),
			new ItemStack(Material.STONE_AXE, 1),
			new ItemStack(Material.STONE_AXE, 1),
			new ItemStack(Material.STONE_AXE, 1),
			new ItemStack(Material.STONE_AXE, 1),
			new ItemStack(Material.STONE_AXE, 1),
			new ItemStack(Material.STONE_AXE, 1),
			new ItemStack(Material.STONE_AXE, 1),
			new ItemStack(Material.STONE_AXE, 1),
			new ItemStack(Material.STONE_AXE, 1),
			new ItemStack(Material.WOODEN_SWORD, 1),
			new ItemStack(Material.WOODEN_SWORD, 1),
			new ItemStack(Material.WOODEN_SWORD, 1),
			new ItemStack(Material.WOODEN_SWORD, 1),
			new ItemStack(Material.WOODEN_SWORD, 1),
			new ItemStack(Material.WOODEN_SWORD, 1),
			new ItemStack(Material.WOODEN_AXE, 1),
			new ItemStack(Material.WOODEN_AXE, 1),
			new ItemStack(Material.WOODEN_AXE, 1),
			new ItemStack(Material.WOODEN_AXE, 1),
			new ItemStack(Material.WOODEN_AXE, 1),
			new ItemStack(Material.WOODEN_AXE, 1),
			new ItemStack(Material.WOODEN_AXE, 1),
			new ItemStack(Material.WOODEN_AXE, 1),
			new ItemStack(Material.DIAMOND_SHOVEL, 1),
			new ItemStack(Material.DIAMOND_SHOVEL, 1),
			new ItemStack(Material.DIAMOND_SHOVEL, 1),
			new ItemStack(Material.DIAMOND_SHOVEL, 1),
			new ItemStack(Material.DIAMOND_SHOVEL, 1),
			new ItemStack(Material.DIAMOND_SHOVEL, 1),
			new ItemStack(Material.DIAMOND_SHOVEL, 1),
			new ItemStack(Material.NETHERITE_SHOVEL, 1),
			new ItemStack(Material.NETHERITE_SHOVEL, 1),
			new ItemStack(Material.NETHERITE_SHOVEL, 1),
			new ItemStack(Material.WOODEN_HOE, 1),
			new ItemStack(Material.NETHERITE_HOE, 1),
			new ItemStack(Material.NETHERITE_HOE, 1),
			new ItemStack(Material.DIAMOND_HOE, 1),
			new ItemStack(Material.GOLDEN_HOE, 1),
			new ItemStack(Material.IRON_HOE, 1),
			new ItemStack(Material.AIR, 1),
			new ItemStack(Material.AIR, 1),
			new ItemStack(Material.AIR, 1),
			new ItemStack(Material.AIR, 1)
	};

	@Override
	public void onEnable() {
		System.out.println("Battle Plugin On!");						
		// Registers this class for its own @EventHandler methods; commands reach onCommand because
		// JavaPlugin is the default executor for the plugin's declared commands.
		getServer().getPluginManager().registerEvents(this, this);
		sbm = Bukkit.getScoreboardManager();
	}

	@EventHandler
	public void onKill(PlayerDeathEvent deathEvent) {
		if(this.inGame) {														
			// Deaths with no recorded hitter, such as falls, credit no one; only the drop clearing
			// at the end of the method still runs.
			if(lastHit.containsKey(deathEvent.getEntity())) {								
				// The cast holds because onHit only stores Player damagers.
				Player plr = (Player) lastHit.get(deathEvent.getEntity());
				plr.sendMessage(ChatColor.RED + "Power Down!");
				// The killer's current weapon is taken away before the new draw, so they hold just
				// one item at a time.
				plr.getInventory().clear();
				deathEvent.setDeathMessage(ChatColor.GOLD + deathEvent.getEntity().getName()+ ChatColor.RED + " took the L to " + ChatColor.GOLD + plr.getName());
				if(deathEvent.getDrops().stream().count() > 0) {
					// Victims carry a single item in a round, so the first drop is their weapon;
					// it comes back on respawn instead of falling on the ground.
					this.plrItem.put(deathEvent.getEntity().getPlayer(), deathEvent.getDrops().get(0));
				}
				if(!this.kills.containsKey(plr.getName())) {
					this.kills.put(plr.getName(),1);
					Random rand = new Random();
					// nextInt(items.length-1) gives an index from 0 to length-2, so the final AIR
					// entry is never drawn here.
					ItemStack itm = items[rand.nextInt(items.length-1)];
					// Rerolls until the material differs from the killer's previous item. A killer
					// with no prevItem entry, such as one outside the round, takes the first roll.
					while(prevItem.containsKey(plr) && itm.getType().equals(prevItem.get(plr).getType())) {
						itm = items[rand.nextInt(items.length-1)];
					}
					// AIR stacks are skipped because they carry no meta that can be made
					// unbreakable.
					if(!(itm.getType().equals(Material.AIR))) {						
						ItemMeta itmeta = itm.getItemMeta();
						itmeta.setUnbreakable(true);
						itm.setItemMeta(itmeta);
					}
					plr.getInventory().addItem(itm);
					prevItem.put(plr, itm);
				}
				else {
					// Same draw as the first-kill branch; only the counter update differs.
					this.kills.put(plr.getName(),this.kills.get(plr.getName())+1);
					Random rand = new Random();
					ItemStack itm = items[rand.nextInt(items.length-1)];

					while(prevItem.containsKey(plr) && itm.getType().equals(prevItem.get(plr).getType())) {
						itm = items[rand.nextInt(items.length-1)];
					}
					if(!(itm.getType().equals(Material.AIR))) {						
						ItemMeta itmeta = itm.getItemMeta();
						itmeta.setUnbreakable(true);
						itm.setItemMeta(itmeta);
					}
					plr.getInventory().addItem(itm);
					prevItem.put(plr, itm);
				}	
				modifyScoreBoard(plr, this.kills.get(plr.getName()));
				plr.sendMessage(this.kills.get(plr.getName()).toString()); 
				// Reaching or passing pt wins; for example, with pt 3 a player's third kill
				// triggers it, and a winner that is already set stops a second win in the same
				// round.
				if(this.kills.get(plr.getName()) >= this.pt && this.winner.equals("")) {
					this.inGame = false;
					this.winner = plr.getName();									
					Bukkit.broadcastMessage(this.winner + " has won!!");
					for(Player p: this.inGamePlayers) {
						p.sendTitle("Winner is " + this.winner, "", 20, 30, 20);
						p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
					}	
					// 50 ticks is about two and a half seconds at the normal 20 ticks per second,
					// giving the title and sound time to play before players are sent to the
					// lobby.
					new BukkitRunnable() {

						@Override
						public void run() {
							backToSpawn();					
						}

					}.runTaskLater(getPlugin(getClass()), 50);
				}
			}
			// Clearing drops inside the inGame check means deaths outside a round keep their
			// normal drops.
			deathEvent.getDrops().removeAll(deathEvent.getDrops());
		}
	}
	@EventHandler
	public void onThrow(PlayerDropItemEvent eve) {
		// Dropped stacks are put straight back and the item entity removed, so no player can throw
		// items away, in a round or not.
		ItemStack i = eve.getItemDrop().getItemStack();
		eve.getPlayer().getInventory().addItem(i);
		eve.getItemDrop().remove();

	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent rep) {													
		// Forgets the old attacker so a later death with no new hit is not credited to them.
		this.lastHit.remove(rep.getPlayer());
		Bukkit.broadcastMessage(rep.getPlayer().getName() + " respawned");
		if(this.spawn.containsKey(rep.getPlayer().getName())) {
			rep.setRespawnLocation(this.spawn.get(rep.getPlayer().getName()));
		}
		else if(this.playLoc.size() > this.spawn.size()) {
			// Picks an index in [spawn.size(), playLoc.size()). For example, with 5 locations and
			// 2 players already assigned, i is 2, 3 or 4. With no free location the player keeps
			// the world's spawn.
			int i = (int)Math.floor(Math.random() * (this.playLoc.size() - this.spawn.size()) + this.spawn.size());
			this.spawn.put(rep.getPlayer().getName(),this.playLoc.get(i));
			rep.setRespawnLocation(this.spawn.get(rep.getPlayer().getName()));
		}
		// Returns the item saved in onKill; outside a round nothing is given back.
		if(this.inGame && this.plrItem.containsKey(rep.getPlayer())) {										
			rep.getPlayer().getInventory().addItem(this.plrItem.get(rep.getPlayer()));
		}
	}

	@EventHandler
	public void onHit(EntityDamageByEntityEvent e) {
		// Only player-versus-player damage is tracked; hits from mobs or projectiles whose damager
		// is not a Player are ignored.
		if(e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
			this.lastHit.put(e.getEntity(), e.getDamager());
		}
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent ev) {											
		Bukkit.broadcastMessage(ev.getPlayer().getName() + " has left the game!");
		// Runs for every quit, and removing a player who never joined does nothing to the list.
		this.inGamePlayers.remove(ev.getPlayer());
		// When a quit leaves one player in a running round and no winner is set yet, that player
		// wins by default.
		if(this.inGame && this.inGamePlayers.size() == 1 && this.winner.equals("")) {					
			this.inGame = false;
			this.winner = this.inGamePlayers.get(0).getName();									
			Bukkit.broadcastMessage(this.winner + " has won!!");
			for(Player p: this.inGamePlayers) {
				p.sendTitle("Winner is " + this.winner, "", 20, 30, 20);
				p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
			}
			new BukkitRunnable() {
				@Override
				public void run() {
					backToSpawn();					
				}
			}.runTaskLater(getPlugin(getClass()), 50);
		}
	}



	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Each command block is an independent if, checked against the command name without regard
		// to case.
		if(cmd.getName().equalsIgnoreCase("bpstart") && sender.isOp()) {					
			// Players are checked against bpMIN, and spawns against the players, because
			// teleportToGame gives out playLoc entries by index, one per player in join order.
			if(this.inGamePlayers.size() >= this.bpMIN) {									
				if(this.playLoc.size() >= this.inGamePlayers.size()) {										
					// The sidebar is built while inGamePlayers is full, before inGame is set and
					// players are moved.
					this.createScoreBoard();
					this.inGame = true;
					this.teleportToGame();
					this.winner = "";
					for(Player plr: this.inGamePlayers) {								
						// Clears last round's count for each starting player so the sidebar and
						// win check begin at zero.
						if(this.kills.containsKey(plr.getName())) {
							this.kills.remove(plr.getName());
						}
						plr.getInventory().clear();
						Random rand = new Random();
						// nextInt(items.length-11) excludes the last eleven entries, which hold
						// every hoe and every AIR entry, so the start kit is always a real tool
						// and its meta can be set without the AIR check used in onKill.
						ItemStack itm = items[rand.nextInt(items.length-11)];
						ItemMeta itmeta = itm.getItemMeta();
						itmeta.setUnbreakable(true);
						itm.setItemMeta(itmeta);
						plr.getInventory().addItem(itm);
						// Seeds prevItem so the first kill reward differs from the start item.
						prevItem.put(plr, itm);
						plr.playSound(plr.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
					}
					Bukkit.broadcastMessage("PVP AWAY!!");
				}
				else {
					sender.sendMessage("Unable to start! Need more spawns!");
				}
			}
			else {
				sender.sendMessage("Unable to start! Need more players");
			}
		}
		if(cmd.getName().equalsIgnoreCase("bppoints") && sender instanceof Player && sender.isOp()) {
			if(args.length == 0) {
				sender.sendMessage("Please include number of points! /bppoints number");
			}
			else {
				try {
					// Any parse failure, such as /bppoints five, is caught below; /bppoints 0 is
					// refused with the minimum message.
					if(Integer.parseInt(args[0]) > 0) {
						this.pt = Integer.parseInt(args[0]);
						sender.sendMessage("Points set as " + this.pt);
					}
					else {
						sender.sendMessage("Minimum Points is 1!!");
					}
				}
				catch(Exception e) {
					sender.sendMessage("Points should be an Integer!");
					sender.sendMessage("Eg: /bppoints 5");
				}
			}
		}
		if(cmd.getName().equalsIgnoreCase("bpSpawn") && sender instanceof Player && sender.isOp()) {
			// The reply shows a 1-based count, and /bpDelSpawn takes the same number. "Location 3
			// added" is removed with /bpDelSpawn 3.
			this.playLoc.add(((Player) sender).getLocation());
			sender.sendMessage("Location " + this.playLoc.stream().count() +" added!");
		}
		if(cmd.getName().equalsIgnoreCase("bpDelSpawn") && sender instanceof Player && sender.isOp()) {
			try {
				// A missing argument or an out-of-range number throws and lands in the catch.
				// Later spawns shift down after a removal: deleting 2 of 4 makes the old spawn 3
				// the new 2.
				this.playLoc.remove(Integer.parseInt(args[0]) - 1);
				sender.sendMessage("Deleted!");
			}
			catch(Exception e) {
				sender.sendMessage("Unable to do it!");
				sender.sendMessage("Usage: /bpDelSpawn integer");
			}
		}
		if(cmd.getName().equalsIgnoreCase("bpmin") && sender instanceof Player && sender.isOp()) {
			// Values of 2 or more are accepted; /bpmin 1 is refused.
			if(Integer.parseInt(args[0]) > 1) {
				this.bpMIN = Integer.parseInt(args[0]);
				sender.sendMessage("Set minimum Players!");
			}
			else {
				sender.sendMessage("Minimum 2!");
			}
		}
		if(cmd.getName().equalsIgnoreCase("bpmax") && sender instanceof Player && sender.isOp()) {
			// Values up to 12 are accepted; /bpmax 13 is refused.
			if(Integer.parseInt(args[0]) < 13) {
				this.bpMAX = Integer.parseInt(args[0]);
				sender.sendMessage("Set maximum Players!");
			}
			else {
				sender.sendMessage("Max 12!");
			}
		}
		if(cmd.getName().equalsIgnoreCase("bpLobby") && sender instanceof Player && sender.isOp()) {
			this.spawnLoc = ((Player) sender).getLocation();
			sender.sendMessage("Lobby Location set!");
		}
		if(cmd.getName().equalsIgnoreCase("bpHelp") && sender instanceof Player) {
			sender.sendMessage("Visit https://battlepvp.example/help");
		}
		if(cmd.getName().equalsIgnoreCase("bpEnd") && sender instanceof Player && sender.isOp()) {
			sender.sendMessage("Game Ended!");
			backToSpawn();	
		}
		if(cmd.getName().equalsIgnoreCase("bpJoin")) {
			// The size check counts players already joined, so with bpMAX 10 the tenth join
			// succeeds and an eleventh is refused.
			if(sender instanceof Player && this.inGamePlayers.size() < this.bpMAX) {
				if(!inGame) {
					if(!this.inGamePlayers.contains(((Player) sender).getPlayer())) {
						// The game mode is saved before the player joins so backToSpawn can
						// restore it after the round.
						this.prevGame.put(((Player) sender).getPlayer(), ((Player) sender).getGameMode());
						this.inGamePlayers.add(((Player) sender).getPlayer());							
						sender.sendMessage("Joined!");
						Bukkit.broadcastMessage(sender.getName() + " has joined! <" + this.inGamePlayers.size() + "/" +  this.bpMAX +">");
					}
				}
				else {
					sender.sendMessage("Game In Progress!");
				}
			}
			else {
				sender.sendMessage("Max reached!");
			}
		}
		if(cmd.getName().equalsIgnoreCase("bpLeave") && sender instanceof Player) {
			if(this.inGamePlayers.contains(((Player) sender).getPlayer())) {
				this.inGamePlayers.remove(((Player) sender).getPlayer());
				Bukkit.broadcastMessage(sender.getName() + " has left the game!");
			}
		}
		// Returning false makes Bukkit also show the command's usage text from plugin.yml after
		// each command handled here.
		return false;
	}
	public void backToSpawn() {
		// A fresh empty scoreboard replaces the round's sidebar for everyone who played.
		this.sb = this.sbm.getNewScoreboard();								
		for(Player p:this.inGamePlayers) {
			// With no lobby set by /bpLobby, players stay where they are but are still cleared and
			// reset.
			if(this.spawnLoc != null) {
				p.teleport(this.spawnLoc);
			}
			p.getInventory().clear();
			// Depends on prevGame holding an entry for every joined player, which /bpJoin adds.
			p.setGameMode(prevGame.get(p.getPlayer()));
			p.setScoreboard(sb);									
		}
		this.sbNum.clear();

		// Must come after the loop above, which needs the player list to reset each player.
		this.inGamePlayers.clear();
		this.kills.clear();
		this.lastHit.clear();
		this.inGame = false;
		this.plrItem.clear();
		this.winner = "";
	}

	/**
	 * Player k in join order gets playLoc entry k; for example, three players go to the spawns
	 * that /bpSpawn numbered 1, 2 and 3. bpstart checks there are enough spawns before calling
	 * this.
	 */
	public void teleportToGame() {
		int i = 0;
		for(Player p:this.inGamePlayers) {
			p.teleport(this.playLoc.get(i));
			p.setGameMode(GameMode.ADVENTURE);					
			this.spawn.put(p.getName(), this.playLoc.get(i));
			++i;
		}
	}
	public void createScoreBoard() {
		sb = sbm.getNewScoreboard(); 
		// Registers the sidebar objective on a new board, since an objective name can be
		// registered only once per scoreboard.
		this.objective = this.sb.registerNewObjective("Title","Battle PVP", "BATTLE PVP");
		this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		int index = 1;
		for(Player P: this.inGamePlayers) {											
			this.sbNum.put(P,index);
			// The kill count is part of the entry text, and the score value is only the player's
			// position, so sidebar order follows join order, not kills.
			Score sc = this.objective.getScore(ChatColor.GOLD + P.getName() + ChatColor.WHITE + " : " + 0);
			sc.setScore(this.sbNum.get(P));
			P.setScoreboard(sb);													        
			index++;
		}
	}	
	/**
	 * Builds a whole new board rather than editing the old one, because a kill changes the entry
	 * text; a player with 2 kills shows as name : 2, and a fresh board leaves no stale name : 1
	 * line behind.
	 */
	public void modifyScoreBoard(Player plr, Integer num) {
		sb = this.sbm.getNewScoreboard();
		this.objective = this.sb.registerNewObjective("Title","Battle PVP", "BATTLE PVP");
		this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		int index = 1;
		for(Player P: this.inGamePlayers) {
			this.sbNum.put(P,index);
			// Players without a kills entry this round show 0.
			if(this.kills.get(P.getName()) == null) {
				Score sc = this.objective.getScore(ChatColor.GOLD + P.getName() + ChatColor.WHITE + " : " + 0);
				sc.setScore(this.sbNum.get(P));
			}
			else {
				Score sc = this.objective.getScore(ChatColor.GOLD + P.getName() + ChatColor.WHITE + " : " + this.kills.get(P.getName()));
				sc.setScore(this.sbNum.get(P));
			}
			P.setScoreboard(sb);
			index++;
		}
	}	
}
