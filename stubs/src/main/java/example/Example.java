// The server's part for the stand-in (see README): loads a plug-in jar as a server loads its
// plugins folder, then plays one scene through the server's events and ticks.
package example;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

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
    public final Player leader = new Player(at(0, 0, 0, 0), "leader");
    public final Player near = new Player(at(5, 0, 0, 0), "near");
    public final Player far = new Player(at(11, 0, 0, 0), "far");

    /** What is logged from this server's start on. */
    public final BlockingQueue<String> logged = new LinkedBlockingQueue<>();

    public Example(ClassLoader plugin) throws Exception {
        Logger.getLogger("").addHandler(new Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        JavaPluginLoader.loadPlugin(plugin);
    }

    public static void main(String[] args) throws Exception {
        new Example(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Example.class.getClassLoader())).play();
    }

    /** A place at height 64. */
    public Location at(double x, double z, float yaw, float pitch) { return new Location(world, x, 64, z, yaw, pitch); }

    public void call(Event event) throws ReflectiveOperationException { server.getPluginManager().callEvent(event); }

    /** The player turns to a slot holding the item; null for an empty slot. */
    public void hold(Player player, Material item) throws ReflectiveOperationException {
        player.getInventory().setItem(1, item == null ? null : new ItemStack(item));
        call(new PlayerItemHeldEvent(player, 1));
    }

    public void sneak(Player player, int toggles) throws ReflectiveOperationException {
        for (int toggle = 1; toggle <= toggles; toggle++) call(new PlayerToggleSneakEvent(player));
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
        anchor.teleport(at(3, 2, 0, 0));
        show("The lead is tied to near's anchor and pulls it");
        // Ticks are run by hand here; a Bukkit server runs its scheduler by itself, twenty ticks a
        // second.
        for (int tick = 0; tick < 3; tick++) server.getScheduler().tick();
        show("Three ticks");
        call(new PlayerMoveEvent(near, at(9, 6, 90, 10)));
        show("Near tries to walk away");
        sneak(near, 41);
        show("Near toggles sneak 41 times");
        hold(leader, null);
        show("The leader turns to an empty slot");
        hold(leader, Material.LEAD);
        call(new EntityUnleashEvent(anchorOf(near), EntityUnleashEvent.UnleashReason.DISTANCE));
        show("The leader takes the lead again, and the lead on near's oldest anchor breaks by distance");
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
        for (String log; (log = logged.poll()) != null; ) line.append(" logged: ").append(log).append(';');
        System.out.println(line);
    }
}
