// Stand-in for the Bukkit API (see README).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityUnleashEvent extends Event {
    private final Entity entity;
    private final UnleashReason reason;

    public EntityUnleashEvent(Entity entity, UnleashReason reason) {
        this.entity = entity;
        this.reason = reason;
    }

    public Entity getEntity() { return entity; }

    public UnleashReason getReason() { return reason; }

    /**
     * Bukkit also has HOLDER_GONE and UNKNOWN.
     */
    public enum UnleashReason { DISTANCE, PLAYER_UNLEASH }
}
