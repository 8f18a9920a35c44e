/*
 * Builds bold red error lines and prints them to the server console as soon as an object is
 * constructed. Each line carries the plugin prefix from ConsoleMessage, and the object keeps no
 * other state.
 */
package velnerel.exceptions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class ConsoleErrorMessage extends ConsoleMessage {

    public ConsoleErrorMessage(String mechanicName, String errorPath) {
        String msg = "" + ChatColor.BOLD + ChatColor.RED + "Error occured while enabling "+ highlight(mechanicName) +". Please check "+ highlight(errorPath) +" in the config!";
        Bukkit.getConsoleSender().sendMessage(pluginPrefix + msg);
    }

    /**
     * Prints two console lines: first the generic config-path line through the delegating
     * constructor, then the specific message.
     */
    public ConsoleErrorMessage(String mechanicName, String errorPath, String errorMsg) {
        this(mechanicName, errorPath);
        String msg = "" + ChatColor.BOLD + ChatColor.RED+ "Specific Error Message: "+ errorMsg;
        Bukkit.getConsoleSender().sendMessage(pluginPrefix + msg);
    }

    public ConsoleErrorMessage(String errorMsg) {
        String msg = "" + ChatColor.BOLD+ ChatColor.RED + errorMsg;
        Bukkit.getConsoleSender().sendMessage(pluginPrefix + msg);
    }

    private String highlight(String msg){
        return ChatColor.DARK_RED + msg + ChatColor.RED;
    }

}
