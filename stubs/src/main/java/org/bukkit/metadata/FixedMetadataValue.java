// Stand-in for the Bukkit API (see README).
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
    private final JavaPlugin owningPlugin;

    /**
     * The value is dropped; Bukkit keeps it for value().
     */
    public FixedMetadataValue(JavaPlugin owningPlugin, Object value) { this.owningPlugin = owningPlugin; }

    public JavaPlugin getOwningPlugin() { return owningPlugin; }
}
