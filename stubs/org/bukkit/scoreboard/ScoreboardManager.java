// Stand-in for the Bukkit server API (no registry here serves it): hands out new, empty scoreboards.
package org.bukkit.scoreboard;

public class ScoreboardManager {
	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
