// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** A YAML file as a root section; SnakeYAML reads and writes it. */
public class YamlConfiguration extends ConfigurationSection {

    public YamlConfiguration() {
        this(new LinkedHashMap<>());
    }

    private YamlConfiguration(Map<String, Object> values) {
        super("", values);
    }

    /** A missing or unreadable file loads empty. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists())
            return new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            System.err.println("Cannot load " + file + ": " + e);
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        try {
            return new YamlConfiguration(withStringKeys(new Yaml().load(reader)));
        } catch (YAMLException e) {
            System.err.println("Cannot load configuration: " + e);
            return new YamlConfiguration();
        }
    }

    /** Nested maps get string keys, so a section written as 24000 is found as "24000". */
    private static Map<String, Object> withStringKeys(Object loaded) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (loaded instanceof Map<?, ?> m)
            for (Map.Entry<?, ?> e : m.entrySet())
                map.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? withStringKeys(e.getValue()) : e.getValue());
        return map;
    }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(values), StandardCharsets.UTF_8);
    }
}
