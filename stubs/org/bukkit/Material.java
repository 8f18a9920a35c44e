// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR(false), STONE(true), DIRT(true), GLASS(true), OAK_LEAVES(true), OAK_PLANKS(true), WATER(false), TORCH(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }

    /** Case-insensitive; null when no material has that name. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
