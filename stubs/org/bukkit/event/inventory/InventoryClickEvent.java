// Stand-in for the Paper API (see README): a click on a raw slot of the inventory a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent {

    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int rawSlot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.rawSlot = rawSlot;
    }

    public HumanEntity getWhoClicked()        { return whoClicked; }
    public Inventory   getInventory()         { return inventory; }
    public int         getRawSlot()           { return rawSlot; }
    public boolean     isCancelled()          { return cancelled; }
    public void        setCancelled(boolean c) { cancelled = c; }
}
