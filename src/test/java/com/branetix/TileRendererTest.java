package com.branetix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.junit.jupiter.api.Test;

class TileRendererTest {

    private static int shade(int rgb, double f) {
        return ((int) ((rgb >> 16 & 0xFF) * f) << 16) | ((int) ((rgb >> 8 & 0xFF) * f) << 8) | (int) ((rgb & 0xFF) * f);
    }

    @Test
    void rendersTheSurfaceSeenFromAbove() throws Exception {
        World world = new World("world");
        assertNull(TileRenderer.renderChunk(world, 0, 0));       // not loaded

        world.getChunkAt(0, 0);                                   // flat, grass on top at y = -58
        world.setBlock(1, -58, 1, Material.WATER);
        world.setBlock(3, -57, 3, Material.POPPY);                // not occluding: the grass shows
        world.setBlock(12, -58, 3, Material.OAK_LEAVES);          // not occluding, but drawn
        world.setBlock(8, -57, 8, Material.STONE);                // one block higher
        for (int z = 0; z < 16; z++) world.setBiome(15, z, Biome.DESERT);

        BufferedImage img = ImageIO.read(new ByteArrayInputStream(TileRenderer.renderChunk(world, 0, 0)));
        assertEquals(16, img.getWidth());
        assertEquals(16, img.getHeight());
        assertEquals(0x91BD59, img.getRGB(5, 5) & 0xFFFFFF);     // grass, plains tint
        assertEquals(0x91BD59, img.getRGB(3, 3) & 0xFFFFFF);
        assertEquals(0x2C5CAA, img.getRGB(1, 1) & 0xFFFFFF);     // water
        assertEquals(0x77AB2F, img.getRGB(12, 3) & 0xFFFFFF);    // leaves, plains foliage tint
        assertEquals(0xBFB755, img.getRGB(15, 5) & 0xFFFFFF);    // grass, desert tint
        assertEquals(shade(0x7A7A7A, 1.2), img.getRGB(8, 8) & 0xFFFFFF);   // higher than north and west
        assertEquals(shade(0x91BD59, 0.88), img.getRGB(9, 8) & 0xFFFFFF);  // one lower than west
        assertEquals(shade(0x91BD59, 0.88), img.getRGB(8, 9) & 0xFFFFFF);  // one lower than north
    }
}
