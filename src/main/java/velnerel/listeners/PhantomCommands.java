/*
 * Handles the plugin command. With no arguments it shows the version and a help hint, help lists
 * the subcommands the sender may use, and toggle flips a player's phantom spawn setting held in
 * PlayerDataContainer. Every path returns true, so Bukkit never prints the command's usage text.
 */
package velnerel.listeners;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import velnerel.data.PlayerDataContainer;

public class PhantomCommands implements CommandExecutor {
    private static final String cmdName = "velnerel";
    private static final String prefix = "" + ChatColor.RESET + ChatColor.BOLD + ChatColor.AQUA + "[VelneRel] " + ChatColor.RESET;
    private static final String noPermission = prefix + ChatColor.RED + "You do not have permission.";

    private JavaPlugin plugin;

    public PhantomCommands(JavaPlugin plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Subcommand names are matched case-insensitively, and arguments after the first are
        // ignored.
        if(args.length == 0){
            credits(sender);
        } else if(args[0].equalsIgnoreCase("help")){
            help(sender);
        } else if(args[0].equalsIgnoreCase("toggle")){
            toggle(sender);
        } else {
            sender.sendMessage(prefix + ChatColor.RED +"No such sub command. Use /psc help");
        }
        return true;
    }

    private void credits(CommandSender sender){
        sender.sendMessage( prefix + "version " + plugin.getDescription().getVersion() + ", author sample_dev" );
        sender.sendMessage( prefix + "Use /" + cmdName + " help for all available commands." );
    }

    private void help(CommandSender sender){

        sender.sendMessage( prefix + "List of all available commands:" );

        // The toggle line is shown only to players with the permission. Anyone else receives just
        // the header line.
        if(sender.hasPermission("velnerel.toggle")){
            if(sender instanceof Player){
                sender.sendMessage( commandLine("toggle", "Toggle phantom spawning." ) );
            }
        }

    }

    private void toggle(CommandSender sender){
        // Senders that are not players get a plain error line without the coloured prefix.
        if(sender instanceof Player){
            Player p = (Player) sender;
            if(p.hasPermission("velnerel.toggle")){
                if(onToggle(p)){
                    p.sendMessage(prefix + ChatColor.GREEN + "Phantom spawning was activated for you.");
                } else {
                    p.sendMessage(prefix + ChatColor.DARK_RED + "Phantom spawning was deactivated for you.");
                }
            } else {
                p.sendMessage(noPermission);
            }
        } else {
            sender.sendMessage("[ERROR] command is only available for players");
        }
    }

    /*Flips the spawn setting of the player; returns true if spawning is now active. */
    private boolean onToggle(Player p){
        // The method returns the negation of the value read before the write, and the caller uses
        // it to pick the activated or deactivated message.
        PlayerDataContainer container = PlayerDataContainer.instance(plugin);
        boolean value = container.getShouldSpawn(p);
        container.setBlockSpawn(p, value);
        return !value;
    }

    private String commandLine(String command, String explanation){
        // Produces, for example, "/velnerel toggle: Toggle phantom spawning.", with the command
        // part in bold gold and the explanation in white.
        return prefix + ChatColor.BOLD + ChatColor.GOLD + "/" + cmdName + " " + command + ": " + ChatColor.WHITE + explanation;
    }

}
