package com.branetix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class BraneTixTest extends PluginTest {

    @Test
    void enablingCopiesTheConfigAndStartsMonitorAndWebServer() throws Exception {
        enable(null);
        try (InputStream packed = BraneTix.class.getResourceAsStream("/config.yml")) {
            assertArrayEquals(packed.readAllBytes(),
                    Files.readAllBytes(new File(folder, "plugins/BraneTix/config.yml").toPath()));
        }
        assertEquals("http://localhost:8085/", plugin.getWebServer().getUrl());
        tick(60);
        assertTrue(plugin.getLagMonitor().getLagData().containsKey("world"));
        assertEquals(200, get("").statusCode());
    }

    @Test
    void disabledInConfigStartsNothing() throws Exception {
        enable("disabled: true\n");
        assertNull(plugin.getLagMonitor());
        assertNull(plugin.getWebServer());
        Player alice = join("Alice", true);
        server.runLine("as Alice branetix");
        assertEquals("BraneTix is currently disabled in config.yml.", lastMessage(alice));
        assertDoesNotThrow(server::stop);
        server = null;
    }

    @Test
    void commandOpensTheMenuForOperatorsOnly() throws Exception {
        enable(config(""));
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            server.runLine("branetix");
        } finally {
            System.setOut(out);
        }
        assertTrue(console.toString().contains("This command can only be used in-game."));

        Player bob = join("Bob", false);
        server.runLine("as Bob branetix");
        assertEquals("You must be an operator to use /branetix.", lastMessage(bob));
        assertFalse(bob.getOpenInventory().getHolder() instanceof BraneTixHolder);

        Player alice = join("Alice", true);
        server.runLine("as Alice branetix");
        Inventory menu = alice.getOpenInventory();
        assertTrue(menu.getHolder() instanceof BraneTixHolder);
        assertEquals(27, menu.getSize());
        assertEquals(Material.DEEPSLATE_EMERALD_ORE, menu.getItem(12).getType());
        assertEquals(Material.RAW_GOLD_BLOCK, menu.getItem(14).getType());
    }

    @Test
    void menuClicksReloadAndSendTheLinkAndAreAllCancelled() throws Exception {
        enable(config("refresh-cooldown: 60\n"));
        Player alice = join("Alice", true);
        server.runLine("as Alice branetix");
        tick(60);

        // Reload picks up a shorter cooldown: the monitor now refreshes every 20 ticks.
        Files.writeString(new File(folder, "plugins/BraneTix/config.yml").toPath(), config("refresh-cooldown: 1\n"));
        assertTrue(server.click(alice, 12).isCancelled());
        assertEquals("ᴄᴏɴꜰɪɢᴜʀᴇᴀᴛɪᴏɴ ʀᴇʟᴏᴀᴅᴇᴅ!", lastMessage(alice));
        tick(60);
        server.runLine("summon Monster 1 -57 1");
        tick(20);
        assertEquals(2.5, plugin.getLagMonitor().getLagData().get("world").get("0,0"));

        assertTrue(server.click(alice, 14).isCancelled());
        Component sent = alice.getMessages().get(alice.getMessages().size() - 1);
        Component link = sent.children().get(sent.children().size() - 1);
        assertEquals(ClickEvent.openUrl(plugin.getWebServer().getUrl()), link.clickEvent());

        int messages = alice.getMessages().size();
        assertTrue(server.click(alice, 3).isCancelled());
        assertTrue(server.click(alice, 40).isCancelled());
        assertEquals(messages, alice.getMessages().size());

        alice.openInventory(alice.getInventory());
        assertFalse(server.click(alice, 12).isCancelled());
        assertEquals(messages, alice.getMessages().size());
    }
}
