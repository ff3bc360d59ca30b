/*
 * Looks up a fixed packed 0xRRGGBB colour for a Bukkit Material from a table filled once by the
 * static initializer. getColor returns null for null and the three air materials, then tries an
 * exact table hit. Failing that, it strips slab, stair, wall, fence and fence-gate words from the
 * name and retries with the resulting Material, and otherwise returns mid grey 0x808080. The table
 * is private and written only through put during class initialization, so later calls only read
 * it. No biome enters the lookup, so a material's colour is the same everywhere.
 */
package com.branetix;

import static org.bukkit.Material.*;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;

/**
 * Base (undifferentiated) block → packed RGB colours for terrain rendering.
 */
public class BlockColors {

    /**
     * EnumMap keeps one slot per Material constant, so each get is an indexed read. Entries exist
     * only for the materials put below; every other material goes through getColor's fallbacks.
     */
    private static final Map<Material, Integer> COLORS = new EnumMap<>(Material.class);

    /**
     * A material put twice keeps only the later colour, since Map.put replaces the existing value.
     */
    private static void put(Material m, int color) { COLORS.put(m, color); }

    static {
        // ── Ground ───────────────────────────────────────────────────────────
        put(GRASS_BLOCK,        0x7DAA41);
        // Only exact keys match here; shaped variants reach an entry only when getColor can strip
        // their suffix to a Material name that is itself listed.
        put(DIRT,               0x9B7653);
        put(COARSE_DIRT,        0x7A5C3D);
        put(ROOTED_DIRT,        0x8A6040);
        put(PODZOL,             0x6B4423);
        put(MYCELIUM,           0x6E6070);
        put(FARMLAND,           0x7A5430);
        put(DIRT_PATH,          0xA08050);

        // ── Stone ────────────────────────────────────────────────────────────
        put(STONE,              0x7A7A7A);
        put(GRANITE,            0x9A6448);
        put(POLISHED_GRANITE,   0xA86E52);
        put(DIORITE,            0xC0BFBF);
        put(POLISHED_DIORITE,   0xCBCACB);
        put(ANDESITE,           0x888886);
        put(POLISHED_ANDESITE,  0x909090);
        // COBBLESTONE_WALL, for instance, misses the table, ends with _WALL, strips to COBBLESTONE
        // and returns 0x7E7E7E from this entry.
        put(COBBLESTONE,        0x7E7E7E);
        put(MOSSY_COBBLESTONE,  0x697A5E);
        put(GRAVEL,             0x918E88);
        put(BEDROCK,            0x52484A);
        put(STONE_BRICKS,       0x7E7E7E);
        put(MOSSY_STONE_BRICKS, 0x6A7A5E);
        put(CRACKED_STONE_BRICKS, 0x757575);
        put(CHISELED_STONE_BRICKS, 0x7A7A7A);
        put(INFESTED_STONE,     0x7A7A7A);

        // ── Deepslate ────────────────────────────────────────────────────────
        put(COBBLED_DEEPSLATE,  0x4E4E56);
        put(DEEPSLATE,          0x4E4E56);
        put(DEEPSLATE_BRICKS,   0x4A4A52);
        put(DEEPSLATE_TILES,   0x3E3E48);
        put(POLISHED_DEEPSLATE, 0x505058);
        put(CHISELED_DEEPSLATE, 0x4A4A52);

        // ── Tuff ─────────────────────────────────────────────────────────────
        put(TUFF,               0x6E6E60);
        put(TUFF_BRICKS,        0x686860);

        // ── Sand ─────────────────────────────────────────────────────────────
        put(SAND,               0xDBD3A0);
        put(RED_SAND,           0xBE6428);
        // SANDSTONE_SLAB, SANDSTONE_STAIRS and SANDSTONE_WALL strip back to this key and share its
        // colour.
        put(SANDSTONE,          0xD5C896);
        put(SMOOTH_SANDSTONE,   0xD6CA9A);
        put(CHISELED_SANDSTONE, 0xD4C688);
        put(RED_SANDSTONE,      0xB85820);
        put(SMOOTH_RED_SANDSTONE, 0xBC5C22);

        // ── Overworld ores ───────────────────────────────────────────────────
        put(COAL_ORE,                  0x6E6E6E);
        put(DEEPSLATE_COAL_ORE,        0x4C4C54);
        put(IRON_ORE,                  0x887464);   // tan-beige, distinct from deepslate iron
        put(DEEPSLATE_IRON_ORE,        0x5A5460);   // blue-grey, distinct from stone
        put(COPPER_ORE,                  0x8A6048);  // orange-brown, distinct from iron ore
        put(DEEPSLATE_COPPER_ORE,        0x5E4C48);
        put(GOLD_ORE,                  0x908040);
        put(DEEPSLATE_GOLD_ORE,        0x605040);   // deep amber-brown on deepslate
        put(REDSTONE_ORE,              0x7C3838);   // pronounced crimson-red
        put(DEEPSLATE_REDSTONE_ORE,    0x583438);   // very dark red
        put(EMERALD_ORE,               0x3A7855);   // dark teal-green flecks
        put(DEEPSLATE_EMERALD_ORE,     0x385050);
        put(LAPIS_ORE,                 0x485878);   // steel blue
        put(DEEPSLATE_LAPIS_ORE,       0x3C4860);
        put(DIAMOND_ORE,               0x4E8D8D);   // cyan-teal, clearly distinct
        put(DEEPSLATE_DIAMOND_ORE,     0x3E6868);
        put(NETHER_QUARTZ_ORE,         0x7A5048);   // dusty rose
        put(NETHER_GOLD_ORE,           0x9A7030);   // bright warm gold
        put(ANCIENT_DEBRIS,            0x5A3030);   // very dark rust

        // ── Ore blocks ───────────────────────────────────────────────────────
        put(COAL_BLOCK,            0x282828);
        put(IRON_BLOCK,            0xD0D0D0);
        // Each copper oxidation stage is its own key, and waxed or cut copper names are not
        // listed. A shaped one such as CUT_COPPER_STAIRS strips to CUT_COPPER, which has no entry
        // either, so these return grey.
        put(COPPER_BLOCK,          0xBF6C45);
        put(EXPOSED_COPPER,        0xA07755);
        put(WEATHERED_COPPER,      0x6C9E6C);
        put(OXIDIZED_COPPER,       0x48A882);
        put(GOLD_BLOCK,            0xF4D538);
        put(REDSTONE_BLOCK,        0xC81010);
        put(EMERALD_BLOCK,         0x1FD860);
        put(LAPIS_BLOCK,           0x2050B0);
        put(DIAMOND_BLOCK,         0x4EE8E8);
        put(NETHERITE_BLOCK,       0x3A2D2D);
        put(AMETHYST_BLOCK,        0x8055B8);
        put(RAW_IRON_BLOCK,        0xA87060);
        put(RAW_COPPER_BLOCK,      0xB86040);
        put(RAW_GOLD_BLOCK,        0xE8A820);

        // ── Wood logs ────────────────────────────────────────────────────────
        put(OAK_LOG,           0x7A5C30);
        put(SPRUCE_LOG,        0x4A3420);
        put(BIRCH_LOG,         0xD0C8A8);
        put(JUNGLE_LOG,        0x6A5028);
        put(ACACIA_LOG,        0x8A6030);
        put(DARK_OAK_LOG,      0x3A2810);
        put(MANGROVE_LOG,      0x6A3020);
        put(CHERRY_LOG,        0xC07080);
        put(BAMBOO_BLOCK,      0x8A9A30);
        put(CRIMSON_STEM,      0x6A2040);
        put(WARPED_STEM,       0x207060);

        // ── Wood planks ──────────────────────────────────────────────────────
        put(OAK_PLANKS,        0xB8974A);
        put(SPRUCE_PLANKS,     0x7A5830);
        put(BIRCH_PLANKS,      0xD4C880);
        put(JUNGLE_PLANKS,     0xB07850);
        put(ACACIA_PLANKS,     0xB86030);
        put(DARK_OAK_PLANKS,   0x4A3418);
        put(MANGROVE_PLANKS,   0x8A3020);
        put(CHERRY_PLANKS,     0xE8A880);
        put(BAMBOO_PLANKS,     0xC0A040);
        put(CRIMSON_PLANKS,    0x6C2840);
        put(WARPED_PLANKS,     0x288070);

        // ── Leaves ───────────────────────────────────────────────────────────
        put(OAK_LEAVES,          0x4E7D30);
        put(SPRUCE_LEAVES,       0x2E5828);
        put(BIRCH_LEAVES,        0x6A9040);
        put(JUNGLE_LEAVES,       0x286020);
        put(ACACIA_LEAVES,       0x587840);
        put(DARK_OAK_LEAVES,     0x284A18);
        put(MANGROVE_LEAVES,     0x3A6830);
        put(CHERRY_LEAVES,       0xE880A8);
        put(AZALEA_LEAVES,       0x5A7840);
        put(FLOWERING_AZALEA_LEAVES, 0x7A8850);

        // ── Water & lava ─────────────────────────────────────────────────────
        put(WATER,                0x2C5CAA);
        put(LAVA,                 0xD84820);

        // ── Ice ──────────────────────────────────────────────────────────────
        put(ICE,                  0x8AB0D4);
        put(PACKED_ICE,           0x7AA0C8);
        put(BLUE_ICE,             0x6090CC);
        put(SNOW_BLOCK,           0xE8ECEA);
        put(SNOW,                 0xDEECEA);
        put(POWDER_SNOW,          0xE0EAE8);

        // ── Plants ───────────────────────────────────────────────────────────
        put(SHORT_GRASS,          0x6AAA40);
        put(TALL_GRASS,           0x6AAA40);
        put(FERN,                 0x5A9038);
        put(LARGE_FERN,           0x5A9038);
        put(DEAD_BUSH,            0x906030);
        put(SEAGRASS,             0x30885A);
        put(TALL_SEAGRASS,        0x30885A);
        put(KELP,                 0x288850);
        put(KELP_PLANT,           0x288850);
        put(SUGAR_CANE,           0x70A840);
        put(BAMBOO,               0x7AAA28);
        put(CACTUS,               0x3A7830);
        put(LILY_PAD,             0x1E6618);
        put(VINE,                 0x4A7830);
        put(MOSS_BLOCK,           0x4A7838);
        put(MOSS_CARPET,          0x4A7838);
        put(HANGING_ROOTS,        0x7A5830);
        put(BIG_DRIPLEAF,         0x5A8030);
        put(SMALL_DRIPLEAF,       0x5A8030);
        put(SPORE_BLOSSOM,        0xD86080);
        put(AZALEA,               0x5A7840);
        put(FLOWERING_AZALEA,     0x8A7850);
        put(PINK_PETALS,          0xF0A8C8);

        // ── Flowers ──────────────────────────────────────────────────────────
        put(DANDELION,            0xF0E020);
        put(POPPY,                0xD83020);
        put(BLUE_ORCHID,          0x30A0D8);
        put(ALLIUM,               0xB860D8);
        put(AZURE_BLUET,          0xE0E8F0);
        put(RED_TULIP,            0xD84040);
        put(ORANGE_TULIP,         0xE88030);
        put(WHITE_TULIP,          0xE8E8E8);
        put(PINK_TULIP,           0xF0A8C8);
        put(OXEYE_DAISY,          0xD8D8B8);
        put(CORNFLOWER,           0x4060D8);
        put(LILY_OF_THE_VALLEY,   0xE8F0E8);
        put(WITHER_ROSE,          0x282028);
        put(SUNFLOWER,            0xF0D820);
        put(LILAC,                0xB870B8);
        put(ROSE_BUSH,            0xC83040);
        put(PEONY,                0xF098C8);

        // ── Clay / terracotta ────────────────────────────────────────────────
        put(CLAY,                 0x9A9FB8);
        // Plain TERRACOTTA has its own key; glazed terracotta names match none of the stripped
        // suffixes and fall to grey.
        put(TERRACOTTA,           0x9A6048);
        put(WHITE_TERRACOTTA,     0xD2B49A);
        put(ORANGE_TERRACOTTA,    0xA85420);
        put(MAGENTA_TERRACOTTA,   0x9A4A68);
        put(LIGHT_BLUE_TERRACOTTA,0x6E8898);
        put(YELLOW_TERRACOTTA,    0xB88420);
        put(LIME_TERRACOTTA,      0x5A7040);
        put(PINK_TERRACOTTA,      0xC07068);
        put(GRAY_TERRACOTTA,      0x484040);
        put(LIGHT_GRAY_TERRACOTTA,0x876860);
        put(CYAN_TERRACOTTA,      0x4A6460);
        put(PURPLE_TERRACOTTA,    0x7A4058);
        put(BLUE_TERRACOTTA,      0x4A4870);
        put(BROWN_TERRACOTTA,     0x5A3A28);
        put(GREEN_TERRACOTTA,     0x4A5430);
        put(RED_TERRACOTTA,       0x7A3428);
        put(BLACK_TERRACOTTA,     0x282020);

        // ── Wool ─────────────────────────────────────────────────────────────
        put(WHITE_WOOL,           0xE8E8E8);
        put(ORANGE_WOOL,          0xE87820);
        put(MAGENTA_WOOL,         0xC860C8);
        put(LIGHT_BLUE_WOOL,      0x58B0E8);
        put(YELLOW_WOOL,          0xF0D820);
        put(LIME_WOOL,            0x58C820);
        put(PINK_WOOL,            0xF08898);
        put(GRAY_WOOL,            0x484848);
        put(LIGHT_GRAY_WOOL,      0xA8A8A8);
        put(CYAN_WOOL,            0x208898);
        put(PURPLE_WOOL,          0x8020C8);
        put(BLUE_WOOL,            0x2828A8);
        put(BROWN_WOOL,           0x6A4820);
        put(GREEN_WOOL,           0x386820);
        put(RED_WOOL,             0xA81818);
        put(BLACK_WOOL,           0x181818);

        // ── Concrete ─────────────────────────────────────────────────────────
        put(WHITE_CONCRETE,        0xDFDFE0);
        put(ORANGE_CONCRETE,       0xE06000);
        put(MAGENTA_CONCRETE,      0xB820B8);
        put(LIGHT_BLUE_CONCRETE,   0x2890D8);
        put(YELLOW_CONCRETE,       0xF0C000);
        put(LIME_CONCRETE,         0x48B000);
        put(PINK_CONCRETE,         0xD86080);
        put(GRAY_CONCRETE,         0x383838);
        put(LIGHT_GRAY_CONCRETE,   0x888888);
        put(CYAN_CONCRETE,         0x147880);
        put(PURPLE_CONCRETE,       0x680098);
        put(BLUE_CONCRETE,         0x2020A0);
        put(BROWN_CONCRETE,       0x583118);
        put(GREEN_CONCRETE,       0x285000);
        put(RED_CONCRETE,         0x980000);
        put(BLACK_CONCRETE,       0x080808);

        // ── Glass (tinted) ───────────────────────────────────────────────────
        put(GLASS,                0xD0E8F0);
        put(WHITE_STAINED_GLASS,  0xD8D8D8);
        put(ORANGE_STAINED_GLASS, 0xE89040);
        put(BLUE_STAINED_GLASS,   0x4050C0);
        put(RED_STAINED_GLASS,    0xD04040);

        // ── Mushroom blocks ──────────────────────────────────────────────────
        put(RED_MUSHROOM_BLOCK,   0xC83030);
        put(BROWN_MUSHROOM_BLOCK, 0x8C6238);
        put(MUSHROOM_STEM,        0xD8D0C8);

        // ── Nether ───────────────────────────────────────────────────────────
        put(NETHERRACK,           0x682018);
        put(NETHER_BRICKS,        0x3C1818);
        // Keyed directly, so the first lookup finds it. Stripping _FENCE would give NETHER_BRICK,
        // a Material with no entry here, so without this line the fence would come out grey.
        put(NETHER_BRICK_FENCE,   0x3C1818);
        put(CRIMSON_NYLIUM,       0x7A1828);
        put(WARPED_NYLIUM,        0x187868);
        put(SOUL_SAND,            0x5A4830);
        put(SOUL_SOIL,            0x4A3828);
        put(BASALT,               0x484448);
        put(BLACKSTONE,           0x282028);
        put(GILDED_BLACKSTONE,    0x383020);
        put(MAGMA_BLOCK,          0x882808);
        put(GLOWSTONE,            0xD8A858);
        put(SHROOMLIGHT,          0xE8A840);
        put(NETHER_WART_BLOCK,    0x780010);
        put(WARPED_WART_BLOCK,    0x108070);
        put(QUARTZ_BLOCK,         0xE0DCD8);
        put(SMOOTH_QUARTZ,        0xE0DCD8);

        // ── End ──────────────────────────────────────────────────────────────
        put(END_STONE,            0xD8D8A0);
        put(END_STONE_BRICKS,     0xD0D098);
        put(PURPUR_BLOCK,         0xA878A8);

        // ── Obsidian ─────────────────────────────────────────────────────────
        put(OBSIDIAN,             0x18101C);
        put(CRYING_OBSIDIAN,      0x281028);

        // ── Decorative / utility ─────────────────────────────────────────────
        put(BRICKS,               0xA05040);
        put(BOOKSHELF,            0xB89050);
        put(CHISELED_BOOKSHELF,   0xB07040);
        put(CRAFTING_TABLE,       0xB07040);
        put(FURNACE,              0x787878);
        put(BLAST_FURNACE,        0x787878);
        put(SMOKER,               0x788888);
        put(CHEST,                0xB08030);
        put(TRAPPED_CHEST,        0xB07028);
        put(BARREL,               0x886030);
        put(DISPENSER,            0x808080);
        put(DROPPER,              0x808080);
        put(HOPPER,               0x404040);
        put(OBSERVER,             0x585858);
        put(PISTON,               0xA08860);
        put(STICKY_PISTON,        0x508858);
        put(NOTE_BLOCK,           0x6A3820);
        put(JUKEBOX,              0x6A3820);
        put(BEACON,               0x68D8D8);
        put(CONDUIT,              0xA8A070);
        put(LODESTONE,            0x787888);
        put(TARGET,               0xE8B0B8);
        put(LECTERN,              0xB09040);
        put(LOOM,                 0xB09850);
        put(CARTOGRAPHY_TABLE,    0xB09040);
        put(FLETCHING_TABLE,      0xA88840);
        put(SMITHING_TABLE,       0x383850);
        put(GRINDSTONE,           0xA0A0A0);
        put(STONECUTTER,          0x909090);
        put(COMPOSTER,            0x8A5820);
        put(CAULDRON,             0x404040);
        put(ENCHANTING_TABLE,     0x880008);
        put(ENDER_CHEST,          0x2A2A38);
        put(ANVIL,                0x484848);
        put(CHIPPED_ANVIL,        0x505050);
        put(DAMAGED_ANVIL,        0x585858);

        // ── Misc ─────────────────────────────────────────────────────────────
        put(MUD,                  0x40352A);
        put(MUDDY_MANGROVE_ROOTS, 0x4A3828);
        put(MANGROVE_ROOTS,       0x5A3828);
        put(DRIPSTONE_BLOCK,      0x807060);
        put(POINTED_DRIPSTONE,    0x786858);
        put(CALCITE,              0xD8D4CC);
        put(SUSPICIOUS_SAND,      0xCEC89A);
        put(SUSPICIOUS_GRAVEL,    0x8A8880);
        put(SPONGE,               0xC8C030);
        put(WET_SPONGE,           0x98A820);
        // SCULK, SCULK_VEIN and SCULK_CATALYST share one value; the map allows equal colours for
        // different keys.
        put(SCULK,                0x0A1818);
        put(SCULK_VEIN,           0x0A1818);
        put(SCULK_CATALYST,       0x0A1818);
        put(SCULK_SHRIEKER,       0x102020);
        put(SCULK_SENSOR,         0x102028);
        // REINFORCED_DEEPSLATE is keyed on its own rather than derived from DEEPSLATE; it is a
        // different constant and gets no help from suffix stripping.
        put(REINFORCED_DEEPSLATE, 0x3C3C44);
    }

