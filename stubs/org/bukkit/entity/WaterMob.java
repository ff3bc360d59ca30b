// Stand-in for the Paper API (see README).
package org.bukkit.entity;

public interface WaterMob extends Entity {
}
