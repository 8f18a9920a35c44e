// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.plugin;

/** The version from plugin.yml. */
public class PluginDescriptionFile {
    private final String version;

    public PluginDescriptionFile(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
