/*
 * Reads the phantom_spawn section of the plugin config, checks every value it needs, and turns the
 * values into spawn-condition, spawn-block and spawn-area objects plus a SpawnRunnable that
 * receives all of them together with the constructor arguments. The constructor drives the whole
 * path: it throws IllegalArgumentException if the enable flag is false, builds the parts in order,
 * creates DisableNaturalPhantomSpawning and schedules the runnable's first run. Every typed read
 * goes through a check helper that reports the offending key to the console and throws, so one bad
 * value aborts setup before natural spawning is touched.
 */
package velnerel.manual_spawning;

import java.util.HashSet;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

import velnerel.exceptions.ConsoleErrorMessage;
import velnerel.exceptions.ConsoleWarningMessage;
import velnerel.exceptions.DebugMessage;
import velnerel.listeners.DisableNaturalPhantomSpawning;

public class ManualSpawnInitializer
{
    // Paths used for the config.yml
    private static final String sectionPath = "phantom_spawn";
    
    private final String enabledPath = "enable_manual_phantom_spawning";
    
    /**
     * The four keys that follow are looked up inside this subsection, not directly under
     * phantom_spawn.
     */
    private final String conditionsSectionPath = "general_restrictions";
    private final String conditionsSeaLevelPath = "player_above_sea_level";
    private final String conditionsMaxLightLevelPath = "max_light_level";
    private final String conditionsMaxGroupSizePath = "max_group_size";
    private final String conditionsSpawnChanceMultiplierPath = "spawn_chance_multiplier";
    
    private final String worldSectionPath = "world_restrictions";
    private final String disableDayWorldsPath = "disable_day_worlds";
    /**
     * Subsection whose keys are lower-cased World.Environment names, each mapped to a boolean; see
     * getEnabledWorlds.
     */
    private final String enabledEnvironmentsPath = "enabled_environments";
    private final String disabledWorldsPath = "disabled_worlds";
    
    private final String attemptsSectionPath = "spawn_attempts";
    private final String minDelayPath = "min_delay";
    private final String maxDelayPath = "max_delay";
    
    private final String spawnBlocksSectionPath = "spawn_blocks";
    private final String spawnBlocksNoSolidPath = "no_solid_block_above_player";
    /**
     * Same key name as enabledEnvironmentsPath but read inside spawn_blocks, so the block check
     * can use a different world set than the global one.
     */
    private final String spawnBlocksEnabledEnvironmentsPath = "enabled_environments";
    private final String spawnBlocksDisabledWorldsPath = "disabled_worlds";
    private final String spawnBlocksIgnoredSolidPath = "ignored_solid_blocks";
    private final String spawnBlocksAddBlocksPath = "add_blocks";
    
    private final String areaSectionPath = "spawn_area";
    private final String minYPath = "min_height";
    private final String maxYPath = "max_height";
    private final String planeDiameterPath = "xz_plane_diameter";
    
    private final String bedProtectionSectionPath = "bed_protection";
    private final String bedSpawnOptionPath = "bed_spawn_not_near";
    private final String bedSpawnRadiusPath = "bed_spawn_protection_radius";
    
    // Values related to the PSC Plugin
    private JavaPlugin plugin;
    /**
     * Not read here; it is passed on unchanged to SpawnRunnable.
     */
    private int maxObjValue;
    private List<GameMode> disabledGameModes;
    private boolean giantPhantoms;
    
    ////////
    
