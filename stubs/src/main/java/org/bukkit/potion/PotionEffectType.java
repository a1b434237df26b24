// Stand-in for the Bukkit API (see README).
package org.bukkit.potion;

/**
 * Only SLOW, unlike Bukkit's many types.
 */
public enum PotionEffectType { SLOW }
