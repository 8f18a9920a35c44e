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

    protected LivingEntity(UUID uuid, Location location) {
        super(uuid, location);
    }

    /** null for an attribute this kind of entity does not have. */
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** A new entity has its full health. */
    public double getHealth() {
        return getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
    }
}
