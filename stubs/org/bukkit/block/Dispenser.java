// Stand-in for the Paper API (see README).
package org.bukkit.block;

public interface Dispenser extends BlockState {
}
