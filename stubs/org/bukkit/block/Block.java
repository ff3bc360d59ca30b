// Stand-in for the Paper API (see README): a block as Chunk.getBlock hands it out.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

    private final Material type;

    public Block(Material type) {
        this.type = type;
    }

    public Material getType() { return type; }
}
