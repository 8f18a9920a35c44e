// Stand-in for a server's console (no Minecraft server can be had here): starts the stand-in
// server in the current folder, loads the plug-in and reads one line after another.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.scoreboard.Objective;

public class Console {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.enablePlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                if (!line.isBlank())
                    execute(server, line.trim());
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.shutdown();
    }

    /** Runs one console line. */
    public static void execute(Server server, String line) {
        String[] w = line.split("\\s+");
        World world = server.getWorld("world");
        Objective objective = server.getScoreboardManager().getMainScoreboard().getObjective("PLUGIN_PSC");
        switch (w[0]) {
            case "join" -> server.join(w[1]);
            case "quit" -> server.quit(player(server, w[1]));
            case "as" -> server.dispatchCommand(player(server, w[1]), line.split("\\s+", 3)[2]);
            // "perm NAME -PERMISSION" takes a permission away
            case "perm" -> player(server, w[1]).setPermission(w[2].replaceFirst("^-", ""), !w[2].startsWith("-"));
            case "score" -> {
                if (w.length > 2)
                    objective.getScore(w[1]).setScore(Integer.parseInt(w[2]));
                System.out.println(w[1] + " has score " + objective.getScore(w[1]).getScore());
            }
            case "gamemode" -> {
                Player p = player(server, w[1]);
                PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(p, GameMode.valueOf(w[2].toUpperCase()));
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled())
                    p.setGameMode(event.getNewGameMode());
            }
            case "tp" -> player(server, w[1]).teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
            case "bed" -> player(server, w[1]).setBedSpawnLocation(player(server, w[1]).getLocation());
            case "block" -> world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).setType(Material.valueOf(w[4].toUpperCase()));
            case "time" -> world.setTime(Long.parseLong(w[1]));
            case "phantom" -> naturalSpawn(server, player(server, w[1]));
            case "tick" -> server.tick(Long.parseLong(w[1]));
            case "entities" -> {
                for (World each : server.getWorlds())
                    for (Entity e : each.getEntities())
                        if (e instanceof Phantom ph)
                            System.out.println("phantom in " + each.getName() + " at " + ph.getLocation().getBlockX() + " " + ph.getLocation().getBlockY() + " " + ph.getLocation().getBlockZ()
                                    + ": size " + ph.getSize() + ", max health " + ph.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() + ", health " + ph.getHealth()
                                    + ", speed " + ph.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue()
                                    + ", follow range " + ph.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).getValue()
                                    + ", attack damage " + ph.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue()
                                    + ", target " + (ph.getTarget() instanceof Player t ? t.getName() : "none"));
            }
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static Player player(Server server, String name) {
        Player p = server.getPlayerExact(name);
        if (p == null)
            throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    /** The server's own natural spawn: a phantom 20 blocks above the player that then targets the player. */
    private static void naturalSpawn(Server server, Player p) {
        Location l = p.getLocation();
        Phantom phantom = new Phantom(new Location(l.getWorld(), l.getX(), l.getY() + 20, l.getZ()));
        String result = "spawn cancelled";
        if (l.getWorld().addEntity(phantom, SpawnReason.NATURAL)) {
            EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(phantom, p);
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled())
                phantom.setTarget(p);
            // The target is set only when addEntity returned true and the event was not cancelled.
            // Checking the world's list afterwards tells whether a handler removed the phantom.
            result = l.getWorld().getEntities().contains(phantom) ? "stays" : "removed";
        }
        System.out.println("Natural phantom for " + p.getName() + ": " + result);
    }
}
