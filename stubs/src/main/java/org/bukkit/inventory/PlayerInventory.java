// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

/** Slots by number; an empty slot holds null. */
public class PlayerInventory {
    private final Map<Integer, ItemStack> items = new HashMap<>();

    public ItemStack getItem(int slot) { return items.get(slot); }

    public void setItem(int slot, ItemStack item) { items.put(slot, item); }
}