    /** Returns the packed 0x00RRGGBB base colour for the given material, or null for air/void. */
    public static Integer getColor(Material mat) {
        // Air and null return null rather than a colour so callers can tell empty space from a
        // block. Every other material gets a non-null Integer from one of the later steps.
        if (mat == null || mat == AIR || mat == CAVE_AIR || mat == VOID_AIR) return null;
        // An exact hit wins, so a listed shaped block such as NETHER_BRICK_FENCE never goes
        // through stripping.
        Integer c = COLORS.get(mat);
        if (c != null) return c;
        // For stairs / slabs / walls / fences: strip known suffixes and look up the base block.
        String n = mat.name();
        // _FENCE_GATE needs its own test because a name ending in _FENCE_GATE does not end in
        // _FENCE.
        if (n.endsWith("_SLAB") || n.endsWith("_STAIRS")
                || n.endsWith("_WALL") || n.endsWith("_FENCE") || n.endsWith("_FENCE_GATE")) {
            // replace removes every occurrence anywhere in the name, not just a trailing one.
            // _FENCE_GATE is removed before _FENCE; in the other order OAK_FENCE_GATE would become
            // OAK_GATE instead of OAK.
            String base = n
                .replace("_SLAB", "")
                .replace("_STAIRS", "")
                .replace("_WALL", "")
                .replace("_FENCE_GATE", "")
                .replace("_FENCE", "");
            try {
                // valueOf throws IllegalArgumentException when the stripped name is not a Material
                // constant; the catch lets that case fall through to grey.
                Material bm = Material.valueOf(base);
                // The base can be a real Material with no entry, in which case bc is null and the
                // grey fallback applies.
                Integer bc = COLORS.get(bm);
                if (bc != null) return bc;
            } catch (IllegalArgumentException ignored) {}
        }
        // Reached by unlisted materials without a handled suffix and by shaped ones whose base has
        // no entry; all of them get the same grey, 0x808080.
        return 0x808080; // neutral grey for unmapped materials
    }
}
