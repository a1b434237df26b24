// Stand-in for the Bukkit API (see README).
package org.bukkit;

public final class Bukkit {
    /**
     * Each new Server replaces this; Bukkit throws when the server is set twice.
     */
    static Server server;

    public static Server getServer() { return server; }

    public static World getWorld(String name) { return server.getWorld(name); }
}
