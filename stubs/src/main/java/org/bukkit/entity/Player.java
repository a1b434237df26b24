// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Spigot spigot = new Spigot();

    public Player(Location location, String name) {
        super(location);
        this.name = name;
    }

    public String getName() { return name; }

    public PlayerInventory getInventory() { return inventory; }

    public Spigot spigot() { return spigot; }

    /** Keeps the last message sent to the player. */
    public static class Spigot {
        private String lastMessage;

        /**
         * Only records the type and plain text; Spigot sends the message to the player's client.
         */
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            lastMessage = type + ": " + BaseComponent.toPlainText(components);
        }

        public String getLastMessage() { return lastMessage; }
    }
}
