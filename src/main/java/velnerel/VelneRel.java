/*
 * Starts the plug-in: loads config.yml and sets debug output. It makes sure the main scoreboard
 * has the time-since-rest objective. It then sets up player data, the velnerel command and a
 * listener that resets scores on game-mode changes. Spawning is set up last:
 * ManualSpawnInitializer is tried first, and the natural-spawn listener is registered only when
 * that constructor throws IllegalArgumentException. Config values are read straight from
 * getConfig, so saveDefaultConfig must run before any of them.
 */
package velnerel;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

import velnerel.data.PlayerDataContainer;
import velnerel.exceptions.DebugMessage;
import velnerel.listeners.GameModeListener;
import velnerel.listeners.PhantomCommands;
import velnerel.listeners.PhantomSpawnListener;
import velnerel.manual_spawning.ManualSpawnInitializer;

/**
 * Main class named in plugin.yml: reads config.yml and sets every part of the plugin going.
 */
public class VelneRel extends JavaPlugin {
    // The objective name ManualSpawnInitializer uses as well.
    private static final String objName = "PLUGIN_PSC";

    @Override
    public void onEnable() {
        saveDefaultConfig();
        DebugMessage.setDebug(getConfig().getBoolean("debug"));

        // The score is the player's ticks since the last rest.
        Scoreboard scoreboard = getServer().getScoreboardManager().getMainScoreboard();
        // Registering an objective under a name that already exists throws in Bukkit, so an
        // objective left on the main scoreboard from an earlier run is reused.
        Objective objective = scoreboard.getObjective(objName);
        if (objective == null)
            objective = scoreboard.registerNewObjective(objName, "minecraft.custom:minecraft.time_since_rest", objName);

        PlayerDataContainer.instance(this, getConfig().getBoolean("save_player_data"));
        getCommand("velnerel").setExecutor(new PhantomCommands(this));
        getServer().getPluginManager().registerEvents(new GameModeListener(objective, getGameModes("score_reset_gamemodes"), "velnerel.keepscore"), this);

        int maxObjValue = getConfig().getInt("max_obj_value");
        List<GameMode> disabledGameModes = getGameModes("disabled_gamemodes");
        boolean giantPhantoms = getConfig().getBoolean("giant_phantoms");
        try {
            // The object is not kept, so everything it sets up has to come from its constructor.
            new ManualSpawnInitializer(this, maxObjValue, disabledGameModes, giantPhantoms);
        } catch (IllegalArgumentException e) {
            // Manual spawning is off or its section is invalid: natural spawning stays.
            PhantomSpawnListener listener = new PhantomSpawnListener(objName, maxObjValue, disabledGameModes);
            listener.setLegacy(getConfig().getBoolean("legacy_spawn_check"));
            listener.setGiantPhantoms(giantPhantoms, this);
            getServer().getPluginManager().registerEvents(listener, this);
        }
    }

    private List<GameMode> getGameModes(String path) {
        List<GameMode> gameModes = new ArrayList<>();
        // Names must match the enum constant exactly, e.g. CREATIVE; valueOf throws for creative
        // or an unknown name, and for both paths read here nothing catches it.
        for (String name : getConfig().getStringList(path))
            gameModes.add(GameMode.valueOf(name));
        return gameModes;
    }
}
