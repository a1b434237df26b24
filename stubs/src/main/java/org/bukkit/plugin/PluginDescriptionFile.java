// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

/** What a plugin.yml says of its plug-in. */
public class PluginDescriptionFile {
    private final String name, version;

    public PluginDescriptionFile(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() { return name; }

    public String getVersion() { return version; }
}
