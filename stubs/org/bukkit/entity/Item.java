// Stand-in for the Bukkit server API (no registry here serves it): an item stack lying on the ground.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class Item {
	private final ItemStack stack;

	public Item(ItemStack stack) {
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public void remove() {
		Bukkit.server.ground.remove(this);
	}
}
