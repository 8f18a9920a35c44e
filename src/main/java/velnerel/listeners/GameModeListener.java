/*
 * Sets a player's score in the given objective to zero when they switch into one of the listed
 * game modes, unless they hold the given permission. It runs at MONITOR priority, so it sees the
 * final outcome of the change and skips changes another listener cancelled. Unlike the spawn
 * canceller, the constructor does not register itself.
 */
package velnerel.listeners;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.scoreboard.Objective;

import velnerel.exceptions.DebugMessage;

/*Used to reset the score in the objective of a player if he changes to one of the enabled gamemodes,
unless he has the given permission.
 */
public class GameModeListener implements Listener {
    private Objective obj;
    private List<GameMode> enabledGameModes;
    private String permissionName;

    public GameModeListener(Objective scoreboardObj, List<GameMode> enabledGameModes, String permissionName) {
        this.obj = scoreboardObj;
        this.enabledGameModes = enabledGameModes;
        this.permissionName = permissionName;
    }


    private Objective getScoreboardObj(){
        return this.obj;
    }

    private List<GameMode> getEnabledGameModes(){
        return this.enabledGameModes;
    }

    private String getPermissionName(){
        return this.permissionName;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onGameModeChange(PlayerGameModeChangeEvent e){
        if(e.isCancelled()){
            return;
        }

        // Only the new mode is checked, so leaving a listed mode resets nothing.
        if(!getEnabledGameModes().contains(e.getNewGameMode())){
            return;
        }

        Player p = e.getPlayer();

        if(!p.hasPermission(getPermissionName())){
            // The score entry is keyed by the player's name.
            getScoreboardObj().getScore(p.getName()).setScore(0);
            new DebugMessage("Reset score for player " + p.getName());
        } else {
            new DebugMessage("Did not reset score because of Permission");
        }


    }

}
