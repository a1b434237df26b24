// Stand-in for the Bukkit API (see README).
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int amplifier;

    /**
     * Drops duration, ambient and particles; Bukkit's class keeps them.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this.type = type;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() { return type + " " + amplifier; }
}
