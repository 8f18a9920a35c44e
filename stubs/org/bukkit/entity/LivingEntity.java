// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

public class LivingEntity extends Entity {
    protected final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private double health;

    protected LivingEntity(UUID uuid, Location location) {
        super(uuid, location);
    }

    /** null for an attribute this kind of entity does not have. */
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** A change of the maximum health leaves the current health as it is. */
    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue())
            throw new IllegalArgumentException("Health must be between 0 and the maximum health, was " + health);
        this.health = health;
    }
}
