// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
