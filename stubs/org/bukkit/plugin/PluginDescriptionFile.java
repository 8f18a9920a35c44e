// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.plugin;

/** The name and version from plugin.yml. */
public class PluginDescriptionFile {
    private final String name;
    private final String version;

    public PluginDescriptionFile(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
