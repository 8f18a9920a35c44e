/*
 * Works like the error variant but in gold: constructing one prints warning lines to the console
 * that name a mechanic and a config path.
 */
package velnerel.exceptions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;

public class ConsoleWarningMessage extends ConsoleMessage {

    public ConsoleWarningMessage(String mechanicName, String warnPath) {
        String msg = "" + ChatColor.BOLD + ChatColor.GOLD + "Warning for "+ highlight(mechanicName) +". Please check "+ highlight(warnPath) +" in the config!";
        Bukkit.getConsoleSender().sendMessage(pluginPrefix + msg);
    }

    public ConsoleWarningMessage(String mechanicName, String warnPath, String warnMsg) {
        this(mechanicName, warnPath);
        String msg = "" + ChatColor.BOLD + ChatColor.GOLD + "Specific Warning Message: "+ warnMsg;
        Bukkit.getConsoleSender().sendMessage(pluginPrefix + msg);
    }

    /*caters for the interest of a grouped configurationSection */
    public ConsoleWarningMessage(String mechanicName, ConfigurationSection section, String subPath, String warnMsg){
        // The path is the section name, a dot, then subPath. For example, section "spawn" and
        // subPath "max" give "spawn.max", and then both warning lines are printed.
        this(mechanicName, section.getName() + "." + subPath, warnMsg);
    }

    /**
     * Switches back to gold after the dark red text so the rest of the line keeps the warning
     * colour.
     */
    private String highlight(String msg){
        return ChatColor.DARK_RED + msg + ChatColor.GOLD;
    }
}
