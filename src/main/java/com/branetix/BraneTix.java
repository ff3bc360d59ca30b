package com.branetix;

import org.bukkit.plugin.java.JavaPlugin;

public class BraneTix extends JavaPlugin {

    private static BraneTix instance;
    private LagMonitor lagMonitor;
    private WebServer webServer;
    private TileStore tileStore;

    @Override
    public void onEnable() {
        // Set before the disabled check, so getInstance() works even when nothing else starts.
        instance = this;
        saveDefaultConfig();

        // Register command + listeners before the disabled check, so /branetix can tell the
        // player it is disabled.
        getCommand("branetix").setExecutor(new BraneTixCommand(this));
        getServer().getPluginManager().registerEvents(new ChestListener(this), this);

        // Returning here leaves the monitor, web server and tile store null. The command, the
        // listener and onDisable all check for this.
        if (getConfig().getBoolean("disabled", false)) {
            getLogger().warning("BraneTix is disabled in config.yml. Set 'disabled: false' and restart.");
            return;
        }

        tileStore = new TileStore(this);
        // The tile store is built and scanned before the monitor and web server are created.
        tileStore.scan();       // build key-set of already-saved tiles (no PNG reads)

        lagMonitor = new LagMonitor(this);
        webServer  = new WebServer(this);

        // Start lag collection
        lagMonitor.start();

        // Start web server
        webServer.start();

        getLogger().info("BraneTix enabled! Web interface on port "
                + getConfig().getInt("web-port", 8085));
    }

    @Override
    public void onDisable() {
        // Null checks cover the early return when the plugin is disabled in config.
        if (lagMonitor != null) lagMonitor.stop();
        if (webServer  != null) webServer.stop();
        getLogger().info("BraneTix disabled.");
    }

    /** Reloads the config and restarts the lag monitor. */
    public void reloadPlugin() {
        reloadConfig();
        if (lagMonitor != null) {
            lagMonitor.restart();   // cancels old tasks, starts new ones with the new cooldown
        }
    }

    public static BraneTix getInstance()         { return instance; }
    public LagMonitor    getLagMonitor()        { return lagMonitor; }
    public WebServer     getWebServer()         { return webServer; }
    public TileStore     getTileStore()         { return tileStore; }
}
