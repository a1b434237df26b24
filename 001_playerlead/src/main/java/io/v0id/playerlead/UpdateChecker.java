package io.v0id.playerlead;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads the newest version of a resource from the update address, off the main thread. The
 * system property "playerlead.update-url" replaces the address the resource id is appended to.
 */
public class UpdateChecker {
    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin=plugin;
        this.resourceId=resourceId;
    }

    public void getVersion(final Consumer<String> consumer) {
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            // Read anew on every check, so a change to the property applies to the next check; the
            // resource id is appended with no separator.
            String address=System.getProperty("playerlead.update-url","https://api.spigotmc.org/legacy/update.php?resource=");
            try (InputStream inputStream=new URL(address+resourceId).openStream(); Scanner scanner=new Scanner(inputStream)) {
                // Only the first token reaches the consumer, and on the async thread; an empty
                // reply calls nothing.
                if (scanner.hasNext()) consumer.accept(scanner.next());
            } catch (IOException exception) {
                plugin.getLogger().info("Unable to check for updates: "+exception);
            }
        });
    }
}
