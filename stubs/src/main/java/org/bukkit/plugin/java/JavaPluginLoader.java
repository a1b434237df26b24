// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/** The server's loader: reads a plug-in's plugin.yml through its class loader, then makes and enables its main class. */
public final class JavaPluginLoader {
    public static JavaPlugin loadPlugin(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.description = new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")));
        plugin.logger = Logger.getLogger(plugin.description.getName());
        // Enables at once; Bukkit loads and enables separately.
        plugin.onEnable();
        return plugin;
    }
}
