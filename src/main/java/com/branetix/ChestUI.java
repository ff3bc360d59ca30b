/*
 * Builds the three-row operator GUI with a reload item and a heatmap-link item, and supplies the
 * colour-code helper the other classes use for messages. A fresh inventory is created on every
 * open. ChestListener identifies it by holder type and acts on the same two slot numbers used
 * here.
 */
package com.branetix;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ChestUI {

    private final BraneTix plugin;

    public ChestUI(BraneTix plugin) {
        this.plugin = plugin;
    }

    /**
     * Converts a &-coded legacy string into a Component
     * with italics turned off.
     */
    public static Component c(String text) {
        // Item names and lore render in italics unless italic is explicitly set false, so the
        // decoration is cleared after the & codes are parsed.
        return LegacyComponentSerializer.legacyAmpersand()
                .deserialize(text)
                .decoration(TextDecoration.ITALIC, false);
    }

    public void open(Player player) {
        // A new BraneTixHolder marks this inventory for ChestListener. 27 slots make three rows.
        Inventory inv = Bukkit.createInventory(new BraneTixHolder(), 27, c("&e&lʟᴀɢᴍᴀᴘ"));

        ItemStack reload = new ItemStack(Material.DEEPSLATE_EMERALD_ORE);
        ItemMeta rm = reload.getItemMeta();
        rm.displayName(c("&a&lʀᴇʟᴏᴀᴅ"));
        rm.lore(List.of(c("&7ᴛʜɪѕ ʀᴇʟᴏᴀᴅѕ ᴛʜᴇ ᴘʟᴜɢɪɴ ᴄᴏɴꜰɪɢ.")));
        reload.setItemMeta(rm);
        // Slot 12 is the middle row, fourth column, and slot 14 below is the sixth column;
        // ChestListener maps them to reload and heatmap.
        inv.setItem(12, reload);

        ItemStack heatmap = new ItemStack(Material.RAW_GOLD_BLOCK);
        ItemMeta hm = heatmap.getItemMeta();
        hm.displayName(c("&e&lɢᴇɴᴇʀᴀᴛᴇ ʟᴀɢᴍᴀᴘ (ʜᴇᴀᴛᴍᴀᴘ)"));
        hm.lore(List.of(c("&7ɢᴇɴᴇʀᴀᴛᴇ ᴀ ʟɪᴠᴇ ʜᴇᴀᴛᴍᴀᴘ ᴏꜰ ᴀʟʟ ᴛʜᴇ ʟᴀɢ ᴏɴ ᴛʜᴇ ѕᴇʀᴠᴇʀ.")));
        heatmap.setItemMeta(hm);
        inv.setItem(14, heatmap);

        player.openInventory(inv);
    }
}
