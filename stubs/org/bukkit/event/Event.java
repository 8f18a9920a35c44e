// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.event;

/** Base of the events; the cancellable ones use isCancelled / setCancelled. */
public abstract class Event {
    private boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
