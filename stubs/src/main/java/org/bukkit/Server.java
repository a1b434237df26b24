// Stand-in for the Bukkit API (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The server: a new one becomes the one that {@link Bukkit} serves. */
public class Server {
    private final Map<String, World> worlds = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server() { Bukkit.server = this; }

    public World createWorld(String name) {
        worlds.put(name, new World(name));
        return worlds.get(name);
    }

    public World getWorld(String name) { return worlds.get(name); }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    /** The players in every world; one who quits is taken out of the world. */
    public List<Player> getOnlinePlayers() {
        List<Player> players = new ArrayList<>();
        for (World world : worlds.values())
            for (Entity entity : world.getEntities()) if (entity instanceof Player) players.add((Player) entity);
        return players;
    }
}
