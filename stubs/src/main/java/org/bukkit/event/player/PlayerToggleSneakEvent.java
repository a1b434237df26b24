// Stand-in for the Bukkit API (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleSneakEvent extends PlayerEvent {
    /**
     * No isSneaking, unlike Bukkit, so starting and stopping look alike.
     */
    public PlayerToggleSneakEvent(Player player) { super(player); }
}
