/*
 * Maps a Bukkit Biome to packed 0xRRGGBB tints for grass, foliage and water through three separate
 * switch lookups, and blends two packed colours channel by channel. Each lookup returns its own
 * fixed default for a null biome or any biome without a case. No method keeps state, so calls can
 * come in any order.
 */
package com.branetix;

import org.bukkit.block.Biome;

/**
 * Biome grass, foliage and water tints as packed RGB.
 */
public class BiomeColors {

    /**
     * Biomes without a case, such as BEACH, RIVER, OCEAN or any Nether biome, take the default
     * 0x91BD59. That is the same value PLAINS gets, and a null biome gets it too.
     */
    public static int grassColor(Biome biome) {
        // Checked first because a switch on a null enum reference throws NullPointerException
        // before any case is tried.
        if (biome == null) return 0x91BD59;
        return switch (biome) {
            case SNOWY_PLAINS, SNOWY_BEACH, SNOWY_TAIGA,
                 FROZEN_OCEAN, DEEP_FROZEN_OCEAN, FROZEN_RIVER,
                 SNOWY_SLOPES, JAGGED_PEAKS, ICE_SPIKES            -> 0x80B497;
            case FROZEN_PEAKS                                      -> 0x80B497;
            case TAIGA                                             -> 0x86B87F;
            case OLD_GROWTH_PINE_TAIGA, OLD_GROWTH_SPRUCE_TAIGA   -> 0x68A55F;
            case WINDSWEPT_HILLS, WINDSWEPT_GRAVELLY_HILLS,
                 WINDSWEPT_FOREST                                  -> 0x8AB689;
            case STONY_PEAKS, STONY_SHORE                          -> 0x9ABE7A;
            case GROVE                                             -> 0x86B87F;
            case PLAINS, SUNFLOWER_PLAINS                          -> 0x91BD59;
            case MEADOW                                            -> 0x83BB6D;
            case FOREST, FLOWER_FOREST                             -> 0x79C05A;
            case BIRCH_FOREST, OLD_GROWTH_BIRCH_FOREST             -> 0x88BB67;
            case DARK_FOREST                                       -> 0x507A32;
            case CHERRY_GROVE                                      -> 0xB5DB88;
            case JUNGLE, SPARSE_JUNGLE, BAMBOO_JUNGLE              -> 0x59C93C;
            case SAVANNA, SAVANNA_PLATEAU, WINDSWEPT_SAVANNA       -> 0xBFB755;
            case DESERT                                            -> 0xBFB755;
            case BADLANDS, ERODED_BADLANDS, WOODED_BADLANDS        -> 0x90814D;
            case SWAMP, MANGROVE_SWAMP                             -> 0x6A7039;
            case MUSHROOM_FIELDS                                   -> 0x55C93F;
            case DEEP_DARK                                         -> 0x6A7039;
            default                                                 -> 0x91BD59;
        };
    }

    /**
     * PLAINS, FOREST, BIRCH_FOREST, STONY_PEAKS and DEEP_DARK have grass cases but none here, so
     * their foliage comes from the default 0x77AB2F.
     */
    public static int foliageColor(Biome biome) {
        if (biome == null) return 0x77AB2F;
        return switch (biome) {
            case SNOWY_PLAINS, SNOWY_BEACH, SNOWY_TAIGA,
                 FROZEN_OCEAN, DEEP_FROZEN_OCEAN, FROZEN_RIVER,
                 SNOWY_SLOPES, JAGGED_PEAKS, ICE_SPIKES,
                 FROZEN_PEAKS                                      -> 0x60A17B;
            case TAIGA                                             -> 0x68A55F;
            case OLD_GROWTH_PINE_TAIGA, OLD_GROWTH_SPRUCE_TAIGA   -> 0x596651;
            case WINDSWEPT_HILLS, WINDSWEPT_GRAVELLY_HILLS,
                 WINDSWEPT_FOREST                                  -> 0x6DA36B;
            case GROVE                                             -> 0x68A55F;
            case MEADOW                                            -> 0x63A948;
            case DARK_FOREST                                       -> 0x507A32;
            case CHERRY_GROVE                                      -> 0xB5DB88;
            case JUNGLE, SPARSE_JUNGLE, BAMBOO_JUNGLE              -> 0x30BB0B;
            case SAVANNA, SAVANNA_PLATEAU, WINDSWEPT_SAVANNA       -> 0xAEA42A;
            case DESERT                                            -> 0xAEA42A;
            case BADLANDS, ERODED_BADLANDS, WOODED_BADLANDS        -> 0x9E814D;
            case SWAMP, MANGROVE_SWAMP                             -> 0x6A7039;
            case MUSHROOM_FIELDS                                   -> 0x2BBB0F;
            default                                                 -> 0x77AB2F;
        };
    }

