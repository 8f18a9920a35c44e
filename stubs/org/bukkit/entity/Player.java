// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location bedSpawnLocation;
    private final Map<String, Boolean> permissions = new HashMap<>();

    /** The UUID comes from the name, as on a server in offline mode, so it is the same after a restart. */
    public Player(String name, Location location) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public Location getBedSpawnLocation() {
        return bedSpawnLocation;
    }

    public void setBedSpawnLocation(Location bedSpawnLocation) {
        this.bedSpawnLocation = bedSpawnLocation;
    }

    /** Grants (true) or takes away (false) a permission; others keep their default from plugin.yml. */
    public void setPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.getOrDefault(permission, Bukkit.getServer().getPermissionDefault(permission));
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
