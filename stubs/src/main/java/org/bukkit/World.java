// Stand-in for the Bukkit API (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Strider;

public class World {
    private final String name;
    /**
     * getEntities returns this very list; Bukkit returns a new one.
     */
    private final List<Entity> entities = new ArrayList<>();

    World(String name) { this.name = name; }

    public String getName() { return name; }

    /** The world's own list: a new entity adds itself, a removed one takes itself out. */
    public List<Entity> getEntities() { return entities; }

    /** A new list of the entities inside the box reaching x, y and z blocks from the location. */
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) nearby.add(entity);
        }
        return nearby;
    }

    /** Striders are the only entities the plug-in spawns. */
    public Entity spawnEntity(Location location, EntityType type) { return new Strider(location); }
}
