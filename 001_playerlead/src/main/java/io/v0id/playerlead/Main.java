/*
 * Plugin entry point: on enable it stores itself for the static getInstance lookup, which the
 * listener uses as the metadata owner. It then registers the CreateLeachable listener, logs
 * whether an update is available, and schedules teleportOnTick for every server tick.
 * teleportOnTick keeps each player and their tagged strider together, and which one moves depends
 * on whether the strider is on a lead.
 */
package io.v0id.playerlead;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {
    private static Main instance;

    @Override
    public void onEnable() { // Plugin startup logic
        instance=this;
        getServer().getPluginManager().registerEvents(new CreateLeachable(),this);
        final Logger logger =this.getLogger();
        new UpdateChecker(this, 92473).getVersion(version -> {
            // Compares the fetched version with the version in the plugin description, ignoring
            // case; any difference, older or newer, is logged as an available update.
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                logger.info("There is no new update available.");
            } else {
                logger.info("There is a new update available at https://www.spigotmc.org/resources/playerleash.92473/");
            }
        });
        // A delay of 0 and a period of 1 run the task on the main thread every tick, starting
        // right away.
        getServer().getScheduler().scheduleSyncRepeatingTask(this,new Runnable() {
            @Override
            public void run() {
            teleportOnTick();
            }
        },0,1);

    }

    @Override
    public void onDisable() { // Plugin shutdown logic
    }
    public static Main getInstance() {
        return instance;
    }
    public void teleportOnTick() throws NullPointerException{
        for (Player player:getServer().getOnlinePlayers()){ // move leashed player pair to his partner
            for (Entity entity : Bukkit.getWorld(player.getWorld().getName()).getNearbyEntities(player.getLocation(),5,5,5)) {
                if (entity.getScoreboardTags().contains(String.valueOf(player.getUniqueId()))) {
                    LivingEntity livingEntity=(LivingEntity) entity;
                    // A leashed strider moves with whoever holds the lead, so the player is pulled
                    // onto it and keeps their own view direction; an unleashed strider is instead
                    // moved onto the player.
                    if (livingEntity.isLeashed()) {
                        Location rotatedLocation=entity.getLocation();
                        rotatedLocation.setPitch(player.getLocation().getPitch());
                        rotatedLocation.setYaw(player.getLocation().getYaw());
                        player.teleport(rotatedLocation);
                    }
                    else{
                        entity.teleport(player.getLocation());
                    }
                }
            }
        }
    }
}
