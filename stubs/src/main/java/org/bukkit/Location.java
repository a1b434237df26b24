// Stand-in for the Bukkit API (see README).
package org.bukkit;

public class Location {
    private final World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() { return world; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getYaw() { return yaw; }

    public float getPitch() { return pitch; }

    public void setY(double y) { this.y = y; }

    public void setYaw(float yaw) { this.yaw = yaw; }

    public void setPitch(float pitch) { this.pitch = pitch; }

    @Override
    public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

    /**
     * Prints rounded coordinates and no world, unlike Bukkit's Location, whose text names the
     * world and every field.
     */
    @Override
    public String toString() { return String.format("(%.0f %.0f %.0f, yaw %.0f, pitch %.0f)", x, y, z, yaw, pitch); }
}
