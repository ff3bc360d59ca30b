/*
 * Renders one loaded chunk as a 16×16 PNG map tile. For each column it scans down from the world's
 * top to the first visible block and picks a water, biome-tinted foliage or grass, or table
 * colour. It then shades each pixel by comparing its height with the neighbours at z−1 and x−1
 * before encoding. The material predicates decide which blocks the scan passes through and which
 * tint applies.
 */
package com.branetix;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public class TileRenderer {

    private static boolean isGrassTinted(Material mat) {
        return mat == Material.GRASS_BLOCK
            || mat == Material.SHORT_GRASS
            || mat == Material.TALL_GRASS
            || mat == Material.FERN
            || mat == Material.LARGE_FERN
            || mat == Material.VINE
            || mat == Material.SUGAR_CANE
            || mat == Material.LILY_PAD
            || mat == Material.MOSS_BLOCK
            || mat == Material.MOSS_CARPET
            || mat == Material.PINK_PETALS
            || mat.name().contains("_GRASS");
    }

    private static boolean isFoliageTinted(Material mat) {
        String name = mat.name();
        return name.contains("_LEAVES")
            || mat == Material.MANGROVE_LEAVES
            || mat == Material.AZALEA_LEAVES
            || mat == Material.FLOWERING_AZALEA_LEAVES;
    }

    private static boolean isWaterSurface(Material mat) {
        return mat == Material.WATER
            || mat == Material.SEAGRASS
            || mat == Material.TALL_SEAGRASS
            || mat == Material.KELP
            || mat == Material.KELP_PLANT;
    }

    private static boolean isTransparent(Material mat) {
        if (mat == Material.AIR || mat == Material.CAVE_AIR || mat == Material.VOID_AIR) return true;
        // Leaves and tinted plants are non-occluding but are drawn with their tint.
        if (isFoliageTinted(mat) || isGrassTinted(mat)) return false;
        if (!mat.isOccluding()) return true;
        // Reached only for occluding materials, so these name substrings let the scan pass through
        // occluding blocks whose names contain them.
        String name = mat.name();
        return name.contains("GLASS")
            || name.contains("FENCE")
            || name.contains("BARS")
            || name.contains("CHAIN")
            || name.contains("LADDER")
            || name.contains("VINE")
            || name.contains("BANNER")
            || name.contains("SIGN")
            || name.contains("TORCH")
            || name.contains("RAIL")
            || name.contains("CARPET")
            || name.contains("SLAB")
            || name.contains("STAIRS")
            || name.contains("TRAPDOOR")
            || name.contains("DOOR")
            || mat == Material.SNOW;
    }

    public static byte[] renderChunk(World world, int chunkX, int chunkZ) {
        // Returns early for an unloaded chunk, so rendering never triggers a chunk load here.
        if (!world.isChunkLoaded(chunkX, chunkZ)) return null;

        Chunk chunk   = world.getChunkAt(chunkX, chunkZ);
        int minY      = world.getMinHeight();
        // maxY is inclusive, since getMaxHeight is one above the highest buildable block.
        int maxY      = world.getMaxHeight() - 1;
        int[] heights = new int[256];
        int[] colors  = new int[256];

        for (int bx = 0; bx < 16; bx++) {
            for (int bz = 0; bz < 16; bz++) {
                int worldX = chunkX * 16 + bx;
                int worldZ = chunkZ * 16 + bz;
                // The biome is sampled once per column at y 64, so biome changes with height are
                // ignored.
                Biome biome = world.getBiome(worldX, 64, worldZ);
                // Arrays are row-major by z then x, matching setRGB(bx, bz) so image rows run
                // along z.
                int idx = bz * 16 + bx;

                int[] result = findSurface(chunk, bx, bz, minY, maxY, biome); // [topY, colorRGB]
                heights[idx] = result[0];
                colors[idx]  = result[1];
            }
        }

        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);

        for (int bz = 0; bz < 16; bz++) {
            for (int bx = 0; bx < 16; bx++) {
                int idx = bz * 16 + bx;
                int baseColor = colors[idx];
                int h  = heights[idx];

                // Pixels on the chunk's first row or column reuse their own height, so the missing
                // side adds zero to diff.
                int hN = (bz > 0)  ? heights[(bz - 1) * 16 + bx] : h;
                int hW = (bx > 0)  ? heights[bz * 16 + (bx - 1)] : h;

                double shade = 1.0;
                // diff sums the rises over both neighbours: e.g. h 70, hN 68, hW 69 gives 3 and a
                // 1.20 brightening; −1 gives 0.88, −2 or below 0.78, and 0 or 1 leave the colour
                // unchanged.
                int diff = (h - hN) + (h - hW);
                if      (diff >  1) shade = 1.20;
                else if (diff < -1) shade = 0.78;
                else if (diff <  0) shade = 0.88;

                // Channels are scaled separately and clamped, e.g. red 230 × 1.20 = 276 becomes
                // 255.
                int r = clamp((int)(((baseColor >> 16) & 0xFF) * shade));
                int g = clamp((int)(((baseColor >>  8) & 0xFF) * shade));
                int b = clamp((int)(( baseColor        & 0xFF) * shade));

                img.setRGB(bx, bz, (r << 16) | (g << 8) | b);
            }
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
            ImageIO.write(img, "png", baos);
            return baos.toByteArray();
        } catch (IOException e) {
            // Callers get null both for an unloaded chunk and for an encoding failure.
            return null;
        }
    }

    private static int[] findSurface(Chunk chunk, int bx, int bz,
                                     int minY, int maxY, Biome biome) {
        // Returns {surfaceY, rgb}, scanning from maxY down to minY inclusive.
        for (int y = maxY; y >= minY; y--) {
            Block block = chunk.getBlock(bx, y, bz);
            Material mat = block.getType();

            if (mat == Material.AIR || mat == Material.CAVE_AIR || mat == Material.VOID_AIR) continue;

            // Water and underwater plants end the scan at their own height, so the seabed is never
            // drawn; without a table colour 0x2C5CAA is used.
            if (isWaterSurface(mat)) {
                Integer wc = BlockColors.getColor(mat);
                return new int[]{ y, wc != null ? wc : 0x2C5CAA };
            }
            // Apart from tinted blocks, a non-occluding block or one in the name list never ends the scan.
            if (isTransparent(mat)) continue;

            int color;
            if      (isFoliageTinted(mat))  color = applyFoliageTint(mat, biome);
            else if (isGrassTinted(mat))    color = BiomeColors.grassColor(biome);
            else {
                Integer bc = BlockColors.getColor(mat);
                color = bc != null ? bc : 0x808080;
            }
            return new int[]{ y, color };
        }
        // A column holding only air or skipped blocks returns the bottom height with 0x111111.
        return new int[]{ minY, 0x111111 };
    }

    // Differentiates individual leaf types; darkens dark-oak biome foliage
    private static int applyFoliageTint(Material mat, Biome biome) {
        String n = mat.name();
        if (n.startsWith("SPRUCE_"))   return 0x619961;
        if (n.startsWith("BIRCH_"))    return 0x80A755;
        if (n.startsWith("CHERRY_"))   return 0xF47DB1;
        // Dark oak leaves take the biome foliage colour scaled to 72%; the other listed prefixes
        // use fixed colours whatever the biome.
        if (n.startsWith("DARK_OAK_")) return darken(BiomeColors.foliageColor(biome), 0.72);
        if (n.startsWith("AZALEA_"))           return 0x5A7840;
        // FLOWERING_AZALEA_LEAVES does not start with "AZALEA_", so it reaches this check rather
        // than the one above.
        if (n.startsWith("FLOWERING_AZALEA")) return 0x7A8850;
        // Other leaves use the biome foliage color
        return BiomeColors.foliageColor(biome);
    }

    private static int darken(int color, double f) {
        // e.g. channel 100 × 0.72 gives 72, with the int cast truncating any fraction.
        int r = clamp((int)(((color >> 16) & 0xFF) * f));
        int g = clamp((int)(((color >>  8) & 0xFF) * f));
        int b = clamp((int)(( color        & 0xFF) * f));
        return (r << 16) | (g << 8) | b;
    }

    private static int clamp(int v) { return Math.max(0, Math.min(255, v)); }
}
