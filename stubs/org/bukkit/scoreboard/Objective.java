// Stand-in for the Bukkit server API (no registry here serves it): a titled list of entries with scores.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
	public final String displayName;
	public DisplaySlot slot;
	public final Map<String, Score> scores = new LinkedHashMap<>();

	public Objective(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, e -> new Score());
	}
}
