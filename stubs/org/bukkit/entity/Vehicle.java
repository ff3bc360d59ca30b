// Stand-in for the Paper API (see README).
package org.bukkit.entity;

public interface Vehicle extends Entity {
}
