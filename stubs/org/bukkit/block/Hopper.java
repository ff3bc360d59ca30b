// Stand-in for the Paper API (see README).
package org.bukkit.block;

public interface Hopper extends BlockState {
}
