// Stand-in for the Bukkit server API (no registry here serves it): the static entry to the running server.
package org.bukkit;

import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	public static Server server;

	public static ScoreboardManager getScoreboardManager() {
		return server.scoreboardManager;
	}

	public static void broadcastMessage(String message) {
		System.out.println("[broadcast] " + message);
	}
}
