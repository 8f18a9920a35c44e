/*
 * Constructing one prints a console line with a debug prefix only while the shared static flag is
 * on; otherwise it does nothing.
 */
package velnerel.exceptions;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;

public class DebugMessage extends ConsoleMessage {
    private static boolean debugMode = false;

    public DebugMessage(String debug) {
        if(!debugMode){
            return;
        }
        Bukkit.getConsoleSender().sendMessage(getDebugPrefix() + debug);
    }

    public static void setDebug(boolean debug){
        debugMode =  debug;
        // This line only appears when debug was just turned on, because the constructor checks the
        // flag first.
        new DebugMessage("DebugMode was enabled");
    }

    private String getDebugPrefix(){
        return pluginPrefix + ChatColor.AQUA + "[DEBUG] " + ChatColor.LIGHT_PURPLE;
    }
}
