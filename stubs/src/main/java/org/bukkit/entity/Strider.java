// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import org.bukkit.Location;

public class Strider extends LivingEntity {
    private boolean saddle;

    public Strider(Location location) { super(location); }

    public boolean hasSaddle() { return saddle; }

    public void setSaddle(boolean saddle) { this.saddle = saddle; }
}
