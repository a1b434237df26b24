// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<Listener, List<Method>> handlers = new LinkedHashMap<>();

    /** Finds the listener's event handlers once. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Ignores the plugin and handler priorities, unlike Bukkit, which ties handlers to the
        // plugin and runs them in EventPriority order.
        List<Method> found = new ArrayList<>();
        for (Method handler : listener.getClass().getMethods()) if (handler.isAnnotationPresent(EventHandler.class)) found.add(handler);
        handlers.put(listener, found);
    }

    /** Runs each handler whose parameter type the event is, then does the server's own part. */
    public void callEvent(Event event) throws ReflectiveOperationException {
        for (Map.Entry<Listener, List<Method>> listener : handlers.entrySet())
            for (Method handler : listener.getValue())
                if (handler.getParameterTypes()[0].isInstance(event)) handler.invoke(listener.getKey(), event);
        if (event instanceof PlayerMoveEvent) ((PlayerMoveEvent) event).getPlayer().teleport(((PlayerMoveEvent) event).getTo());
        if (event instanceof PlayerQuitEvent) ((PlayerQuitEvent) event).getPlayer().remove();
    }
}
