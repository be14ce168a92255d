// Stand-in for the Bukkit server API (no registry here serves it): the extra data of an item.
package org.bukkit.inventory.meta;

public class ItemMeta {
	public boolean unbreakable;

	public void setUnbreakable(boolean unbreakable) {
		this.unbreakable = unbreakable;
	}
}
