// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.util.Consumer;

public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    private long time = 0;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    /** 0 to 23999. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = Math.floorMod(time, 24000L);
    }

    public int getSeaLevel() {
        return 63;
    }

    /** Every entity in the world, players too. */
    public List<Entity> getEntities() {
        return entities;
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities)
            if (e instanceof Player p)
                players.add(p);
        return players;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(x, y, z));
    }

    /** The y of the highest block that is not AIR in the column, or -64 when there is none. */
    public int getHighestBlockYAt(Location loc) {
        int highest = -64;
        for (Block b : blocks.values())
            if (b.getX() == loc.getBlockX() && b.getZ() == loc.getBlockZ() && b.getType() != Material.AIR)
                highest = Math.max(highest, b.getY());
        return highest;
    }

    public <T extends Entity> T spawn(Location loc, Class<T> clazz) {
        return spawn(loc, clazz, null);
    }

    /** Creates the phantom, hands it to the function before it is added, then adds it like any CUSTOM spawn. */
    public <T extends Entity> T spawn(Location loc, Class<T> clazz, Consumer<? super T> function) {
        T entity = clazz.cast(new Phantom(loc));
        if (function != null)
            function.accept(entity);
        addEntity((LivingEntity) entity, SpawnReason.CUSTOM);
        return entity;
    }

    /** Fires CreatureSpawnEvent and adds the entity unless a listener cancelled it. */
    public boolean addEntity(LivingEntity entity, SpawnReason reason) {
        CreatureSpawnEvent event = new CreatureSpawnEvent(entity, reason);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled())
            return false;
        entities.add(entity);
        return true;
    }

    @Override
    public String toString() {
        return "World{name=" + name + "}";
    }
}
