/*
 * Registers CreateLeachable, logs whether the reported version matches the plugin's own, and
 * starts a task that runs teleportOnTick every server tick to keep each anchor strider and its
 * player together.
 */
package io.v0id.playerlead;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {
    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new CreateLeachable(), this);
        final Logger logger = this.getLogger();
        // The comparison ignores case, and any mismatch, newer or older, is reported as an update.
        new UpdateChecker(this, 92473).getVersion(version -> {
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                logger.info("There is no new update available.");
            } else {
                logger.info("There is a new update available at https://www.spigotmc.org/resources/playerleash.92473/");
            }
        });
        // A delay of 0 and a period of 1 mean the first run is immediate and later runs come every
        // tick, on the main thread.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                teleportOnTick();
            }
        }, 0L, 1L);
    }
    @Override
    public void onDisable() {
    }

    // Every tick: a leashed strider pulls its player along, an unleashed one follows its player.
    public void teleportOnTick() throws NullPointerException{
        for(Player player : getServer().getOnlinePlayers()){
            World targetWorld = Bukkit.getWorld(player.getWorld().getName());
            Collection<Entity> ltarget = targetWorld.getNearbyEntities(player.getLocation(), 5, 5, 5);
            for(Entity entity : ltarget) {
                if (entity.getScoreboardTags().contains("" + player.getUniqueId())) {
                    LivingEntity livingEntity = (LivingEntity) entity;
                    // A leashed anchor is moved by the lead holder, so the player follows it; an
                    // unleashed one is carried along so that lookups within 5 blocks keep finding
                    // it.
                    if (livingEntity.isLeashed()) {
                        Location loc = entity.getLocation();
                        // Copying the player's own pitch and yaw into the anchor's location keeps
                        // the player's view direction when pulled; without it the view would take
                        // the strider's facing.
                        loc.setPitch(player.getLocation().getPitch());
                        loc.setYaw(player.getLocation().getYaw());
                        player.teleport(loc);
                    } else entity.teleport(player.getLocation());
                }
            }
        }
    }
}
