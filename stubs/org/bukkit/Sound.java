// Stand-in for the Bukkit server API (no registry here serves it): sounds played to a player.
package org.bukkit;

public enum Sound {
	ENTITY_PLAYER_LEVELUP, ENTITY_EXPERIENCE_ORB_PICKUP
}
