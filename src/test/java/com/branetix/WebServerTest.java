package com.branetix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.net.http.HttpResponse;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class WebServerTest extends PluginTest {

    @Test
    void servesThePageTheScoresAndTheTiles() throws Exception {
        enable(config("refresh-cooldown: 1\n"));
        assertEquals("{\"worlds\":{}}", new String(get("data").body()));    // before the first refresh
        server.runLine("summon Monster 3 -57 3");
        server.runLine("summon Monster 4 -57 3");
        server.runLine("setblock 5 -57 5 HOPPER");
        tick(60);

        HttpResponse<byte[]> page = get("");
        assertEquals(200, page.statusCode());
        assertTrue(page.headers().firstValue("Content-Type").orElse("").startsWith("text/html"));
        assertTrue(new String(page.body()).contains("fetch('data')"));

        HttpResponse<byte[]> data = get("data");
        assertTrue(data.headers().firstValue("Content-Type").orElse("").startsWith("application/json"));
        assertTrue(new String(data.body()).contains("\"0,0\":13.0"), new String(data.body()));

        HttpResponse<byte[]> tile = get("tiles/world/0_0.png");
        assertEquals(200, tile.statusCode());
        assertEquals("image/png", tile.headers().firstValue("Content-Type").orElse(""));
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(tile.body()));
        assertEquals(16, img.getWidth());
        assertEquals(404, get("tiles/world/40_40.png").statusCode());
    }

    @Test
    void tilesStayAfterTheirChunkUnloadsAndAfterARestart() throws Exception {
        String config = config("refresh-cooldown: 1\n");
        enable(config);
        tick(60);
        server.runLine("unload 0 0");
        tick(20);
        assertEquals(200, get("tiles/world/0_0.png").statusCode());

        server.stop();
        enable(config);
        assertEquals(200, get("tiles/world/0_0.png").statusCode());
    }
}
