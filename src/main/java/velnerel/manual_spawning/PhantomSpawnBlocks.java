/*
 * Decides whether the block column above a player cancels a phantom spawn, using the world and
 * material sets built by ManualSpawnInitializer. Outside enabledWorlds the result is always false.
 */
package velnerel.manual_spawning;

import java.util.HashSet;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

import velnerel.exceptions.DebugMessage;

public class PhantomSpawnBlocks {
    private boolean noSolid;
    private HashSet<World> enabledWorlds;
    private HashSet<Material> ignoredSolid;
    private HashSet<Material> addedBlocks;

    public PhantomSpawnBlocks(boolean noSolid, HashSet<World> enabledWorlds, HashSet<Material> ignoredSolid, HashSet<Material> addedBlocks) {
        this.noSolid = noSolid;
        this.enabledWorlds = enabledWorlds;
        this.ignoredSolid = ignoredSolid;
        this.addedBlocks = addedBlocks;
    }

    /**
     * @param p player
     * @return true if a block above the player should cancel the spawn
     */
    public boolean getShouldCancelOverAboveBlocks(Player p) {
        boolean shouldCancel = false;
        // check every block above the player up to the highest block
        World world = p.getWorld();
        if (enabledWorlds.contains(world)) {
            int x = p.getLocation().getBlockX();
            int z = p.getLocation().getBlockZ();
            // Scans from one above the player up to the highest block inclusive: a player at Y 64
            // under a highest block at 70 gets 65 to 70 checked, while one standing on the highest
            // block gets no check.
            for (int y = (p.getLocation().getBlockY() + 1); y <= p.getWorld().getHighestBlockYAt(p.getLocation()); ++y) {
                Material blockType = world.getBlockAt(x, y, z).getType();
                // Solid blocks count only when noSolid is set; added blocks count regardless.
                if (noSolid && blockType.isSolid() && !ignoredSolid.contains(blockType)) {
                    new DebugMessage("SpawnRunnable (PhantomSpawnBlocks): Solid-Block at Y = "+y);
                    shouldCancel = true;
                    break;
                }

                if (addedBlocks.contains(blockType)) {
                    new DebugMessage("SpawnRunnable (PhantomSpawnBlocks): Added-Block at Y = "+y);
                    shouldCancel = true;
                    break;
                }
            }
        }
        return shouldCancel;
    }
}
