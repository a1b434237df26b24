// The server's part for the stand-in (see README): loads a plug-in jar as a server loads its
// plugins folder, then plays one scene through the server's events and ticks.
package example;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Strider;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityUnleashEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPluginLoader;

/** A world with a leader, one player within 10 blocks of them and one beyond. */
public class Example {
    public final Server server = new Server();
    public final World world = server.createWorld("world");
    public final Player leader = new Player(new Location(world, 0, 64, 0, 0, 0), "leader");
    public final Player near = new Player(new Location(world, 5, 64, 0, 0, 0), "near");
    public final Player far = new Player(new Location(world, 11, 64, 0, 0, 0), "far");

    public Example(ClassLoader plugin) throws Exception { JavaPluginLoader.loadPlugin(plugin); }

    public static void main(String[] args) throws Exception {
        new Example(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Example.class.getClassLoader())).play();
    }

    public void call(Event event) throws ReflectiveOperationException { server.getPluginManager().callEvent(event); }

    /** The player turns to a slot holding the item; null for an empty slot. */
    public void hold(Player player, Material item) throws ReflectiveOperationException {
        player.getInventory().setItem(1, item == null ? null : new ItemStack(item));
        call(new PlayerItemHeldEvent(player, 1));
    }

    /** The first anchor tagged for the player, or null. */
    public Strider anchorOf(Player player) {
        for (Entity entity : world.getEntities())
            if (entity.getScoreboardTags().contains(player.getUniqueId().toString())) return (Strider) entity;
        return null;
    }

    private void play() throws ReflectiveOperationException {
        hold(leader, Material.LEAD);
        show("The leader takes a lead in hand");
        Strider anchor = anchorOf(near);
        anchor.setLeashHolder(leader);
        anchor.teleport(new Location(world, 3, 64, 2, 0, 0));
        show("The lead is tied to near's anchor and pulls it");
        for (int tick = 0; tick < 3; tick++) server.getScheduler().tick();
        show("Three ticks");
        call(new PlayerMoveEvent(near, new Location(world, 9, 64, 6, 90, 10)));
        show("Near tries to walk away");
        for (int toggle = 1; toggle <= 41; toggle++) call(new PlayerToggleSneakEvent(near));
        show("Near toggles sneak 41 times");
        hold(leader, null);
        show("The leader turns to an empty slot");
        hold(leader, Material.LEAD);
        anchor = anchorOf(near);
        anchor.setLeashHolder(leader);
        anchor.setLeashHolder(null);
        call(new EntityUnleashEvent(anchor, EntityUnleashEvent.UnleashReason.DISTANCE));
        show("The leader takes the lead again, ties it to near's oldest anchor, and it breaks by distance");
        call(new PlayerQuitEvent(near));
        show("Near quits");
    }

    private void show(String step) {
        StringBuilder line = new StringBuilder(step + ":");
        for (Entity entity : world.getEntities()) {
            if (!(entity instanceof Strider)) continue;
            Strider anchor = (Strider) entity;
            String tags = anchor.getScoreboardTags().toString();
            for (Player player : server.getOnlinePlayers()) tags = tags.replace(player.getUniqueId().toString(), player.getName());
            line.append(String.format(" anchor %s at %s%s, %s, silent %b, invisible %b, collidable %b, saddle %b, invulnerable %b;",
                    tags, anchor.getLocation(), anchor.isLeashed() ? " on a lead" : "", anchor.getActivePotionEffects(), anchor.isSilent(),
                    anchor.isInvisible(), anchor.isCollidable(), anchor.hasSaddle(), anchor.isInvulnerable()));
        }
        for (Player player : server.getOnlinePlayers())
            line.append(String.format(" %s at %s%s, last message %s;", player.getName(), player.getLocation(),
                    player.hasMetadata("isLeashed") ? " marked" : "", player.spigot().getLastMessage()));
        System.out.println(line);
    }
}
