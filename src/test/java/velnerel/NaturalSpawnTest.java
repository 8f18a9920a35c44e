/*
 * Tests natural spawning with manual spawning left off. The phantom console line spawns a phantom
 * for a player and prints whether it stays, is removed or has its spawn cancelled. The default
 * config is used, where 72000 is the lowest score that keeps a phantom.
 */
package velnerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NaturalSpawnTest {
    @TempDir
    Path dir;

    @Test
    void naturalPhantomStaysOnlyForEligibleTarget() throws Exception {
        Server server = TestServer.start(dir);
        TestServer.run(server, "join Steve", "score Steve 72000");
        assertTrue(TestServer.run(server, "phantom Steve").contains("Natural phantom for Steve: stays"));
        // The entities line ends with the phantom's target, which must be Steve.
        assertEquals("Steve", TestServer.run(server, "entities").split("target ")[1].trim());
        // score below max_obj_value, a disabled game mode, the stopspawn permission
        for (String[] lines : new String[][] { { "score Steve 71999" }, { "gamemode Steve spectator", "score Steve 80000" },
                { "gamemode Steve survival", "score Steve 80000", "perm Steve velnerel.stopspawn" } }) {
            TestServer.run(server, lines);
            assertTrue(TestServer.run(server, "phantom Steve").contains("Natural phantom for Steve: removed"), lines[0]);
        }
    }

    @Test
    void legacyCheckCancelsSpawnForOneFailingPlayerNearby() throws Exception {
        Server server = TestServer.start(dir, "legacy_spawn_check", true);
        // Alex at x 10 is about 9.5 blocks from Steve at 0.5, so the legacy check counts him too.
        TestServer.run(server, "join Steve", "join Alex", "score Steve 100000", "score Alex 100000", "tp Alex 10 64 0");
        assertTrue(TestServer.run(server, "phantom Steve").contains("stays"));
        TestServer.run(server, "score Alex 10");
        assertTrue(TestServer.run(server, "phantom Steve").contains("Natural phantom for Steve: spawn cancelled"));
        // out of range (more than 11 blocks away), Alex no longer counts
        TestServer.run(server, "tp Alex 12 64 0");
        assertTrue(TestServer.run(server, "phantom Steve").contains("stays"));
    }

    @Test
    void scoreResetOnChangeIntoListedGameModeUnlessKeepscore() throws Exception {
        Server server = TestServer.start(dir);
        // By default adventure is not in score_reset_gamemodes and creative is, so only the second
        // change resets the score.
        TestServer.run(server, "join Steve", "score Steve 5000", "gamemode Steve adventure");
        assertTrue(TestServer.run(server, "score Steve").contains("Steve has score 5000"));
        TestServer.run(server, "gamemode Steve creative");
        assertTrue(TestServer.run(server, "score Steve").contains("Steve has score 0"));
        TestServer.run(server, "score Steve 5000", "perm Steve velnerel.keepscore", "gamemode Steve spectator");
        assertTrue(TestServer.run(server, "score Steve").contains("Steve has score 5000"));
    }
}
