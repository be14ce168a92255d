// Stand-in for the Bukkit server API (no registry here serves it): colours as the section-sign codes that chat text carries.
package org.bukkit;

public enum ChatColor {
	RED('c'), GOLD('6'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
