/*
 * Estimates where lag comes from by weighting entities and tile entities in each loaded chunk,
 * summing them per 4×4-chunk sector per world, and scaling by how far the server runs behind. A
 * one-tick timer stores tick durations in a 100-slot ring buffer. A slower refresh timer reads
 * that average, replaces each world's score map and asks the web server to rebuild its cached
 * JSON. Both are scheduled with runTaskTimer, so they run on the main thread; restart calls stop
 * before start so old timers never keep running.
 */
package com.branetix;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Dropper;
import org.bukkit.block.Furnace;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Boss;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Vehicle;
import org.bukkit.entity.Villager;
import org.bukkit.entity.WaterMob;
import org.bukkit.scheduler.BukkitTask;

public class LagMonitor {

    private final BraneTix plugin;
    private BukkitTask refreshTask;
    private BukkitTask tickTask;

    // world -> "sx,sz" -> score (score = raw density * lagFactor, summed)
    private final Map<String, Map<String, Double>> lagData     = new ConcurrentHashMap<>();
    /**
     * World to every sector key seen in a loaded chunk; keys are only added, so a sector stays
     * here after its chunks unload.
     */
    private final Map<String, Set<String>>          knownSectors = new ConcurrentHashMap<>();

    // 100-tick rolling window
    private static final int  TICK_SAMPLES = 100;
    /**
     * Nanosecond gaps between consecutive recordTick calls, prefilled with 50 ms so the average
     * reads as 20 TPS until real samples replace them.
     */
    private final long[]      tickTimes  = new long[TICK_SAMPLES];
    private int               tickIndex  = 0;
    private long              lastTickNano = System.nanoTime();

    public LagMonitor(BraneTix plugin) {
        this.plugin = plugin;
        Arrays.fill(tickTimes, 50_000_000L);
    }

    public void start() {
        // Ticks every game tick; refresh waits 60 ticks first, then repeats every cooldown
        // seconds, e.g. the default 60 gives 1200 ticks.
        tickTask = Bukkit.getScheduler().runTaskTimer(plugin, this::recordTick, 1L, 1L);
        int cooldown = plugin.getConfig().getInt("refresh-cooldown", 60);
        refreshTask = Bukkit.getScheduler().runTaskTimer(
                plugin, this::refresh, 60L, cooldown * 20L);
        plugin.getLogger().info("Lag monitor started (refresh every " + cooldown + "s).");
    }

    public void stop() {
        if (refreshTask != null) { refreshTask.cancel(); refreshTask = null; }
        if (tickTask    != null) { tickTask.cancel();    tickTask    = null; }
    }

    // Restart with a fresh config (cooldown may have changed)
    public void restart() {
        stop();
        start();
    }

    private void recordTick() {
        long now = System.nanoTime();
        // The index only grows and is reduced modulo 100 on write, so the oldest sample is
        // overwritten; e.g. tickIndex 250 writes slot 50.
        tickTimes[tickIndex % TICK_SAMPLES] = now - lastTickNano;
        tickIndex++;
        lastTickNano = now;
    }

    public double getAverageTickMs() {
        long sum = 0;
        for (long t : tickTimes) sum += t;
        // Divides by the fixed sample count; e.g. samples summing to 6,000,000,000 ns give 60 ms.
        return sum / (double) TICK_SAMPLES / 1_000_000.0;
    }

    private void refresh() {
        // e.g. a 75 ms average gives lagFactor 1.5, while 40 ms is held at 1.0 so a fast server
        // never shrinks scores.
        double avgMs     = getAverageTickMs();
        // At exactly 50 ms (20 TPS) lagFactor = 1.0. Higher = worse lag.
        double lagFactor = Math.max(1.0, avgMs / 50.0);

        for (World world : Bukkit.getWorlds()) {
            String wName = world.getName();
            Map<String, Double> scores = new HashMap<>();
            Set<String>         known  = knownSectors.computeIfAbsent(wName,
                                         k -> ConcurrentHashMap.newKeySet());

            for (Chunk chunk : world.getLoadedChunks()) {
                // floorDiv groups negative chunks correctly: chunks −4..−1 fall in sector −1 and
                // 0..3 in sector 0, where plain division would merge −3..3 into sector 0.
                int sx = Math.floorDiv(chunk.getX(), 4);
                int sz = Math.floorDiv(chunk.getZ(), 4);
                String key = sx + "," + sz;
                known.add(key);
                double prev = scores.getOrDefault(key, 0.0);
                // Each chunk is scaled before adding, so a sector's total is its summed raw score
                // times lagFactor.
                scores.put(key, prev + scoreChunk(chunk) * lagFactor);
            }
            // The whole map is replaced, so sectors with no loaded chunk drop out of lagData at
            // the next refresh.
            lagData.put(wName, scores);
        }

        // Pre-compute the map JSON so the HTTP handler just sends cached bytes
        if (plugin.getWebServer() != null) {
            plugin.getWebServer().buildAndCacheJson();
        }
    }

    // -----------------------------------------------------------------------
    //  Scoring
    // -----------------------------------------------------------------------

    private double scoreChunk(Chunk chunk) {
        double score = 0;
        for (Entity e : chunk.getEntities()) score += entityScore(e);
        for (BlockState state : chunk.getTileEntities()) score += tileEntityScore(state);
        return score;
    }

    private double entityScore(Entity e) {
        // Checks run in order and the first match wins, so an entity that is both Boss and Monster
        // scores 10.
        if (e instanceof Player) return 0;
        if (e instanceof Item)           return 0.3;
        if (e instanceof ExperienceOrb)  return 0.2;
        if (e instanceof FallingBlock)   return 1.5;
        if (e instanceof Boss)           return 10.0;
        if (e instanceof Monster)        return 2.5;
        if (e instanceof Villager)       return 3.0;
        if (e instanceof Animals)        return 1.0;
        if (e instanceof WaterMob)       return 1.2;
        if (e instanceof Vehicle)        return 1.2;
        if (e instanceof Projectile)     return 0.5;
        return 0.8;
    }

    private double tileEntityScore(BlockState state) {
        // Typed block states are checked first, then a few materials, with 0.3 for any other tile
        // entity.
        if (state instanceof Hopper)        return 8.0;
        if (state instanceof CreatureSpawner) return 5.0;
        if (state instanceof Dispenser)     return 2.5;
        if (state instanceof Dropper)       return 2.5;
        if (state instanceof BrewingStand)  return 2.0;
        if (state instanceof Furnace)       return 1.5;
        Material mat = state.getType();
        if (mat == Material.MOVING_PISTON) return 4.0;
        if (mat == Material.COMPARATOR)    return 2.0;
        if (mat == Material.BEACON)        return 2.0;
        return 0.3;
    }

    // -----------------------------------------------------------------------
    //  Public accessors
    // -----------------------------------------------------------------------

    public Map<String, Map<String, Double>> getLagData()      { return lagData; }
    public Map<String, Set<String>>          getKnownSectors() { return knownSectors; }
}
