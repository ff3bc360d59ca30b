/*
 * Reacts to clicks in the BraneTix chest GUI, which it recognizes by its BraneTixHolder. It
 * cancels each click so nothing moves, maps the reload slot to a config reload plus lag-monitor
 * restart, and maps the heatmap slot to a clickable web link in chat. Success plays a high note,
 * while any exception is logged and answered with an error message and a low note.
 */
package com.branetix;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Handles clicks in the BraneTix chest GUI. Slots 12 and 14 must match where ChestUI.open places the
 * reload and heatmap items.
 */
public class ChestListener implements Listener {

    private final BraneTix plugin;

    public ChestListener(BraneTix plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;

        // Check by InventoryHolder — immune to title/font/JSON parsing differences
        if (!(event.getInventory().getHolder() instanceof BraneTixHolder)) return;

        // Cancelled for every click in the view, including the player's own inventory slots, so
        // items can neither be taken from nor put into the GUI.
        event.setCancelled(true);

        // Raw slots 0–26 belong to the 27-slot chest and the player's inventory starts at 27, so
        // clicking the player's own slot 12 or 14 triggers nothing.
        int slot = event.getRawSlot();

        if (slot == 12) {
            handleReload(player);
        } else if (slot == 14) {
            handleHeatmap(player);
        }
    }

    private void handleReload(Player player) {
        try {
            plugin.reloadPlugin();
            player.sendMessage(ChestUI.c("&7ᴄᴏɴꜰɪɢᴜʀᴇᴀᴛɪᴏɴ ʀᴇʟᴏᴀᴅᴇᴅ!"));
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BIT, 1f, 1.2f);
        } catch (Exception e) {
            plugin.getLogger().severe("Config reload error: " + e.getMessage());
            sendError(player);
        }
    }

    private void handleHeatmap(Player player) {
        try {
            // The web server is null when the plugin was disabled in config at startup.
            if (plugin.getWebServer() == null) {
                sendError(player);
                return;
            }
            String url = plugin.getWebServer().getUrl();

            Component prefix = ChestUI.c("&e&lʟɪɴᴋ (ᴄʟɪᴄᴋ ɪᴛ):&r ");
            // The same URL is shown underlined and attached as an open-URL click event, so
            // clicking the chat text opens it in the browser.
            Component link = Component.text(url)
                    .color(NamedTextColor.GRAY)
                    .decoration(TextDecoration.UNDERLINED, true)
                    .clickEvent(ClickEvent.openUrl(url));

            player.sendMessage(prefix.append(link));
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BIT, 1f, 1.2f);
        } catch (Exception e) {
            plugin.getLogger().severe("Heatmap link error: " + e.getMessage());
            sendError(player);
        }
    }

    private void sendError(Player player) {
        player.sendMessage(ChestUI.c("&4&lᴇʀʀᴏʀ 404: ᴄʜᴇᴄᴋ ᴄᴏɴѕᴏʟᴇ!"));
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.8f);
    }
}
