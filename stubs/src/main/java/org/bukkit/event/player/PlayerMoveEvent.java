// Stand-in for the Bukkit API (see README).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** A move from where the player stands; once the handlers are done the server puts them at getTo(). */
public class PlayerMoveEvent extends PlayerEvent {
    /**
     * No getFrom or cancelling, unlike Bukkit's PlayerMoveEvent.
     */
    private Location to;

    public PlayerMoveEvent(Player player, Location to) {
        super(player);
        this.to = to;
    }

    public Location getTo() { return to; }

    public void setTo(Location to) { this.to = to; }
}
