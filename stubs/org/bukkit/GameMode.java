// Stand-in for the Bukkit server API (no registry here serves it): game modes.
package org.bukkit;

public enum GameMode {
	SURVIVAL, ADVENTURE
}
