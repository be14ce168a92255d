// Stand-in for the Bukkit server API (no registry here serves it): an entry's score on an objective.
package org.bukkit.scoreboard;

public class Score {
	public int score;

	public void setScore(int score) {
		this.score = score;
	}
}
