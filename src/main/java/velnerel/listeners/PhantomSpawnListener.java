/*
 * Decides whether naturally spawned phantoms may stay, based on a player's game mode, objective
 * score and permission, and can apply score-based stats through PhantomStats. In legacy mode the
 * decision is made at spawn time from all players near the phantom. Otherwise the spawn goes
 * ahead, the phantom's UUID is stored, and the decision waits for its first target event. There, a
 * player target that fails the check removes the phantom, while one that passes gets the stats.
 */
package velnerel.listeners;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

import velnerel.data.PhantomStats;
import velnerel.exceptions.DebugMessage;

public class PhantomSpawnListener implements Listener {
    /*true to decide on spawn by the players nearby instead of on the phantom's first target
    */
    private boolean legacy = false;
    /**
     * Holds the UUIDs of natural phantoms whose first target event has not arrived yet. Only the
     * non-legacy path fills it.
     */
    private HashSet<UUID> phantoms = new HashSet<>();

    private Scoreboard scoreboard;
    private String objName;
    private int maxObjValue;
    private List<GameMode> disabledGameModes;

    private boolean giantPhantoms = false;

    public PhantomSpawnListener(String objName, int maxObjValue, List<GameMode> disabledGameModes) {
        // The objective is looked up by name on the main scoreboard at every check rather than
        // stored.
        this.scoreboard = Bukkit.getServer().getScoreboardManager().getMainScoreboard();
        this.objName = objName;
        this.maxObjValue = maxObjValue;
        this.disabledGameModes = disabledGameModes;
    }

    public void setLegacy(boolean legacy){
        this.legacy = legacy;
    }

    public void setGiantPhantoms(boolean giantPhantoms, JavaPlugin plugin){
        // PhantomStats is initiated before the flag turns on. Disabling the flag later does not
        // undo the initiation.
        if(giantPhantoms){
            PhantomStats.initiate(plugin);
        }
        this.giantPhantoms = giantPhantoms;
    }

    private boolean getLegacy(){
        return this.legacy;
    }

    private boolean getGiantPhantoms(){
        return this.giantPhantoms;
    }

    private Scoreboard getScoreboard(){
        return this.scoreboard;
    }

    private String getObjName(){
        return this.objName;
    }

    private int getMaxObjValue(){
        return this.maxObjValue;
    }

    private List<GameMode> getDisabledGameModes(){
        return this.disabledGameModes;
    }

    private String  getStopSpawnPermission(){
        return "velnerel.stopspawn";
    }

    private void doLegacySpawnCancel(CreatureSpawnEvent e){

        if(!(e.getEntity() instanceof Phantom)){
            return;
        }

        // Starts at Integer.MAX_VALUE so the first player's score replaces it. If no player is in
        // range, the value stays unchanged and is passed on as is.
        int lowestScore = Integer.MAX_VALUE;

        // The box reaches 11 blocks horizontally and 40 vertically each way. The first player who
        // fails the check cancels the spawn at once, so later players are not examined.
        for(Entity ent : e.getEntity().getNearbyEntities(11, 40, 11)){
            if(ent instanceof Player){
                Player p = (Player) ent;
                if(getShouldCancelForPlayer(p)){
                    new DebugMessage("Legacy Spawn Cancel: Cancelled spawning because of " + p.getName());
                    e.setCancelled(true);
                    return;
                } else {
                    int scoreP = getScoreboard().getObjective(getObjName()).getScore(p.getName()).getScore();
                    if(lowestScore > scoreP){
                        lowestScore = scoreP;
                    }
                }
            }
        }
        new DebugMessage("Legacy Spawn Cancel: lowest Score in Range: " + lowestScore);
        // The stats follow the lowest score in range; for example, players with scores 5 and 8
        // give 5.
        applyPhantomAttributes(lowestScore, (Phantom) e.getEntity());
    }

    /**
     * Returns true if the player's game mode is disabled, their score is below maxObjValue, or
     * they hold velnerel.stopspawn. The checks run in that order, so the debug line names the
     * first one that matched. For example, with maxObjValue 3, a score of 2 cancels and a score of
     * 3 does not.
     */
    private boolean getShouldCancelForPlayer(Player p){

        if(getDisabledGameModes().contains(p.getGameMode())){
            new DebugMessage("Cancelled spawning for Player "+ p.getName() +" (Gamemode)");
            return true;
        }

        if(getScoreboard().getObjective(getObjName()).getScore(p.getName()).getScore() < getMaxObjValue()){
            new DebugMessage("Cancelled spawning for Player "+ p.getName() +" (Score)");
            return true;
        }

        if(p.hasPermission(getStopSpawnPermission())){
            new DebugMessage("Cancelled spawning for Player "+ p.getName() +" (Permission)");
            return true;
        }

        return false;
    }

    private void applyPhantomAttributes(int score, Phantom phantom){
        if(getGiantPhantoms()){
            PhantomStats.applyPhantomStats(score, phantom, getMaxObjValue());
        }
    }

    private void applyPhantomAttributes(Player p, Phantom phantom){
        applyPhantomAttributes(getScoreboard().getObjective(getObjName()).getScore(p.getName()).getScore(), phantom);
    }

    @EventHandler
    public void onPhantomSpawn(CreatureSpawnEvent e){
        if(e.isCancelled()){
            return;
        }

        if(!(e.getEntity() instanceof Phantom)){
            return;
        }

        if(!e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.NATURAL)){
            return;
        }

        if(getLegacy()){
            doLegacySpawnCancel(e);
            return;
        }

        phantoms.add(e.getEntity().getUniqueId());
        new DebugMessage("Added Phantom to observation. ("+e.getEntity().getUniqueId()+")");
        new DebugMessage("Observation List (phantoms) size = " + phantoms.size());
    }

    @EventHandler
    public void onPhantomTarget(EntityTargetLivingEntityEvent e){
        // In legacy mode spawns were already decided at spawn time and the set stays empty, so
        // target events are ignored.
        if(getLegacy() || e.isCancelled()){
            return;
        }
        if(!(e.getEntity() instanceof Phantom)){
            return;
        }

        if(!phantoms.contains(e.getEntity().getUniqueId())){
            return;
        }

        // A target that is not a player neither removes the phantom nor applies stats, but
        // observation still ends below.
        if(e.getTarget() instanceof Player){

            Player p = (Player) e.getTarget();

            if(getShouldCancelForPlayer(p)){
                e.getEntity().remove();
                new DebugMessage("Phantom removed for player " + p.getName());
            } else {
                applyPhantomAttributes(p, (Phantom) e.getEntity());
            }
        }

        // Removing the UUID here means later retargets by this phantom are never checked again.
        if(phantoms.remove(e.getEntity().getUniqueId())){
            new DebugMessage("Removed Phantom from observation. ("+e.getEntity().getUniqueId()+")");
        }
        new DebugMessage("Observation List (phantoms) size = " + phantoms.size());

    }

}
