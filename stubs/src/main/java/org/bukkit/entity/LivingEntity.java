// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
    private final List<PotionEffect> activePotionEffects = new ArrayList<>();
    private boolean invisible, collidable = true;
    private Entity leashHolder;

    public LivingEntity(Location location) { super(location); }

    public boolean addPotionEffect(PotionEffect effect) { return activePotionEffects.add(effect); }

    public List<PotionEffect> getActivePotionEffects() { return activePotionEffects; }

    public boolean isInvisible() { return invisible; }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    public boolean isCollidable() { return collidable; }

    public void setCollidable(boolean collidable) { this.collidable = collidable; }

    public boolean isLeashed() { return leashHolder != null; }

    /** The server's part: a lead is attached to the entity, or dropped with null. */
    public void setLeashHolder(Entity holder) { leashHolder = holder; }
}