    public ManualSpawnInitializer(JavaPlugin plugin, int maxObjValue, List<GameMode> disabledGameModes, boolean giantPhantoms) throws IllegalArgumentException
    {
        // The enabled check runs before any field is set, so a disabled config schedules nothing,
        // and the exception is the only signal of this to the caller.
        ConfigurationSection section = plugin.getConfig().getConfigurationSection(sectionPath);
        // check enabled
        if (!checkBooleanValue(section, enabledPath))
        {
            new DebugMessage("ManualSpawnInitializer: not enabled");
            // Thrown without a message; the DebugMessage above is the only record of why.
            throw new IllegalArgumentException();
        }
        
        ///////////////
        
        this.plugin = plugin;
        this.maxObjValue = maxObjValue;
        this.disabledGameModes = disabledGameModes;
        this.giantPhantoms = giantPhantoms;
        
        // These three are built first because initializeSpawnRunnable takes them as arguments, and
        // any invalid value in them throws before natural spawning is disabled.
        PhantomSpawnConditions phantomSpawnConditions = initializePhantomSpawnConditions(section);
        PhantomSpawnBlocks phantomSpawnBlocks = initializePhantomSpawnBlocks(section);
        PhantomSpawnArea phantomSpawnArea = initializePhantomSpawnArea(section);
        SpawnRunnable spawnRunnable = initializeSpawnRunnable(section, phantomSpawnConditions, phantomSpawnBlocks, phantomSpawnArea);
        
        // Reached only after every config value has passed its check, so natural phantom spawning
        // is left alone when the config is rejected.
        new DisableNaturalPhantomSpawning(plugin);
        
        // The same value is scheduled and logged, so the debug line shows the real first wait.
        int delay = spawnRunnable.getNewDelay();
        spawnRunnable.runTaskLater(plugin, delay);
        
        new DebugMessage("ManualSpawnInitializer: Completed Initialization! (First delay = "+delay+")");
    }
    
    
    ////////////////////////////////////////////////////////////////
    private PhantomSpawnConditions initializePhantomSpawnConditions(ConfigurationSection mainSection) throws IllegalArgumentException
    {
        ConfigurationSection section = mainSection.getConfigurationSection(conditionsSectionPath);
        // check inputs
        boolean seaLevel = checkBooleanValue(section, conditionsSeaLevelPath);      
        // Only the type is checked; no range is enforced, so negative values pass.
        int maxLightLevel = checkIntegerValue(section, conditionsMaxLightLevelPath);
        int maxGroupSize = checkIntegerValue(section, conditionsMaxGroupSizePath);
        double spawnChanceMultiplier = checkDoubleValue(section, conditionsSpawnChanceMultiplierPath);
        
        return new PhantomSpawnConditions(seaLevel, maxLightLevel, maxGroupSize, spawnChanceMultiplier);
    }
    
    private PhantomSpawnBlocks initializePhantomSpawnBlocks(ConfigurationSection mainSection) throws IllegalArgumentException
    {
        ConfigurationSection section = mainSection.getConfigurationSection(spawnBlocksSectionPath);
        // check inputs
        boolean noSolid = checkBooleanValue(section, spawnBlocksNoSolidPath);
        // Uses the spawn_blocks subsection's own environment and disabled-world keys; an empty
        // result is accepted here, unlike the global world list.
        HashSet<World> enabledWorlds = getEnabledWorlds(section, spawnBlocksEnabledEnvironmentsPath, spawnBlocksDisabledWorldsPath);
        new DebugMessage("ManualSpawnInitializer: Enabled Worlds for SpawnBlocks: "+enabledWorlds.toString());
        // Unknown material names are dropped with a warning instead of failing, so both sets may
        // be empty.
        HashSet<Material> ignoreSolid = getMaterialList(section, spawnBlocksIgnoredSolidPath);
        HashSet<Material> addedBlocks = getMaterialList(section, spawnBlocksAddBlocksPath);

        
        return new PhantomSpawnBlocks(noSolid, enabledWorlds, ignoreSolid, addedBlocks);
    }
    
    private PhantomSpawnArea initializePhantomSpawnArea(ConfigurationSection mainSection) throws IllegalArgumentException
    {
        ConfigurationSection section = mainSection.getConfigurationSection(areaSectionPath);
        // check inputs
        int minY = checkIntegerValue(section, minYPath);
        // minY and maxY are not compared here; PhantomSpawnArea later draws a random offset
        // between them inclusive.
        int maxY = checkIntegerValue(section, maxYPath);
        int diameter = checkIntegerValue(section, planeDiameterPath);
        
        return new PhantomSpawnArea(minY, maxY, diameter);
    }
    
    
    private SpawnRunnable initializeSpawnRunnable(ConfigurationSection mainSection, PhantomSpawnConditions phantomSpawnConditions, PhantomSpawnBlocks phantomSpawnBlocks, PhantomSpawnArea phantomSpawnArea) throws IllegalArgumentException
    {
        // Fixed literal passed to SpawnRunnable as objName.
        String objName = "PLUGIN_PSC";
        
        // The global world list is read first; if it is empty, the remaining keys are never read
        // and no runnable is built.
        HashSet<World> enabledWorlds = getEnabledWorlds(mainSection);
        
        // check inputs
        boolean disableDayWorlds = checkBooleanValue(mainSection.getConfigurationSection(worldSectionPath), disableDayWorldsPath);
        
        ConfigurationSection section = mainSection.getConfigurationSection(attemptsSectionPath);
        int minDelay = checkIntegerValue(section, minDelayPath);
        int maxDelay = checkIntegerValue(section, maxDelayPath);

        // The local section variable is reused for bed_protection after both delays have been
        // read.
        section = mainSection.getConfigurationSection(bedProtectionSectionPath);
        boolean bedSpawnProtection = checkBooleanValue(section, bedSpawnOptionPath);
        // Integers are accepted too, e.g. a radius written as 8 comes back as 8.0.
        double bedSpawnProtectionRadius = checkDoubleValue(section, bedSpawnRadiusPath);
        
        return new SpawnRunnable(plugin, objName, maxObjValue, disabledGameModes, enabledWorlds, disableDayWorlds, phantomSpawnConditions, giantPhantoms, minDelay, maxDelay, phantomSpawnBlocks, phantomSpawnArea, bedSpawnProtection, bedSpawnProtectionRadius);
    }
    
