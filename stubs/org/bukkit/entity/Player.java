// Stand-in for the Paper API (see README): a player of the stand-in server, who prints what it gets.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Each message is kept in a list and printed to standard output, as are sounds and opened
 * inventories, rather than sent to a client. playSound ignores location, volume and pitch, and
 * getOpenInventory returns an Inventory where Paper returns an InventoryView.
 */
public class Player implements HumanEntity, CommandSender, InventoryHolder {

    private final String name;
    private final Location location;
    private final Inventory inventory;
    private final List<Component> messages = new ArrayList<>();
    private Inventory openInventory;
    private boolean op;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
        this.inventory = new Inventory(this, 36, Component.text(name));
        this.openInventory = inventory;
    }

    public Location getLocation()           { return location; }
    public boolean  isOp()                  { return op; }
    public void     setOp(boolean op)       { this.op = op; }
    public List<Component> getMessages()    { return messages; }
    /** The player's own inventory until another one is opened. */
    public Inventory getOpenInventory()     { return openInventory; }

    @Override
    public Inventory getInventory() { return inventory; }

    @Override
    public void sendMessage(String message) { sendMessage(Component.text(message)); }

    public void sendMessage(Component message) {
        messages.add(message);
        System.out.println(name + " gets: " + plain(message));
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        System.out.println(name + " hears: " + sound);
    }

    public void openInventory(Inventory inv) {
        openInventory = inv;
        System.out.println(name + " opens: " + plain(inv.getTitle()));
        for (int slot = 0; slot < inv.getSize(); slot++) {
            ItemStack item = inv.getItem(slot);
            if (item != null) {
                System.out.println("  slot " + slot + ": " + item.getType() + " " + plain(item.getItemMeta().displayName()));
            }
        }
    }

    private static String plain(Component c) {
        return c == null ? "" : PlainTextComponentSerializer.plainText().serialize(c);
    }
}
