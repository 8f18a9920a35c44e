/*
 * Tests the scheduled spawn task that manual spawning sets up. Every test starts from settings
 * that make it predictable: a fixed 100-tick delay, groups of one, a chance multiplier of 100, a
 * height of exactly 20 and no spread. With these, a phantom lands at a known block above the
 * player. Phantoms are counted in the overworld only, and a round of ticks that adds none shows
 * that a check held.
 */
package velnerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Phantom;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ManualSpawnTest {
    @TempDir
    Path dir;

    /** Every 100 ticks one phantom 20 blocks right above each eligible player, always by chance from four days on. */
    private Server start(Object... more) throws Exception {
        Object[] settings = { "phantom_spawn.enable_manual_phantom_spawning", true,
                "phantom_spawn.spawn_attempts.min_delay", 100, "phantom_spawn.spawn_attempts.max_delay", 100,
                "phantom_spawn.general_restrictions.max_group_size", 1, "phantom_spawn.general_restrictions.spawn_chance_multiplier", 100,
                "phantom_spawn.spawn_area.min_height", 20, "phantom_spawn.spawn_area.max_height", 20,
                "phantom_spawn.spawn_area.xz_plane_diameter", 0, "phantom_spawn.bed_protection.bed_spawn_not_near", true };
        // Extra pairs come after the defaults and TestServer sets pairs in order, so an extra pair
        // for the same path overrides the default, as spawn_chance_multiplier does below.
        Object[] all = new Object[settings.length + more.length];
        System.arraycopy(settings, 0, all, 0, settings.length);
        System.arraycopy(more, 0, all, settings.length, more.length);
        return TestServer.start(dir, all);
    }

    private static long phantoms(Server server) {
        // World entities include players, so only Phantom instances are counted.
        return server.getWorld("world").getEntities().stream().filter(e -> e instanceof Phantom).count();
    }

    @Test
    void taskSpawnsGiantPhantomsAboveEligiblePlayerInsteadOfNaturalOnes() throws Exception {
        Files.createDirectories(dir.resolve("plugins/VelneRel"));
        Files.writeString(dir.resolve("plugins/VelneRel/giantPhantomsConfiguration.yml"),
                "'0': {size: 3, health: 25.0, speed: 1.0, follow_distance: 20.0, attack_damage: 11.0}\n");
        Server server = start("giant_phantoms", true);
        TestServer.run(server, "join Steve", "score Steve 200000", "time 13000");
        assertTrue(TestServer.run(server, "phantom Steve").contains("Natural phantom for Steve: spawn cancelled"));
        assertEquals("", TestServer.run(server, "tick 99", "entities"));
        // Steve joins at 0.5, 64, 0.5; a min and max height of 20 give y 84, and a diameter of 0
        // keeps x and z at block 0.
        assertEquals("phantom in world at 0 84 0: size 3, max health 25.0, health 25.0, speed 1.0, follow range 20.0, attack damage 11.0, target Steve\n",
                TestServer.run(server, "tick 1", "entities"));
    }

    @Test
    void eachCheckOfTheSpawnTaskStopsSpawningForThatPlayer() throws Exception {
        // Raised to 120000 so that Rested, at 119999, is one tick short.
        Server server = start("max_obj_value", 120000);
        String[][] players = { { "Ok" }, { "Toggled", "as Toggled psc toggle" }, { "Stopper", "perm Stopper velnerel.stopspawn" },
                { "Creative", "gamemode Creative creative", "score Creative 200000" }, { "Rested", "score Rested 119999" },
                { "Diver", "tp Diver 500 62 0" }, { "Roofed", "block 600 70 0 stone" }, { "Sleeper", "bed Sleeper" }, { "Lit" } };
        for (int i = 0; i < players.length; i++) {
            String name = players[i][0];
            // Player i stands at x = 100 * i before its extra lines run. So Diver's tp to y 62,
            // below sea level 63, replaces this one. Creative's score is set again because the
            // change to creative reset it.
            TestServer.run(server, "join " + name, "score " + name + " 200000", "tp " + name + " " + 100 * i + " 64 0");
            for (int j = 1; j < players[i].length; j++)
                TestServer.run(server, players[i][j]);
        }
        // Block 800, 84, 0 is where Lit's phantom would appear, 20 blocks above him.
        server.getWorld("world").getBlockAt(800, 84, 0).setLightLevel(8);
        TestServer.run(server, "time 13000", "tick 100");
        for (Entity e : server.getWorld("world").getEntities())
            if (e instanceof Phantom)
                assertEquals(0, e.getLocation().getBlockX(), "only Ok gets a phantom");
        assertEquals(1, phantoms(server));
        // by day in a normal world nobody gets one
        TestServer.run(server, "time 1000", "tick 100");
        assertEquals(1, phantoms(server));
        // no chance, no phantom
        dir = dir.resolve("no-chance");
        server = start("phantom_spawn.general_restrictions.spawn_chance_multiplier", 0);
        TestServer.run(server, "join Ok", "score Ok 200000", "time 13000", "tick 100");
        assertEquals(0, phantoms(server));
    }

    @Test
    void badValueLeavesManualSpawningOffAndNaturalSpawningOn() throws Exception {
        // Each row gives a path, a bad value for it and a piece of the error message that must be
        // printed.
        Object[][] bad = { { "phantom_spawn.spawn_area.min_height", "high", "min_height must be an Integer!" },
                { "phantom_spawn.general_restrictions.player_above_sea_level", "yes", "player_above_sea_level must be a Boolean!" },
                { "phantom_spawn.bed_protection.bed_spawn_protection_radius", "far", "bed_spawn_protection_radius must be a Double!" },
                { "phantom_spawn.world_restrictions.enabled_environments.normal", false, "No world was enabled" } };
        for (Object[] b : bad) {
            dir = dir.resolve("next");
            Server server = start(b[0], b[1]);
            // 2400 ticks would hold many rounds of a 100-tick task, so a single phantom after them
            // can only be the natural one.
            String printed = TestServer.run(server, "join Steve", "score Steve 200000", "time 13000", "phantom Steve", "tick 2400");
            assertTrue(printed.contains("Error occured while enabling phantom_spawn") && printed.contains((String) b[2]), printed);
            assertTrue(printed.contains("Natural phantom for Steve: stays"));
            assertEquals(1, phantoms(server));
        }
    }
}
