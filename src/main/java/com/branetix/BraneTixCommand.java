/*
 * Handles the /branetix command by letting only in-game operators open the chest GUI, and only
 * while the plugin is enabled.
 */
package com.branetix;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BraneTixCommand implements CommandExecutor {

    private final BraneTix plugin;
    private final ChestUI chestUI;

    public BraneTixCommand(BraneTix plugin) {
        this.plugin = plugin;
        this.chestUI = new ChestUI(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and command blocks get a plain string, since they cannot open an inventory.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("[BraneTix] This command can only be used in-game.");
            return true;
        }
        if (!player.isOp()) {
            player.sendMessage(ChestUI.c("&cYou must be an operator to use /branetix."));
            return true;
        }
        // A null lag monitor means onEnable returned at the config disabled check, before the
        // monitor was created.
        if (plugin.getLagMonitor() == null) {
            player.sendMessage(ChestUI.c("&cBraneTix is currently disabled in config.yml."));
            return true;
        }
        chestUI.open(player);
        // Every branch returns true, so Bukkit never echoes the command's usage text.
        return true;
    }
}
