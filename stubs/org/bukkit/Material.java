// Stand-in for the Bukkit server API (no registry here serves it): the materials of the plugin's loot pool.
package org.bukkit;

public enum Material {
	NETHERITE_SWORD, NETHERITE_AXE, NETHERITE_SHOVEL, NETHERITE_HOE,
	DIAMOND_SWORD, DIAMOND_AXE, DIAMOND_SHOVEL, DIAMOND_HOE,
	IRON_SWORD, IRON_AXE, IRON_HOE, GOLDEN_SWORD, GOLDEN_AXE, GOLDEN_HOE,
	STONE_SWORD, STONE_AXE, WOODEN_SWORD, WOODEN_AXE, WOODEN_HOE, AIR
}
