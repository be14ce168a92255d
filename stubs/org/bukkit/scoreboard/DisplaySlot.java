// Stand-in for the Bukkit server API (no registry here serves it): where an objective is shown.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR
}
