// Stand-in for the Bukkit server API (no registry here serves it): one entity strikes another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent {
	private final Entity damager, entity;

	public EntityDamageByEntityEvent(Entity damager, Entity entity) {
		this.damager = damager;
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	public Entity getDamager() {
		return damager;
	}
}
