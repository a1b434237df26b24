/*
 * Lets a player holding a lead tether other nearby players: each untethered player within 10
 * blocks gets an invisible, silent, invulnerable, slowed strider tagged with that player's UUID,
 * plus an isLeashed metadata mark. The player's position is pinned to that strider, here on
 * movement and in Main every tick, so dragging the strider drags the player. A strider is removed,
 * clearing the mark and the sneakCounter entry, when the holder switches away from or drops the
 * lead, the strider is unleashed, the lead breaks, the tethered player quits, or they sneak enough
 * times. The UUID tag is the only link between a strider and its player, and every lookup searches
 * for that tag within a fixed radius.
 */
package io.v0id.playerlead;

import java.util.HashMap;
import java.util.Objects;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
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
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.event.player.PlayerUnleashEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CreateLeachable implements Listener {
    /**
     * Keyed by Player object; the entry is removed whenever that player's strider is removed, so
     * counting restarts from 1 on the next tether.
     */
    public HashMap<Player, Integer>sneakCounter=new HashMap<>(); //For counting time of player sneaking when leashed

    @EventHandler
    public void onPlayerEquipItem(PlayerItemHeldEvent event){ // PlayerItemHeldEvent
        Player player=event.getPlayer();
        int slot=event.getNewSlot();
        ItemStack item=player.getInventory().getItem(slot);
        // An empty slot is handled like holding anything other than a lead: untethered striders
        // around the player are cleared.
        if (item==null){removeUnusedStrider(player); return;}
        if (item.getType()== Material.LEAD){
            // Every other player within 10 blocks without one gets a strider, not just one target.
            makeStrider(player);
        }else if (item.getType()!= Material.LEAD){
            removeUnusedStrider(player);
        }
    }
    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event){
        Player player=event.getPlayer();
        Item drop=event.getItemDrop();
        // Only dropping a lead clears striders, and only those not yet on a lead, because
        // removeUnusedStrider skips leashed ones.
        if (drop.getItemStack().getType().equals(Material.LEAD)){
            removeUnusedStrider(player);
        }
    }
    @EventHandler
    public void onPlayerUnleashEntityEvent(PlayerUnleashEntityEvent event){
        Player player=event.getPlayer();
        // Passes the unleashed entity so that only that strider is removed, not every strider near
        // other players.
        removeStrider(player,event.getEntity());
    }
    @EventHandler
    public void onLeashBreakEvent(EntityUnleashEvent event){
        EntityUnleashEvent.UnleashReason reason=event.getReason();
        Entity entity=event.getEntity();
        // A strider tagged with a player's UUID that loses its lead for a reason other than a player
        // unleashing it is deleted, with that player's mark and count; this includes striders
        // whose lead snapped from distance.
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            if (entity.getScoreboardTags().contains(String.valueOf(player.getUniqueId()))&&reason!= EntityUnleashEvent.UnleashReason.PLAYER_UNLEASH){
                player.removeMetadata("isLeashed",Main.getInstance());
                sneakCounter.remove(player);
                entity.remove();
            }
        }
    }
    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event){
        Player player=event.getPlayer();
        removeOwnStrider(player);
        sneakCounter.remove(player);
    }
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event){ //Disable players movement when he leashed
        Player player=event.getPlayer();
        // The action bar message is resent on every move event while the mark is set, including
        // turns of the view alone.
        if (player.hasMetadata("isLeashed")) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR,TextComponent.fromLegacyText("\u00a74\u00a7lSpam sneak to free yourself!"));
            for (Entity entity : Bukkit.getWorld(player.getWorld().getName()).getNearbyEntities(player.getLocation(),10,10,10)) {
                if (entity.getScoreboardTags().contains(String.valueOf(player.getUniqueId()))) {
                    LivingEntity livingEntity=(LivingEntity) entity;
                    if (livingEntity.isLeashed()){
                        Location rotatedLocation=entity.getLocation();
                        rotatedLocation.setPitch(event.getTo().getPitch());
                        rotatedLocation.setYaw(event.getTo().getYaw());
                        // Using the strider's position with the new pitch and yaw lets a tethered
                        // player look around but not walk away.
                        event.setTo(rotatedLocation);
                    }
                }
            }
        }
    }
    @EventHandler
    public void onPlayerSneak(PlayerToggleSneakEvent event){
        Player player= event.getPlayer();
        if(player.hasMetadata("isLeashed")) {
            if (sneakCounter.containsKey(player)) {
                // PlayerToggleSneakEvent fires both when a sneak starts and when it stops, so each
                // press counts twice; toggles 1 to 40 raise the count to 40 and the 41st frees the
                // player.
                if (sneakCounter.get(player) >= 40) {
                    player.spigot().sendMessage(ChatMessageType.ACTION_BAR,TextComponent.fromLegacyText("\u00a7a\u00a7lYou freed yourself!"));
                    removeOwnStrider(player);
                    sneakCounter.remove(player);
                    return;
                }
                sneakCounter.put(player, sneakCounter.get(player) + 1);
            } else {
                sneakCounter.put(player, 1);
            }
        }
    }
    /**
     * Spawns a tether for each other player within a 10-block box around the lead holder; a player
     * who already has a tagged entity within 5 blocks is skipped, so selecting the lead again does
     * not stack striders.
     */
    public void makeStrider(Player selfPlayer) {
        for (Entity entity : Objects.requireNonNull(Bukkit.getWorld(selfPlayer.getWorld().getName())).getNearbyEntities(selfPlayer.getLocation(),10,10,10)) {
                if (entity instanceof Player && entity.getUniqueId() != selfPlayer.getUniqueId() && entity.getWorld().getNearbyEntities(entity.getLocation(),5,5,5).stream().noneMatch(entity1 -> entity1.getScoreboardTags().contains(String.valueOf(entity.getUniqueId())))) {
                    entity.setMetadata("isLeashed",new FixedMetadataValue(Main.getInstance(),1));
                    Location location=entity.getLocation();
                    location.setY(0);
                    Strider strider = (Strider) entity.getWorld().spawnEntity(location, EntityType.STRIDER); //Create invisible Strider type entity
                    strider.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,1000000,255,true,false)); //Make unreal slow potion with unreal long duration
                    strider.setSilent(true);
                    strider.setInvisible(true);
                    strider.teleport(entity);
                    // Every other method and Main find the player's strider through this tag;
                    // without it the strider would never be moved or removed.
                    strider.addScoreboardTag(String.valueOf(entity.getUniqueId()));
                    strider.setCollidable(false);
                    strider.setSaddle(false);
                    strider.setInvulnerable(true);
                }
        }
    }
    /**
     * Searches each other player within 100 blocks of the unleashing player, and removes a strider
     * only if it is the unleashed entity and lies within 5 blocks of the player it is tagged for.
     */
    public void removeStrider(Player selfPlayer, Entity unleashed) {
        for (Entity entity : Objects.requireNonNull(Bukkit.getWorld(selfPlayer.getWorld().getName())).getNearbyEntities(selfPlayer.getLocation(),100,100,100)) {
            if (entity instanceof Player && entity.getUniqueId() != selfPlayer.getUniqueId()) {
                for (Entity entity1 : Objects.requireNonNull(Bukkit.getWorld(selfPlayer.getWorld().getName())).getNearbyEntities(entity.getLocation(),5,5,5)) {
                    if (entity1.equals(unleashed) && entity1.getScoreboardTags().contains(String.valueOf(entity.getUniqueId()))) {
                        entity.removeMetadata("isLeashed",Main.getInstance());
                        sneakCounter.remove(entity);
                        entity1.remove();
                    }
                }
            }
        }
    }
    /**
     * For each other player within 100 blocks, removes tagged striders within 5 blocks that are
     * not on a lead; leashed ones stay, so switching away from the lead does not free players who
     * are already tethered.
     */
    public void removeUnusedStrider(Player selfPlayer){
        for (Entity entity : Objects.requireNonNull(Bukkit.getWorld(selfPlayer.getWorld().getName())).getNearbyEntities(selfPlayer.getLocation(),100,100,100)) {
            if (entity instanceof Player&&entity.getUniqueId()!=selfPlayer.getUniqueId()){
                for (Entity entity1 : Objects.requireNonNull(Bukkit.getWorld(selfPlayer.getWorld().getName())).getNearbyEntities(entity.getLocation(),5,5,5)) {
                    if (entity1.getScoreboardTags().contains(String.valueOf(entity.getUniqueId()))){
                        LivingEntity livingEntity=(LivingEntity) entity1;
                        if (!livingEntity.isLeashed()) {
                            entity.removeMetadata("isLeashed", Main.getInstance());
                            sneakCounter.remove(entity);
                            entity1.remove();
                        }
                    }
                }
            }
        }
    }
    /**
     * Only looks within 5 blocks of the player, relying on teleportOnTick to keep the strider next
     * to them.
     */
    public void removeOwnStrider(Player selfPlayer){
        for (Entity entity1 : Objects.requireNonNull(Bukkit.getWorld(selfPlayer.getWorld().getName())).getNearbyEntities(selfPlayer.getLocation(),5,5,5)) {
            if (entity1.getScoreboardTags().contains(String.valueOf(selfPlayer.getUniqueId()))) {
                selfPlayer.removeMetadata("isLeashed",Main.getInstance());
                sneakCounter.remove(selfPlayer);
                entity1.remove();
            }
        }
    }
}
