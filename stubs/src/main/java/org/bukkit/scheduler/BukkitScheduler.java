// Stand-in for the Bukkit API (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Runnable> repeatingTasks = new ArrayList<>();
    private long currentTick;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        long firstTick = currentTick + delay;
        repeatingTasks.add(() -> { if (currentTick >= firstTick && (currentTick - firstTick) % period == 0) task.run(); });
        return repeatingTasks.size();
    }

    /**
     * Returns nothing here; Bukkit returns a BukkitTask.
     */
    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) { new Thread(task).start(); }

    /** The server's part: runs the tasks due on this tick, then goes on to the next. */
    public void tick() {
        repeatingTasks.forEach(Runnable::run);
        currentTick++;
    }
}
