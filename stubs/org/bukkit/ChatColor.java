// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), WHITE('f'), BOLD('l'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
