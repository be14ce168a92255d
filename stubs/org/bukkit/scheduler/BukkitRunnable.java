// Stand-in for the Bukkit server API (no registry here serves it): a task the server runs once, some ticks later.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskLater(JavaPlugin plugin, long delay) {
		Bukkit.server.schedule(this, delay);
	}
}
