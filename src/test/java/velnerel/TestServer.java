package velnerel;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

import standin.Console;

/** Starts the stand-in server and loads the plug-in from plugin.yml, as the console does. */
final class TestServer {
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** settings: pairs of a dotted config.yml path and its value, written before the start. */
    static Server start(Path folder, Object... settings) throws Exception {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        YamlConfiguration config = YamlConfiguration.loadConfiguration(
                new InputStreamReader(TestServer.class.getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
        for (int i = 0; i < settings.length; i += 2) {
            String[] path = ((String) settings[i]).split("\\.");
            ConfigurationSection section = config;
            for (int j = 0; j < path.length - 1; j++)
                section = section.getConfigurationSection(path[j]);
            section.set(path[path.length - 1], settings[i + 1]);
        }
        config.save(folder.resolve("plugins/VelneRel/config.yml").toFile());
        Server server = new Server(folder.toFile());
        server.enablePlugin();
        return server;
    }

    /** Runs console lines; returns all printed since the last call, colour codes left out. */
    static String run(Server server, String... lines) {
        for (String line : lines)
            Console.execute(server, line);
        String printed = out.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
        out.reset();
        return printed;
    }
}
