/*
 * Spawns phantoms around qualifying players in each enabled world, then schedules a fresh copy of
 * itself after a random delay instead of repeating. Each run walks the enabled worlds, skips
 * daytime overworlds when configured, and passes every player through a chain of checks: player
 * data, permission, game mode, scoreboard score, sea level, spawn blocks and bed distance. Any
 * failing check skips that player. The player's score on the main scoreboard objective decides
 * whether they qualify and, per candidate point, the spawn chance. With giant phantoms on, each
 * phantom is set up through PhantomStatsConsumer with that score and the maximum value.
 */
package velnerel.manual_spawning;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;

import velnerel.data.PhantomStats;
import velnerel.data.PlayerDataContainer;
import velnerel.exceptions.DebugMessage;

public class SpawnRunnable extends BukkitRunnable {
    
    // dependencies
    private JavaPlugin plugin;
    
    // config
    private Scoreboard scoreboard;  //storage of counted insomnia per playerData
    private String objName;
    private int maxObjValue;        // scores below this value get no spawns
    private List<GameMode> disabledGameModes;
    private HashSet<World> enabledWorlds;
    private boolean disableDayWorlds;
    /**
     * World time at or below this tick count counts as day in isNormalDayWorld, so 0 to 12000
     * inclusive is skipped when day worlds are disabled.
     */
    private static final int dayLength = 12000;
    private PhantomSpawnConditions spawnConditions;
    private boolean giantPhantoms;
    private int minDelay;
    private int maxDelay;
    private PhantomSpawnBlocks spawnBlocks;
    private PhantomSpawnArea spawnArea;

    private boolean bedSpawnProtection;
    /**
     * The radius is stored squared so the bed check can compare against distanceSquared directly;
     * a radius of 10 is stored as 100.
     */
    private double bedSpawnProtectionRadiusSquared;

    // Constructor
    public SpawnRunnable(JavaPlugin plugin, String objName, int maxObjValue, List<GameMode> disabledGameModes,
            HashSet<World> enabledWorlds, boolean disableDayWorlds, PhantomSpawnConditions spawnConditions,
            boolean giantPhantoms, int minDelay, int maxDelay, PhantomSpawnBlocks spawnBlocks, PhantomSpawnArea spawnArea,
            boolean bedSpawnProtection, double bedSpawnProtectionRadius) {
        this.plugin = plugin;
        // The main scoreboard is always used; the objective named objName is only looked up on it
        // during each run, not here.
        this.scoreboard = Bukkit.getServer().getScoreboardManager().getMainScoreboard();
        this.objName = objName;
        this.maxObjValue = maxObjValue;
        this.disabledGameModes = disabledGameModes;
        this.enabledWorlds = enabledWorlds;
        this.disableDayWorlds = disableDayWorlds;
        this.spawnConditions = spawnConditions;
        // Each rescheduled copy passes through this constructor, so the isInitiated check keeps
        // PhantomStats from being initiated again on every run.
        if (giantPhantoms && !PhantomStats.isInitiated()) {
            PhantomStats.initiate(plugin);
        }
        this.giantPhantoms = giantPhantoms;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.spawnBlocks = spawnBlocks;
        this.spawnArea = spawnArea;
        this.bedSpawnProtection = bedSpawnProtection;
        this.bedSpawnProtectionRadiusSquared = Math.pow(bedSpawnProtectionRadius, 2);
    }

    /**
     * @return new instance of runnable with same configuration data
     */
    private SpawnRunnable copy() {
        // The same list, set and condition objects are passed on, not duplicates. The radius is
        // square-rooted because the constructor squares it again, so 100 becomes 10 and then 100.
        return new SpawnRunnable (
                plugin,
                getObjName(),
                getMaxObjValue(),
                getDisabledGameModes(),
                getEnabledWorlds(),
                getDisableDayWorlds(),
                getPhantomSpawnConditions(),
                getGiantPhantoms(),
                minDelay,
                maxDelay,
                spawnBlocks,
                spawnArea,
                bedSpawnProtection,
                Math.sqrt(bedSpawnProtectionRadiusSquared));
    }