    /**
     * Any biome not listed, including PLAINS, FOREST and TAIGA, gets the default 0x3F76E4, which
     * is also the explicit OCEAN value.
     */
    public static int waterColor(Biome biome) {
        if (biome == null) return 0x3F76E4;
        return switch (biome) {
            // SNOWY_TAIGA and JAGGED_PEAKS are grouped with the cold biomes for grass and foliage,
            // but they are not in this group and take the default water colour.
            case SNOWY_PLAINS, SNOWY_BEACH, FROZEN_OCEAN,
                 DEEP_FROZEN_OCEAN, FROZEN_RIVER, SNOWY_SLOPES,
                 ICE_SPIKES, FROZEN_PEAKS                         -> 0x3938C9;
            case MEADOW                                            -> 0x0E4ECF;
            case CHERRY_GROVE                                      -> 0x5DB7EF;
            case JUNGLE, SPARSE_JUNGLE, BAMBOO_JUNGLE              -> 0x14A2C5;
            case SAVANNA, SAVANNA_PLATEAU, WINDSWEPT_SAVANNA       -> 0x2C8B9C;
            case DESERT                                            -> 0x32A598;
            case BADLANDS, ERODED_BADLANDS, WOODED_BADLANDS        -> 0x4E7F99;
            case SWAMP                                             -> 0x617B64;
            case MANGROVE_SWAMP                                    -> 0x3A7A6A;
            case MUSHROOM_FIELDS                                   -> 0x8A8997;
            case DEEP_DARK                                         -> 0x497192;
            case WARM_OCEAN                                        -> 0x02B0E5;
            case LUKEWARM_OCEAN, DEEP_LUKEWARM_OCEAN              -> 0x45ADF2;
            case OCEAN, DEEP_OCEAN                                 -> 0x3F76E4;
            case COLD_OCEAN, DEEP_COLD_OCEAN                       -> 0x3D57D6;
            default                                                 -> 0x3F76E4;
        };
    }

    /**
     * Linear blend between two colours (t=0 → colA, t=1 → colB).
     */
    public static int blend(int colA, int colB, double t) {
        // Each channel is shifted down and masked to 0–255, so bits above the low 24, such as an
        // alpha byte, are ignored, and the cast truncates toward zero. For example,
        // blend(0x000000, 0xFF0000, 0.5) gives red 0*0.5 + 255*0.5 = 127.5, truncated to 127, so
        // the result is 0x7F0000.
        int r = (int)(((colA >> 16) & 0xFF) * (1 - t) + ((colB >> 16) & 0xFF) * t);
        int g = (int)(((colA >>  8) & 0xFF) * (1 - t) + ((colB >>  8) & 0xFF) * t);
        // Blue needs no shift since it already sits in the lowest byte.
        int b = (int)( (colA        & 0xFF) * (1 - t) +  (colB        & 0xFF) * t);
        // With t outside 0..1 the sum extrapolates: red 100 to 200 at t=2 gives 100*(-1) + 200*2 =
        // 300. Clamping to 255 keeps a channel from spilling into its neighbour's bits and keeps
        // negatives from setting high bits.
        return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    /**
     * Bounds a channel to 0..255 before packing; a NaN t already became 0 in the int cast, so the
     * result stays in range.
     */
    private static int clamp(int v) { return Math.max(0, Math.min(255, v)); }
}
