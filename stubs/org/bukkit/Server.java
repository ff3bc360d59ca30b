// Stand-in for the Minecraft server (see README): loads the plug-in from its plugin.yml, ticks 20 times a second,
// holds one flat world and lets console lines place blocks, summon entities and act as players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final World world = new World("world");
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = message -> System.out.println(message);
    private JavaPlugin plugin;

    /** A server whose plug-ins keep their data under folder/plugins; the spawn chunks -2..2 are loaded. */
    public Server(File folder) {
        this.folder = folder;
        for (int cx = -2; cx <= 2; cx++) {
            for (int cz = -2; cz <= 2; cz++) world.getChunkAt(cx, cz);
        }
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        Server server = new Server(new File("."));
        server.loadPlugin();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("Stand-in server ready (type stop to quit).");
        while (true) {
            long start = System.nanoTime();
            for (String line; (line = lines.poll()) != null; ) {
                if (line.isBlank()) continue;
                if (line.trim().equals("stop")) {
                    server.stop();
                    System.exit(0);
                }
                server.runLine(line);
            }
            try {
                server.tick();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
    }

    /** Creates the main class that plugin.yml names, hands it its folder, logger and commands, and enables it. */
    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> desc;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            desc = new Yaml().load(in);
        }
        String name = (String) desc.get("name");
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) desc.getOrDefault("commands", Map.of());
        declared.forEach((cmd, props) -> commands.put(cmd, new Command(cmd, props == null ? null : (String) props.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) desc.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(new File(folder, "plugins"), name), commands);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        if (plugin != null) plugin.onDisable();
    }

    public void tick() { scheduler.tick(); }

    public BukkitScheduler getScheduler()     { return scheduler; }
    public PluginManager   getPluginManager() { return pluginManager; }
    public List<World>     getWorlds()        { return List.of(world); }

    public Player getPlayer(String name) {
        return Objects.requireNonNull(players.get(name), "no player " + name);
    }

    /** One console line; see the README for the list. */
    public void runLine(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "setblock" -> world.setBlock(num(w[1]), num(w[2]), num(w[3]), Material.valueOf(w[4]));
                case "fill" -> {
                    for (int x = Math.min(num(w[1]), num(w[4])); x <= Math.max(num(w[1]), num(w[4])); x++)
                        for (int y = Math.min(num(w[2]), num(w[5])); y <= Math.max(num(w[2]), num(w[5])); y++)
                            for (int z = Math.min(num(w[3]), num(w[6])); z <= Math.max(num(w[3]), num(w[6])); z++)
                                world.setBlock(x, y, z, Material.valueOf(w[7]));
                }
                case "fillbiome" -> {
                    for (int x = Math.min(num(w[1]), num(w[3])); x <= Math.max(num(w[1]), num(w[3])); x++)
                        for (int z = Math.min(num(w[2]), num(w[4])); z <= Math.max(num(w[2]), num(w[4])); z++)
                            world.setBiome(x, z, Biome.valueOf(w[5]));
                }
                case "unload" -> world.unloadChunk(num(w[1]), num(w[2]));
                case "summon" -> world.addEntity(entity(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[4]));
                case "join" -> {
                    Player p = new Player(w[1], new Location(world, 0.5, -57, 0.5));
                    players.put(w[1], p);
                    world.addEntity(p, 0.5, 0.5);
                }
                case "op" -> getPlayer(w[1]).setOp(true);
                case "as" -> dispatch(getPlayer(w[1]), Arrays.copyOfRange(w, 2, w.length));
                case "click" -> System.out.println("Click " + (click(getPlayer(w[1]), num(w[2])).isCancelled()
                        ? "cancelled" : "not cancelled"));
                default -> dispatch(console, w);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            System.out.println("Error: " + e);
        }
    }

    /** The player clicks a raw slot of the inventory they have open; every listener gets the event. */
    public InventoryClickEvent click(Player player, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot);
        pluginManager.callEvent(event);
        return event;
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        Command cmd = commands.get(label);
        if (cmd == null) {
            sender.sendMessage("Unknown command: " + label);
            return;
        }
        cmd.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    /** An entity of one of the org.bukkit.entity interfaces, such as Monster or Boss. */
    private static Entity entity(String type) throws ClassNotFoundException {
        Class<? extends Entity> iface = Class.forName("org.bukkit.entity." + type).asSubclass(Entity.class);
        return (Entity) Proxy.newProxyInstance(Entity.class.getClassLoader(), new Class<?>[] { iface },
                (proxy, method, args) -> switch (method.getName()) {
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == args[0];
                    default -> type;
                });
    }

    private static int num(String s) { return Integer.parseInt(s); }
}
