// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.util;

public interface Consumer<T> {
    void accept(T t);
}
