// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH, GENERIC_MOVEMENT_SPEED, GENERIC_FOLLOW_RANGE, GENERIC_ATTACK_DAMAGE
}
