// Stand-in for the Bukkit server API (no registry here serves it): the base of a plugin that the server loads from plugin.yml.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin implements CommandExecutor {
	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		return type.cast(Bukkit.server.plugin);
	}

	public Server getServer() {
		return Bukkit.server;
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
