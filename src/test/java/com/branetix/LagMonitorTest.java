package com.branetix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

class LagMonitorTest extends PluginTest {

    @Test
    void scoresSectorsFromEntitiesAndTileEntities() throws Exception {
        enable(config("refresh-cooldown: 1\n"));
        join("Alice", true);                             // players count 0
        server.runLine("setblock 5 -57 5 HOPPER");         // 8
        server.runLine("setblock 6 -57 5 CHEST");          // 0.3
        server.runLine("summon Monster 3 -57 3");          // 2.5
        server.runLine("summon Boss 60 -57 60");           // chunk 3,3, still sector 0,0: 10
        server.runLine("summon Villager -1 -57 -1");       // chunk -1,-1 is sector -1,-1: 3
        server.runLine("summon Animals -65 -57 0");        // chunk -5,0 is sector -2,0: 1
        tick(60);

        Map<String, Double> scores = plugin.getLagMonitor().getLagData().get("world");
        assertEquals(20.8, scores.get("0,0"), 1e-9);
        assertEquals(3.0, scores.get("-1,-1"));
        assertEquals(1.0, scores.get("-2,0"));
        assertEquals(0.0, scores.get("0,-1"));
    }

    @Test
    void sectorsStayKnownAfterTheirChunksUnload() throws Exception {
        enable(config("refresh-cooldown: 1\n"));
        tick(60);
        for (int cx = -2; cx <= -1; cx++) {
            for (int cz = -2; cz <= -1; cz++) server.runLine("unload " + cx + " " + cz);
        }
        tick(20);
        assertFalse(plugin.getLagMonitor().getLagData().get("world").containsKey("-1,-1"));
        assertTrue(plugin.getLagMonitor().getKnownSectors().get("world").contains("-1,-1"));
    }
}
