// Stand-in for the Bukkit API (not served here) and a small in-memory server: three worlds, a
// scheduler counted in ticks, players, and the loading of the plug-in named by plugin.yml.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private record Task(long tick, Runnable task) {
    }

    private final File folder;
    private final List<World> worlds = List.of(new World("world", World.Environment.NORMAL),
            new World("world_nether", World.Environment.NETHER), new World("world_the_end", World.Environment.THE_END));
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Boolean> permissionDefaults = new HashMap<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick = 0;
    private JavaPlugin plugin;

    /** A server started in folder; its plug-in's data folder is plugins/NAME there. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Loads plugin.yml from the classpath, creates its main class, registers its commands and enables it. */
    public JavaPlugin enablePlugin() throws ReflectiveOperationException {
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        String name = yml.getString("name");
        plugin = (JavaPlugin) Class.forName(yml.getString("main")).getConstructor().newInstance();
        plugin.init(this, new PluginDescriptionFile(yml.getString("version")), new File(folder, "plugins/" + name));
        ConfigurationSection section = yml.getConfigurationSection("commands");
        for (String command : section.getKeys(false)) {
            PluginCommand pluginCommand = new PluginCommand(command);
            commands.put(command, pluginCommand);
            for (String alias : section.getConfigurationSection(command).getStringList("aliases"))
                commands.put(alias, pluginCommand);
        }
        section = yml.getConfigurationSection("permissions");
        for (String permission : section.getKeys(false))
            permissionDefaults.put(permission, section.getConfigurationSection(permission).getBoolean("default"));
        plugin.onEnable();
        return plugin;
    }

    /** Every online player quits, then the plug-in is disabled. */
    public void shutdown() {
        for (Player p : new ArrayList<>(online.values()))
            quit(p);
        plugin.onDisable();
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public World getWorld(String name) {
        for (World world : worlds)
            if (world.getName().equals(name))
                return world;
        return null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** The default from plugin.yml: true only for "default: true". */
    public boolean getPermissionDefault(String permission) {
        return permissionDefaults.getOrDefault(permission, false);
    }

    /** Runs a command line, without its slash, as the sender; the first word is the label. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The online player of that name, or null. */
    public Player getPlayerExact(String name) {
        return online.get(name);
    }

    /** The player logs in at the spawn of the first world. */
    public Player join(String name) {
        if (online.containsKey(name))
            return online.get(name);
        Player player = new Player(name, new Location(worlds.get(0), 0.5, 64, 0.5));
        worlds.get(0).getEntities().add(player);
        online.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.remove();
        online.remove(player.getName());
    }

    public void runTaskLater(Runnable task, long delay) {
        tasks.add(new Task(currentTick + Math.max(1, delay), task));
    }

    /** Each tick advances every world's time and runs the tasks that are due. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (World world : worlds)
                world.setTime(world.getTime() + 1);
            for (Task t : new ArrayList<>(tasks))
                if (t.tick() <= currentTick && tasks.remove(t))
                    t.task().run();
        }
    }
}
