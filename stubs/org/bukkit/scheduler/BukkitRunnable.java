// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /** Queues this task on the plug-in's server, to run delay ticks from now. */
    public void runTaskLater(JavaPlugin plugin, long delay) {
        plugin.getServer().runTaskLater(this, delay);
    }
}
