// Stand-in for the Bukkit server API (no registry here serves it): anything in the world that can strike or be struck.
package org.bukkit.entity;

public interface Entity {
}
