// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in's main class; {@link JavaPluginLoader} makes and enables it. */
public abstract class JavaPlugin {
    PluginDescriptionFile description;
    Logger logger;

    public Server getServer() { return Bukkit.getServer(); }

    public Logger getLogger() { return logger; }

    public PluginDescriptionFile getDescription() { return description; }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
