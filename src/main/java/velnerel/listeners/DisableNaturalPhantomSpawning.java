/*
 * Cancels natural phantom spawns. The constructor registers the listener with the plugin manager,
 * so no separate registration is needed.
 */
package velnerel.listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.Phantom;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

/*Listener which cancels every natural phantom spawn.
*/
public class DisableNaturalPhantomSpawning implements Listener {

    public DisableNaturalPhantomSpawning(JavaPlugin plugin){
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPhantomSpawn(CreatureSpawnEvent e){
        // Spawns that are already cancelled are left alone. Phantoms from any spawn reason other
        // than NATURAL pass through.
        if(e.isCancelled()){
            return;
        }

        if(!(e.getEntity() instanceof Phantom)){
            return;
        }

        if(!e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.NATURAL)){
            return;
        }

        e.setCancelled(true);
    }

}
