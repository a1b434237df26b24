// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

/** An entity joins its location's world when it is made. */
public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final Set<String> scoreboardTags = new HashSet<>();
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
    private Location location;
    private boolean silent, invulnerable;

    public Entity(Location location) {
        this.location = location.clone();
        location.getWorld().getEntities().add(this);
    }

    public UUID getUniqueId() { return uniqueId; }

    public World getWorld() { return location.getWorld(); }

    public Location getLocation() { return location.clone(); }

    /**
     * Always moves and returns nothing, unlike Bukkit, whose teleport returns a boolean that is
     * false when it fails.
     */
    public void teleport(Location location) { this.location = location.clone(); }

    public void teleport(Entity entity) { teleport(entity.getLocation()); }

    public void remove() { getWorld().getEntities().remove(this); }

    public Set<String> getScoreboardTags() { return scoreboardTags; }

    public boolean addScoreboardTag(String tag) { return scoreboardTags.add(tag); }

    public void setMetadata(String key, FixedMetadataValue value) { metadata.put(key, value); }

    public boolean hasMetadata(String key) { return metadata.containsKey(key); }

    public void removeMetadata(String key, JavaPlugin owningPlugin) {
        metadata.computeIfPresent(key, (name, value) -> value.getOwningPlugin() == owningPlugin ? null : value);
    }

    public boolean isSilent() { return silent; }

    public void setSilent(boolean silent) { this.silent = silent; }

    public boolean isInvulnerable() { return invulnerable; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
}
