// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

public class Phantom extends LivingEntity {
    private int size = 0;
    private LivingEntity target;

    /** A new phantom with the vanilla base values. */
    public Phantom(Location location) {
        super(UUID.randomUUID(), location);
        attributes.put(Attribute.GENERIC_MAX_HEALTH, new AttributeInstance(20));
        attributes.put(Attribute.GENERIC_MOVEMENT_SPEED, new AttributeInstance(0.7));
        attributes.put(Attribute.GENERIC_FOLLOW_RANGE, new AttributeInstance(16));
        attributes.put(Attribute.GENERIC_ATTACK_DAMAGE, new AttributeInstance(6));
        setHealth(20);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }
}
