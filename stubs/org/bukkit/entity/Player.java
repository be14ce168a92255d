// Stand-in for the Bukkit server API (no registry here serves it): an online player; what they get is printed as it happens.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements Entity, CommandSender {
	private final String name;
	public boolean op;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	public Scoreboard scoreboard;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		if (location == null) {
			throw new IllegalArgumentException("location cannot be null");
		}
		this.location = location;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/**
	 * A null subtitle throws here, while Bukkit accepts null for no subtitle.
	 */
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		System.out.println("[" + name + " title] " + title + (subtitle.isEmpty() ? "" : " / " + subtitle));
	}

	/**
	 * The location, volume and pitch arguments are ignored.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("[" + name + " sound] " + sound);
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