    // getters
    private Scoreboard getScoreboard() {
        return scoreboard;
    }
    private String getObjName() {
        return objName;
    }
    private int getMaxObjValue() {
        return maxObjValue;
    }
    private List<GameMode> getDisabledGameModes() {
        return disabledGameModes;
    }
    private String getStopSpawnPermission() {
        return "velnerel.stopspawn";
    }
    private HashSet<World> getEnabledWorlds() {
        return enabledWorlds;
    }
    private boolean getDisableDayWorlds() {
        return disableDayWorlds;
    }
    private PhantomSpawnConditions getPhantomSpawnConditions() {
        return spawnConditions;
    }
    private boolean getGiantPhantoms() {
        return giantPhantoms;
    }
    public int getNewDelay() {
        // The upper bound is exclusive, so adding one makes maxDelay reachable: min 100 and max
        // 200 give a delay from 100 to 200 ticks. maxDelay must not be below minDelay, or nextInt
        // throws.
        return ThreadLocalRandom.current().nextInt(minDelay, maxDelay + 1);
    }

    static private boolean isNormalDayWorld(World world) {
                // Only NORMAL environment worlds can count as day; nether and end worlds are never
                // skipped by this check.
                if (       world.getEnvironment().equals(World.Environment.NORMAL)
                        && world.getTime() <= dayLength) {
                    return true;
                } else {
                    return false;
                }
    }
    static private boolean isPlayerUnderSeaLevel(Player p) {
        // True only when the player's Y is strictly below the world's sea level; standing exactly
        // at sea level still allows spawns.
        if (p.getWorld().getSeaLevel() > p.getLocation().getY()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the score if any phantom spawns should be cancelled
     */
    private boolean shouldCancelOverScore(int score) {
        // True means cancel: with maxObjValue 72000, a score of 50000 cancels and a score of 72000
        // allows spawning.
        if (score < getMaxObjValue()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isBedSpawnProtected(Player p) {
        if (bedSpawnProtection == false)
            return false;
        
        Location bedLoc = p.getBedSpawnLocation();
        // The worlds are compared first because Location.distanceSquared throws when the two
        // locations are in different worlds. A player with no bed spawn is never protected.
        if (bedLoc != null)
            if (    bedLoc.getWorld().equals(p.getLocation().getWorld())
                    && bedLoc.distanceSquared(p.getLocation()) <= bedSpawnProtectionRadiusSquared) {
                return true;
            }
        return false;
    }

    /**
     * Returns Locations that are considered for Phantom Spawns under consideration of Y level and spawn area
     * 
     * @return The Locations that meet Parameters of spawn area and Y level
     */
    private HashSet<Location> getPossibleSpawnLocations(Location pLoc) {
        HashSet<Location> locations = new HashSet<Location>();
        // Every candidate shares this single Y from the spawn area; only x and z are random.
        int y = spawnArea.getBlockHeightForSpawnPlane(pLoc);
        int halfDiameter = spawnArea.getHalfDiameter();
        for (int i = 0; i < getPhantomSpawnConditions().getMaxGroupSize(); i++) {
            // x and z are drawn inclusively around the player's block: halfDiameter 10 at x 100
            // gives 90 to 110.
            int x = ThreadLocalRandom.current().nextInt(pLoc.getBlockX()-halfDiameter, pLoc.getBlockX()+halfDiameter+1);
            int z = ThreadLocalRandom.current().nextInt(pLoc.getBlockZ()-halfDiameter, pLoc.getBlockZ()+halfDiameter+1);
            
            // Identical coordinates collapse in the HashSet, so fewer than maxGroupSize locations
            // can result.
            locations.add(new Location(pLoc.getWorld(), x, y, z));
        }
        return locations;
    }

    /**
     * Filters the possible spawn locations by spawn chance and light level
     */
    private HashSet<Location> getSpawnLocations (Player p) {
        HashSet<Location> locations = getPossibleSpawnLocations(p.getLocation());

        Iterator<Location> iter = locations.iterator();
        while (iter.hasNext()) {
            // local variables
            Location loc = iter.next();
            // The score is read again for each location; it is the same player's score each time.
            int score = getScoreboard()
                    .getObjective(getObjName())
                    .getScore(p.getName())
                    .getScore();

            // Math.random is below 1, so a chance of 1 or more keeps every location. A location
            // survives only when the roll does not exceed the chance for this score.
            if (Math.random() > getPhantomSpawnConditions().getSpawnChance(score)) {
                iter.remove();
                new DebugMessage("SpawnRunnable: Removed possible SpawnLocation (Chance)");
            } else if (loc.getBlock().getLightLevel() > getPhantomSpawnConditions().getMaxLightLevel()) {
                new DebugMessage("SpawnRunnable: Removed possible SpawnLocation (LightLevel)");
                iter.remove();
            }

            // Logged once per candidate, so the size shrinks as removals happen during iteration.
            new DebugMessage("SpawnRunnable: Size of possible Locations = " + locations.size());
        }
        return locations;
    }

    @Override
    public void run() {

        // spawning phantoms
        for(World world : getEnabledWorlds()) {
            if (getDisableDayWorlds()) {
                if (isNormalDayWorld(world)) {
                    new DebugMessage("SpawnRunnable: Skipped world " + world.getName() + " (Day)");
                    continue;
                }
            }

            // Iterate through players in applicable world
            for(Player p : world.getPlayers()) {
                
                // Should player spawn phantoms according to plugin or server state for that player
                if (!PlayerDataContainer.instance(plugin).getShouldSpawn(p)) {
                    new DebugMessage("SpawnRunnable: No Spawn for " + p.getName() + " (PlayerData)");
                    continue;
                }

                if (p.hasPermission(getStopSpawnPermission())) {
                    new DebugMessage("SpawnRunnable: No Spawn for " + p.getName() + " (Permission)");
                    continue;
                }
                
                if (getDisabledGameModes().contains(p.getGameMode())) {
                    new DebugMessage("SpawnRunnable: No Spawn for " + p.getName() + " (GameMode = " + p.getGameMode().name() + ")");
                    continue;
                }
                
                // Cancel spawn due to count
                int score = getScoreboard().getObjective(getObjName())
                                           .getScore(p.getName())
                                           .getScore();
                if(shouldCancelOverScore(score)) {
                    new DebugMessage("SpawnRunnable: No Spawn for "+p.getName()+" (Score = "+score+")");
                    continue;
                }

                if (getPhantomSpawnConditions().getRespectSeaLevel()
                        && isPlayerUnderSeaLevel(p)) {
                    new DebugMessage("SpawnRunnable: No Spawn for "+ p.getName() + "  (Sea Level)");
                    continue;
                }
                
                if (spawnBlocks.getShouldCancelOverAboveBlocks(p)) {
                    new DebugMessage("SpawnRunnable: No Spawn for " + p.getName() + " (SpawnBlocks)");
                    continue;
                }

                if (isBedSpawnProtected(p)) {
                    new DebugMessage("SpawnRunnable: No Spawn for " + p.getName() + " (Bed Spawn Protected)");
                    continue;
                }
                
                // An empty set from getSpawnLocations simply spawns nothing for this player.
                for (Location loc : getSpawnLocations(p)) {
                    if (getGiantPhantoms()) {
                        // The consumer passed to World.spawn runs before the phantom is added to
                        // the world, so its stats are applied from the start.
                        world.spawn(loc, Phantom.class, new PhantomStatsConsumer(score, maxObjValue, p));
                    } else {
                        world.spawn(loc, Phantom.class);
                    }
                    new DebugMessage("SpawnRunnable: Spawned Phantom for player " + p.getName() + " at " + loc.toString());
                }

            }
        }

        int delay = getNewDelay();
        // create new runnable and schedule it with new delay
        copy().runTaskLater(plugin, delay);
        new DebugMessage("SpawnRunnable: Created new Runnable with delay = " + delay);
    }
}
