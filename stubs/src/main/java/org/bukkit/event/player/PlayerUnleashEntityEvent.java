// Stand-in for the Bukkit API (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityUnleashEvent;

/**
 * Unlike Bukkit's, not cancellable here.
 */
public class PlayerUnleashEntityEvent extends EntityUnleashEvent {
    private final Player player;

    public PlayerUnleashEntityEvent(Entity entity, Player player) {
        super(entity, UnleashReason.PLAYER_UNLEASH);
        this.player = player;
    }

    public Player getPlayer() { return player; }
}
