// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.command;

/** A command from plugin.yml, run by the executor that the plug-in sets. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
