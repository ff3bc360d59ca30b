package com.branetix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TileStoreTest extends PluginTest {

    @Test
    void savedTilesAreFoundByAFreshScanAndLoaded() throws Exception {
        enable("disabled: true\n");
        byte[] png = { 1, 2, 3 };
        new TileStore(plugin).save("world", -3, 7, png);
        File dir = new File(folder, "plugins/BraneTix/tiles/world");
        assertTrue(new File(dir, "-3_7.png").isFile());
        for (String bad : new String[] { "x.png", "1_x.png", "a_b_2.png", "4_5.txt" }) {
            Files.write(new File(dir, bad).toPath(), png);
        }

        TileStore fresh = new TileStore(plugin);
        assertEquals(Set.of(), fresh.getSavedKeys("world"));
        fresh.scan();
        assertEquals(Set.of("-3,7"), fresh.getSavedKeys("world"));
        assertArrayEquals(png, fresh.load("world", -3, 7));
        assertNull(fresh.load("world", 4, 5));
        assertNull(fresh.load("nether", -3, 7));
    }
}
