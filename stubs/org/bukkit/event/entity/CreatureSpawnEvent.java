// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
    public enum SpawnReason { NATURAL, CUSTOM }

    private final LivingEntity entity;
    private final SpawnReason spawnReason;

    public CreatureSpawnEvent(LivingEntity entity, SpawnReason spawnReason) {
        this.entity = entity;
        this.spawnReason = spawnReason;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public SpawnReason getSpawnReason() {
        return spawnReason;
    }
}
