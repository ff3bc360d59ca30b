package com.branetix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * Manages persistent terrain-tile PNGs saved to disk.
 *
 * Startup: {@link #scan()} only lists filenames — it does NOT read any PNG
 * data.
 *
 * Tile lifecycle:
 *   Startup  → scan filenames into an in-memory key-set
 *   On demand → load() reads the PNG from disk
 *   New      → save() writes the PNG and adds the key to the set
 */
public class TileStore {

    /**
     * Tiles live at tiles/<worldName>/<cx>_<cz>.png. In memory, keys use the form "cx,cz".
     */
    private final File             tilesRoot;
    private final Logger           log;

    // worldName -> set of "cx,cz" keys that have a PNG on disk
    private final Map<String, Set<String>> savedChunks = new ConcurrentHashMap<>();

    public TileStore(BraneTix plugin) {
        this.tilesRoot = new File(plugin.getDataFolder(), "tiles");
        this.log       = plugin.getLogger();
        if (!tilesRoot.exists()) tilesRoot.mkdirs();
    }

    // ------------------------------------------------------------------ load

    /** Scans tile filenames on disk — no PNG data is read. */
    public void scan() {
        int total = 0;
        // listFiles returns null if the folder is missing or unreadable, which leaves the key sets
        // empty.
        File[] worldDirs = tilesRoot.listFiles(File::isDirectory);
        if (worldDirs == null) return;

        for (File wDir : worldDirs) {
            String wName   = wDir.getName();
            Set<String> keys = ConcurrentHashMap.newKeySet();
            // Each world folder gets its own set, even if it holds no valid tiles. A repeated scan
            // replaces a world's earlier set.
            savedChunks.put(wName, keys);

            File[] tiles = wDir.listFiles(f -> f.getName().endsWith(".png"));
            if (tiles == null) continue;

            for (File f : tiles) {
                // Filename format: "cx_cz.png"
                String key = filenameToKey(f.getName());
                if (key != null) { keys.add(key); total++; }
            }
        }
        log.info("TileStore: scanned " + total + " saved tiles.");
    }

    /** Loads a single tile PNG from disk on demand. Returns null if absent. */
    public byte[] load(String worldName, int cx, int cz) {
        // Returns null both when the file is absent and when reading it fails.
        File f = tileFile(worldName, cx, cz);
        if (!f.exists()) return null;
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ access

    /** Returns the set of "cx,cz" keys saved for the given world. */
    public Set<String> getSavedKeys(String worldName) {
        // Returns the live set that save() adds to, or an immutable empty set for an unknown
        // world.
        return savedChunks.getOrDefault(worldName, Collections.emptySet());
    }

    /** Returns all saved keys per world. */
    public Map<String, Set<String>> getAllSaved() {
        // The outer map is read-only, but the inner sets are still the live, mutable ones.
        return Collections.unmodifiableMap(savedChunks);
    }

    // ------------------------------------------------------------------ write

    /** Saves a PNG byte array to disk and adds its key to the saved set. */
    public void save(String worldName, int cx, int cz, byte[] png) {
        File dir = new File(tilesRoot, worldName);
        if (!dir.exists()) dir.mkdirs();
        try {
            Files.write(tileFile(worldName, cx, cz).toPath(), png);
            // The key is added only after the write succeeds, so the set never lists a tile that
            // failed to save.
            savedChunks.computeIfAbsent(worldName, k -> ConcurrentHashMap.newKeySet())
                       .add(cx + "," + cz);
        } catch (IOException e) {
            log.warning("TileStore: failed to save " + worldName + " " + cx + "," + cz
                    + ": " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ util

    private File tileFile(String worldName, int cx, int cz) {
        return new File(new File(tilesRoot, worldName), cx + "_" + cz + ".png");
    }

    /**
     * For example, "-3_7.png" gives "-3,7". The last underscore splits the name, both halves must
     * parse as ints, and anything else returns null.
     */
    private static String filenameToKey(String filename) {
        String s = filename.endsWith(".png") ? filename.substring(0, filename.length() - 4) : filename;
        int us = s.lastIndexOf('_');
        if (us < 0) return null;
        try {
            Integer.parseInt(s.substring(0, us));
            Integer.parseInt(s.substring(us + 1));
            return s.substring(0, us) + "," + s.substring(us + 1);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
