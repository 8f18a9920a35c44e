// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.command;

/** The server console: its lines go to standard output, and it has every permission. */
public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
