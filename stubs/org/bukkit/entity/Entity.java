// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final UUID uuid;
    private Location location;

    protected Entity(UUID uuid, Location location) {
        this.uuid = uuid;
        this.location = location;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** Moves the entity, into the other world's list when the world changes. */
    public void teleport(Location to) {
        if (getWorld().getEntities().remove(this))
            to.getWorld().getEntities().add(this);
        location = to;
    }

    /** The world's players and entities within x, y and z of this one, itself left out. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity e : getWorld().getEntities()) {
            Location l = e.getLocation();
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z)
                near.add(e);
        }
        return near;
    }

    public void remove() {
        getWorld().getEntities().remove(this);
    }
}