    ////////////////////////////////////////////////////////////////
    private boolean checkBooleanValue(ConfigurationSection section, String pathName) throws IllegalArgumentException
    {
        // A missing key fails as well, since isBoolean is false for an absent path, so every key
        // read through these helpers is mandatory.
        if (!section.isBoolean(pathName))
        {
            new ConsoleErrorMessage(sectionPath, section.getName(), pathName + " must be a Boolean!");
            throw new IllegalArgumentException();
        }
        return section.getBoolean(pathName);
    }
    
    private int checkIntegerValue(ConfigurationSection section, String pathName) throws IllegalArgumentException
    {
        if (!section.isInt(pathName))
        {
            new ConsoleErrorMessage(sectionPath, section.getName(), pathName + " must be an Integer!");
            throw new IllegalArgumentException();
        }
        return section.getInt(pathName);
    }
    
    private double checkDoubleValue(ConfigurationSection section, String pathName) throws IllegalArgumentException
    {
        // YAML parses a value like 2 as an int, so the isInt branch lets whole-number values pass
        // alongside decimals.
        if (!(section.isInt(pathName) || section.isDouble(pathName)))
        {
            new ConsoleErrorMessage(sectionPath, section.getName(), pathName + " must be a Double!");
            throw new IllegalArgumentException();
        }
        return section.getDouble(pathName);
    }
    
    /**
     * Goes through every server world, skips those named in the disabled list, and keeps those
     * whose environment key is true. Example: a NETHER world is looked up under "nether"; if that
     * key is false the world is dropped, and if it is absent or not a boolean, checkBooleanValue
     * throws, so each environment present on the server needs an entry.
     */
    private HashSet<World> getEnabledWorlds(ConfigurationSection section, String enabledWorldEnvPath, String disabledWorldsPath) throws IllegalArgumentException
    {
        HashSet<World> enabledWorlds = new HashSet<World>();
        ConfigurationSection worldEnvSection = section.getConfigurationSection(enabledWorldEnvPath);
        // read values from config
        for (World world : plugin.getServer().getWorlds())
        {
            // Matched by exact world name.
            if (!section.getStringList(disabledWorldsPath).contains(world.getName()))
            {
                if (checkBooleanValue(worldEnvSection, world.getEnvironment().toString().toLowerCase())) {enabledWorlds.add(world);}
            }
        }
        return enabledWorlds;
    }


    private HashSet<World> getEnabledWorlds(ConfigurationSection mainSection) throws IllegalArgumentException
    {
        // Reads the worlds which are enabled
        ConfigurationSection section = mainSection.getConfigurationSection(worldSectionPath);
        // check inputs
        HashSet<World> enabledWorlds = getEnabledWorlds(section, enabledEnvironmentsPath, disabledWorldsPath);
        // At least one world must be enabled globally; otherwise setup aborts here.
        if (enabledWorlds.isEmpty())
        {
            new ConsoleErrorMessage(sectionPath, section.getName(), "No world was enabled");
            throw new IllegalArgumentException();
        }  
        new DebugMessage("ManualSpawnInitializer: Global enabled worlds: "+enabledWorlds.toString());
        return enabledWorlds;
    }


    /**
     * Names are resolved with Material.matchMaterial; duplicates collapse in the set, and a
     * missing list yields an empty set.
     */
    private HashSet<Material> getMaterialList(ConfigurationSection section, String listPath) throws IllegalArgumentException
    {
        HashSet<Material> matList = new HashSet<Material>();
        for (String matName : section.getStringList(listPath))
        {
            Material mat = Material.matchMaterial(matName);
            if (mat == null)
            {
                // Only a warning, so one mistyped name does not abort initialization.
                new ConsoleWarningMessage(section.getName(), listPath, matName + " is no material and was therefore ignored.");
                continue;
            }
            matList.add(mat);
        }
        return matList;
    }


    
}
