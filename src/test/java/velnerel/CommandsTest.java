/*
 * Tests plug-in start and the velnerel command by running console lines through TestServer and
 * checking the printed text. Each test gets its own temporary folder. TestServer.run returns only
 * what was printed since its previous call, so each assertion sees just the output of its own
 * lines.
 */
package velnerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir
    Path dir;

    @Test
    void startWritesDefaultConfigAndRegistersObjective() throws Exception {
        // Built without TestServer.start, which would save a config.yml first, so the file being
        // there shows that saveDefaultConfig wrote it.
        Server server = new Server(dir.toFile());
        server.enablePlugin();
        assertTrue(Files.exists(dir.resolve("plugins/VelneRel/config.yml")));
        assertEquals("minecraft.custom:minecraft.time_since_rest",
                server.getScoreboardManager().getMainScoreboard().getObjective("PLUGIN_PSC").getCriteria());
    }

    @Test
    void creditsShowVersionFromPluginYml() throws Exception {
        Server server = TestServer.start(dir);
        // psc reaches the same command as velnerel, and with no sub command it prints the credits.
        assertTrue(TestServer.run(server, "psc").contains("[VelneRel] version 1.0.0"));
    }

    @Test
    void helpListsToggleOnlyForPlayerWithPermission() throws Exception {
        Server server = TestServer.start(dir);
        assertFalse(TestServer.run(server, "velnerel help").contains("toggle"));
        assertTrue(TestServer.run(server, "join Alex", "as Alex velnerel help").contains("/velnerel toggle"));
        // A leading minus takes the permission away, so the header still prints but toggle is left
        // out of the list.
        String denied = TestServer.run(server, "perm Alex -velnerel.toggle", "as Alex velnerel help");
        assertTrue(denied.contains("List of all available commands") && !denied.contains("toggle"));
    }

    @Test
    void toggleSwitchesSpawningForPlayerOnly() throws Exception {
        Server server = TestServer.start(dir);
        assertTrue(TestServer.run(server, "join Steve", "as Steve velnerel toggle").contains("deactivated for you"));
        // Upper case shows that sub commands match regardless of case; this second toggle turns
        // spawning back on.
        assertTrue(TestServer.run(server, "as Steve psc TOGGLE").contains("spawning was activated"));
        assertTrue(TestServer.run(server, "perm Steve -velnerel.toggle", "as Steve psc toggle").contains("You do not have permission."));
        assertTrue(TestServer.run(server, "velnerel toggle").contains("[ERROR] command is only available for players"));
        assertTrue(TestServer.run(server, "as Steve psc fly").contains("No such sub command. Use /psc help"));
    }

    @Test
    void debugLinesOnlyWithDebugOn() throws Exception {
        Server server = TestServer.start(dir, "debug", true);
        assertTrue(TestServer.run(server, "join Steve", "phantom Steve").contains("[VelneRel] [DEBUG] "));
        // The second server gets its own folder, so its config.yml keeps debug at the default
        // instead of reusing the one written with debug true.
        server = TestServer.start(dir.resolve("second"));
        String printed = TestServer.run(server, "join Steve", "phantom Steve");
        assertTrue(printed.contains("Natural phantom for Steve: removed") && !printed.contains("[DEBUG]"));
    }
}
