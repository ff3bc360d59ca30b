// Stand-in for the Paper API (see README): a tile entity's state, typed by the sub-interfaces beside it.
package org.bukkit.block;

import org.bukkit.Material;

public interface BlockState {
    Material getType();
}
