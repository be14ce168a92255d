// Stand-in for the Bukkit server API (no registry here serves it): a player's items, in order; AIR is no item.
package org.bukkit.inventory;

import java.util.ArrayList;

import org.bukkit.Material;

public class PlayerInventory extends ArrayList<ItemStack> {
	public void addItem(ItemStack item) {
		if (item.getType() != Material.AIR) {
			add(item);
		}
	}
}
