// Stand-in for the Paper API (see README): entities are told apart by the interfaces they implement.
package org.bukkit.entity;

public interface Entity {
}
