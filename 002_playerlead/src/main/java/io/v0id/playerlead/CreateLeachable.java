/*
 * Lets a player lead other players by spawning an invisible, silent, invulnerable strider on each
 * nearby player as a leash anchor, tagged with that player's UUID. Selecting a lead in the hotbar
 * creates anchors, while switching away, dropping a lead, unleashing, a broken leash or quitting
 * removes them. Every lookup finds an anchor only by that tag among entities within 5 blocks of
 * its player, so anchors must stay close to their player, which Main's per-tick task keeps true.
 */
package io.v0id.playerlead;

import java.util.Collection;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Strider;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityUnleashEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerUnleashEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CreateLeachable implements Listener {
    /**
     * Reads the item in the slot being switched to, not the old one; an empty slot counts as
     * holding no lead, so anchors that are not yet leashed are removed.
     */
    @EventHandler
    public void onPlayerEquipItem(PlayerItemHeldEvent event){
        Player player = event.getPlayer();
        int slot = event.getNewSlot();
        ItemStack item = player.getInventory().getItem(slot);

        if(item == null){
            removeUnusedStrider(player);
            return;
        }

        if(item.getType() == Material.LEAD) this.makeStrider(player);
        else if(item.getType() != Material.LEAD) this.removeUnusedStrider(player);
    }

    /**
     * Dropping any lead stack clears unleashed anchors, even if the player still holds another
     * lead.
     */
    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event){
        Player player = event.getPlayer();
        Item item = event.getItemDrop();

        if (item.getItemStack().getType().equals(Material.LEAD)){
            this.removeUnusedStrider(player);
        }

    }

    @EventHandler
    public void onPlayerUnleashEntityEvent(PlayerUnleashEntityEvent event){
        Player player = event.getPlayer();
        // Removes the unleashed entity if it is the anchor of another player within 100 blocks.
        this.removeStrider(player, event.getEntity());
    }

    @EventHandler
    public void onLeashBreakEvent(EntityUnleashEvent event){
        EntityUnleashEvent.UnleashReason reason = event.getReason();
        Entity entity = event.getEntity();
        // Only an anchor, tagged with an online player's UUID, is removed here, unless a player
        // did the unleashing.
        for(Player player : Bukkit.getServer().getOnlinePlayers()){
            // The tag is compared in the UUID's string form, the same form makeStrider writes; a
            // player's own unleash is left to onPlayerUnleashEntityEvent.
            if(entity.getScoreboardTags().contains("" + player.getUniqueId()) && reason != EntityUnleashEvent.UnleashReason.PLAYER_UNLEASH) entity.remove();
        }

    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event){
        Player player = event.getPlayer();
        this.removeOwnStrider(player);
    }



    // Spawns a hidden, immobile strider on every other nearby player with no anchor within 5 blocks, tagged with that player's UUID, to serve as a leash anchor.
    public void makeStrider(Player selfPlayer){
        World selfPlayerWorld = Bukkit.getWorld(selfPlayer.getWorld().getName());
        // Candidates come from a box reaching 10 blocks on each axis, e.g. a player 8 blocks east
        // and 3 up is included, but one 12 blocks east is not.
        Collection<Entity> lentity = Objects.requireNonNull(selfPlayerWorld).getNearbyEntities(selfPlayer.getLocation(), 10, 10, 10);

        for (Entity target : lentity){
            // The 5-block check skips players who already have an anchor, so selecting a lead
            // again does not stack striders on one player.
            if(target instanceof Player && target.getUniqueId() != selfPlayer.getUniqueId() && selfPlayerWorld.getNearbyEntities(target.getLocation(), 5, 5, 5).stream().noneMatch(entity -> entity.getScoreboardTags().contains("" + target.getUniqueId()))){
                Location location = target.getLocation();
                location.setY(0);
                Strider strider = (Strider) target.getWorld().spawnEntity(location, EntityType.STRIDER);
                // Slowness at amplifier 255 for 1000000 ticks holds the strider in place, and
                // hidden particles keep it unseen alongside setInvisible.
                strider.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000000, 255, true, false));
                strider.setSilent(true);
                strider.setInvisible(true);
                strider.teleport(target);
                // This tag is the only link between anchor and player; every removal method and
                // the tick task in Main search for it.
                strider.addScoreboardTag("" + target.getUniqueId());
                strider.setCollidable(false);
                strider.setSaddle(false);
                strider.setInvulnerable(true);
            }
        }

    }

    /**
     * Removes the given entity only when it lies within 5 blocks of another player within 100
     * blocks of the caller and carries that player's tag; any other unleashed mob is left
     * untouched.
     */
    public void removeStrider(Player selfPlayer, Entity unleashed){
        World selfPlayerWorld = Bukkit.getWorld(selfPlayer.getWorld().getName());
        Collection<Entity> lentity = Objects.requireNonNull(selfPlayerWorld).getNearbyEntities(selfPlayer.getLocation(), 100, 100, 100);
        for(Entity target : lentity){
            if(target instanceof Player && target.getUniqueId() != selfPlayer.getUniqueId()){
                World targetWorld = Bukkit.getWorld(selfPlayer.getWorld().getName());
                Collection<Entity> ltarget = Objects.requireNonNull(targetWorld).getNearbyEntities(target.getLocation(), 5, 5, 5);
                for(Entity entity : ltarget){
                    if(entity.equals(unleashed) && entity.getScoreboardTags().contains("" + target.getUniqueId())){
                        entity.remove();
                    }
                }

            }
        }
    }
    /**
     * Removes the anchors of every other player within 100 blocks that are not currently leashed,
     * so a player who is already being led stays attached.
     */
    public void removeUnusedStrider(Player selfPlayer){
        World selfPlayerWorld = Bukkit.getWorld(selfPlayer.getWorld().getName());
        Collection<Entity> lentity = Objects.requireNonNull(selfPlayerWorld).getNearbyEntities(selfPlayer.getLocation(), 100, 100, 100);
        for(Entity target : lentity){
            if(target instanceof Player && target.getUniqueId() != selfPlayer.getUniqueId()){
                World targetWorld = Bukkit.getWorld(selfPlayer.getWorld().getName());
                Collection<Entity> ltarget = Objects.requireNonNull(targetWorld).getNearbyEntities(target.getLocation(), 5, 5, 5);
                for(Entity entity : ltarget){
                    // The cast assumes every tagged entity is living, which holds for the striders
                    // made in makeStrider.
                    if(entity.getScoreboardTags().contains("" + target.getUniqueId()) && !(((LivingEntity) entity).isLeashed()) ){
                        entity.remove();
                    }
                }
            }
        }
    }
    /**
     * Only anchors within 5 blocks are found, which the tick task keeps true by moving unleashed
     * anchors onto the player.
     */
    public void removeOwnStrider(Player selfPlayer){
        World selfPlayerWorld = Bukkit.getWorld(selfPlayer.getWorld().getName());
        Collection<Entity> ltarget = Objects.requireNonNull(selfPlayerWorld).getNearbyEntities(selfPlayer.getLocation(), 5, 5, 5);
        for(Entity entity : ltarget){
            if(entity.getScoreboardTags().contains("" + selfPlayer.getUniqueId())){
                entity.remove();
            }
        }
    }
}
