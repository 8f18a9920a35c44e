/*
 * Keeps a per-player flag that blocks spawns, stored in one YAML file per player UUID under a data
 * subfolder. A single shared instance registers itself as an event listener when created. While
 * saveData is true, joining loads the player's file unless a flag is already in memory, and
 * quitting writes the flag back and drops it from memory. Reads fall back to false and cache it,
 * so a player without a file is allowed to spawn.
 */
package velnerel.data;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

import velnerel.exceptions.ConsoleErrorMessage;
import velnerel.exceptions.DebugMessage;

public class PlayerDataContainer implements Listener {
	
	private static final String dirName = "playerdata";
	private static final String blockSpawnConfigName = "block_spawn";
	private static PlayerDataContainer unique = null;
	private HashMap<UUID,Boolean> blockSpawn = new HashMap<UUID,Boolean>();
	private JavaPlugin plugin;
	private boolean saveData = true;
	
	private PlayerDataContainer(JavaPlugin plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Each call overwrites saveData on the shared instance, even if it already existed.
	 */
	public static PlayerDataContainer instance(JavaPlugin plugin,boolean saveData) {
		PlayerDataContainer instance = instance(plugin);
		instance.saveData = saveData;
		return instance;
	}
	
	/**
	 * The plugin passed on the first call is kept for the data folder and event registration, and
	 * later arguments are ignored.
	 */
	public static PlayerDataContainer instance(JavaPlugin plugin) {
		if ( unique==null )
			unique = new PlayerDataContainer(plugin);
		
		return unique;
	}
	
	public void loadPlayerData(Player p)  {
		File file = new File(getSubDirectory(),p.getUniqueId()+".yml");
		YamlConfiguration ymlFile =  YamlConfiguration.loadConfiguration(file);
		// A missing file, or one without the key, leaves the map untouched, so getBlockSpawn later
		// returns the default false.
		if (ymlFile.contains(blockSpawnConfigName)) {
			boolean block = ymlFile.getBoolean(blockSpawnConfigName);
			blockSpawn.put(p.getUniqueId(),block);
			new DebugMessage(this.getClass().getSimpleName() + ": loaded playerdata for player " + p.getName());
		}
		else {
			new DebugMessage(this.getClass().getSimpleName() + ": could not load playerdata for player " + p.getName() + " (" + p.getUniqueId()+") bc of no or corrupt file");
		}
	}
	
	private boolean getBlockSpawn(Player p) {
		Boolean block = blockSpawn.get(p.getUniqueId());
		//use default value if not set
		if (block==null) {
			block=false;
			blockSpawn.put(p.getUniqueId(), block);
		}
		return block;
	}
	
	public void setBlockSpawn(Player p,boolean block) {
		blockSpawn.put(p.getUniqueId(), block);
	}
	
	public boolean getShouldSpawn(Player p) {
		return !(getBlockSpawn(p));
	}
	
	public void savePlayerData(Player p) {
		File file = new File(getSubDirectory(),p.getUniqueId()+".yml");
		YamlConfiguration ymlFile =  YamlConfiguration.loadConfiguration(file);
		//get default value, if problems with blockSpawn occurred before
		boolean block = getBlockSpawn(p);
		ymlFile.set(blockSpawnConfigName, block);
		try {
			ymlFile.save(file);
			// The entry is removed only after a successful save, so if writing fails the flag
			// stays in memory.
			blockSpawn.remove(p.getUniqueId());
		} catch (IOException e) {
			new ConsoleErrorMessage("Failed to save data (IOException) for "+p.getUniqueId());
			e.printStackTrace();
		}
		new DebugMessage(this.getClass().getSimpleName() + ": saved and unloaded playerdata for player " + p.getName());
	}
	
	private File getSubDirectory() {
		File dir = new File(plugin.getDataFolder(),dirName);
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// A flag already in memory, such as one set before joining or left by a failed save, takes
		// priority over the file.
		if (saveData && !(blockSpawn.containsKey(e.getPlayer().getUniqueId())))
			loadPlayerData(e.getPlayer());
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		if (saveData)
			savePlayerData(e.getPlayer());
	}
	
}
