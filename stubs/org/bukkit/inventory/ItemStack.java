// Stand-in for the Bukkit server API (no registry here serves it): a stack of one material.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta = new ItemMeta();

	/**
	 * The amount is dropped here. Bukkit keeps it.
	 */
	public ItemStack(Material type, int amount) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		return type + (meta.unbreakable ? " unbreakable" : "");
	}
}
