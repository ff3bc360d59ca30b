package com.branetix;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Inventory holder for the BraneTix GUI.
 * ChestListener checks by holder type instead of by title string,
 * which avoids mismatches caused by font/unicode/color in the title.
 */
public class BraneTixHolder implements InventoryHolder {

    /**
     * Returns null. The holder only marks the GUI by type, and ChestListener never calls this.
     */
    @Override
    public Inventory getInventory() {
        return null; // not needed — only used for identity checking
    }
}
