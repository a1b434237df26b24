// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    /** Runs each handler whose parameter type the event is, then does the server's own part. */
    public void callEvent(Event event) throws ReflectiveOperationException {
        for (Listener listener : listeners)
            for (Method handler : listener.getClass().getMethods())
                if (handler.isAnnotationPresent(EventHandler.class) && handler.getParameterTypes()[0].isInstance(event))
                    handler.invoke(listener, event);
        if (event instanceof PlayerMoveEvent) ((PlayerMoveEvent) event).getPlayer().teleport(((PlayerMoveEvent) event).getTo());
        if (event instanceof PlayerQuitEvent) ((PlayerQuitEvent) event).getPlayer().remove();
    }
}
