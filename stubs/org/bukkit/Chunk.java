// Stand-in for the Paper API (see README): a 16×16 column of blocks with its biomes and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Dropper;
import org.bukkit.block.Furnace;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Entity;

public class Chunk {

    private final World world;
    private final int x, z;
    private final Material[] blocks;
    private final Biome[] biomes = new Biome[256];
    private final List<Entity> entities = new ArrayList<>();
    private boolean loaded;

    /** Generated flat: bedrock, three layers of stone, two of dirt and grass blocks on top (y = -58). */
    Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
        this.blocks = new Material[256 * (world.getMaxHeight() - world.getMinHeight())];
        Arrays.fill(blocks, Material.AIR);
        Arrays.fill(biomes, Biome.PLAINS);
        Material[] layers = { Material.BEDROCK, Material.STONE, Material.STONE, Material.STONE,
                              Material.DIRT, Material.DIRT, Material.GRASS_BLOCK };
        for (int i = 0; i < layers.length; i++) {
            Arrays.fill(blocks, index(0, world.getMinHeight() + i, 0), index(0, world.getMinHeight() + i + 1, 0), layers[i]);
        }
    }

    public int getX() { return x; }
    public int getZ() { return z; }

    public Entity[] getEntities() { return entities.toArray(new Entity[0]); }

    public Block getBlock(int bx, int y, int bz) { return new Block(blocks[index(bx, y, bz)]); }

    /** A state for each block that holds a tile entity. */
    public BlockState[] getTileEntities() {
        return Arrays.stream(blocks).map(Chunk::tileEntity).filter(s -> s != null).toArray(BlockState[]::new);
    }

    private static BlockState tileEntity(Material m) {
        return switch (m) {
            case HOPPER -> (Hopper) () -> m;
            case SPAWNER -> (CreatureSpawner) () -> m;
            case DISPENSER -> (Dispenser) () -> m;
            case DROPPER -> (Dropper) () -> m;
            case BREWING_STAND -> (BrewingStand) () -> m;
            case FURNACE, BLAST_FURNACE, SMOKER -> (Furnace) () -> m;
            case CHEST, TRAPPED_CHEST, ENDER_CHEST, BARREL, BEACON, COMPARATOR, MOVING_PISTON, LECTERN,
                 JUKEBOX, CONDUIT, ENCHANTING_TABLE -> () -> m;
            default -> null;
        };
    }

    private int index(int bx, int y, int bz) {
        return ((y - world.getMinHeight()) * 16 + bz) * 16 + bx;
    }

    boolean isLoaded()                 { return loaded; }
    void    setLoaded(boolean loaded)  { this.loaded = loaded; }
    Biome   getBiome(int bx, int bz)   { return biomes[bz * 16 + bx]; }
    void    setBiome(int bx, int bz, Biome b) { biomes[bz * 16 + bx] = b; }
    void    setBlock(int bx, int y, int bz, Material m) { blocks[index(bx, y, bz)] = m; }
    void    addEntity(Entity e)        { entities.add(e); }
}
