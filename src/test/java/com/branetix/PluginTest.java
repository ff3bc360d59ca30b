package com.branetix;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs BraneTix in the stand-in server, loaded from plugin.yml, on a temporary server folder. */
abstract class PluginTest {

    @TempDir File folder;
    Server server;
    BraneTix plugin;

    /** Enables the plug-in with these config.yml lines, or with the packed default config when null. */
    void enable(String config) throws Exception {
        if (config != null) {
            File dir = new File(folder, "plugins/BraneTix");
            dir.mkdirs();
            Files.writeString(new File(dir, "config.yml").toPath(), config);
        }
        server = new Server(folder);
        plugin = (BraneTix) server.loadPlugin();
    }

    /** A config on a free port, with these lines added. */
    static String config(String extra) throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return "web-port: " + s.getLocalPort() + "\n" + extra;
        }
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    Player join(String name, boolean op) {
        server.runLine("join " + name);
        if (op) server.runLine("op " + name);
        return server.getPlayer(name);
    }

    static String lastMessage(Player p) {
        return PlainTextComponentSerializer.plainText().serialize(p.getMessages().get(p.getMessages().size() - 1));
    }

    HttpResponse<byte[]> get(String path) throws Exception {
        return HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(plugin.getWebServer().getUrl() + path)).build(),
                HttpResponse.BodyHandlers.ofByteArray());
    }

    @AfterEach
    void stopServer() {
        if (server != null) server.stop();
    }
}
