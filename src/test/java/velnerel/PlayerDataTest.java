/*
 * Tests that a player's toggle survives a quit and a later join, kept in a file under playerdata
 * named by the player's UUID.
 */
package velnerel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerDataTest {
    @TempDir
    Path dir;

    @Test
    void toggleIsSavedOnQuitAndReadBackOnJoin() throws Exception {
        Server server = TestServer.start(dir);
        // Joined directly rather than by a console line, so the UUID that names the data file can
        // be read.
        String uuid = server.join("Steve").getUniqueId().toString();
        TestServer.run(server, "as Steve velnerel toggle", "quit Steve");
        assertTrue(Files.readString(dir.resolve("plugins/VelneRel/playerdata/" + uuid + ".yml")).contains("block_spawn: true"));
        // read back from the file: the next toggle turns spawning on again
        assertTrue(TestServer.run(server, "join Steve", "as Steve velnerel toggle").contains("spawning was activated"));
    }
}
