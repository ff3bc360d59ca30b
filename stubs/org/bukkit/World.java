// Stand-in for the Paper API (see README): a world of chunks, generated flat when first loaded.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.entity.Entity;

public class World {

    private final String name;
    private final Map<String, Chunk> chunks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName()      { return name; }
    public int    getMinHeight() { return -64; }
    /** One above the highest block, as on a real server. */
    public int    getMaxHeight() { return 320; }

    public Chunk[] getLoadedChunks() {
        return chunks.values().stream().filter(Chunk::isLoaded).toArray(Chunk[]::new);
    }

    public boolean isChunkLoaded(int cx, int cz) {
        Chunk c = chunks.get(cx + "," + cz);
        return c != null && c.isLoaded();
    }

    /** Loads the chunk; the first time, it is generated. */
    public Chunk getChunkAt(int cx, int cz) {
        Chunk c = chunks.computeIfAbsent(cx + "," + cz, k -> new Chunk(this, cx, cz));
        c.setLoaded(true);
        return c;
    }

    public Biome getBiome(int x, int y, int z) {
        return getChunkAt(x >> 4, z >> 4).getBiome(x & 15, z & 15);
    }

    // ---- used by the stand-in server only

    public void setBlock(int x, int y, int z, Material type) {
        getChunkAt(x >> 4, z >> 4).setBlock(x & 15, y, z & 15, type);
    }

    public void setBiome(int x, int z, Biome biome) {
        getChunkAt(x >> 4, z >> 4).setBiome(x & 15, z & 15, biome);
    }

    public void addEntity(Entity entity, double x, double z) {
        getChunkAt((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4).addEntity(entity);
    }

    /** The chunk keeps its blocks and entities and comes back as it was when loaded again. */
    public void unloadChunk(int cx, int cz) {
        Chunk c = chunks.get(cx + "," + cz);
        if (c != null) c.setLoaded(false);
    }
}
