// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A map of string keys; a nested map is a section of its own. Keys are not split at dots. */
public class ConfigurationSection {
    private final String name;
    protected final Map<String, Object> values;

    protected ConfigurationSection(String name, Map<String, Object> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    /** The keys of this section, in file order (deep is not supported). */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public boolean contains(String path) {
        return values.containsKey(path);
    }

    public Object get(String path) {
        return values.get(path);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    /** null when there is no section at that key. */
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection(path, (Map<String, Object>) map) : null;
    }

    public ConfigurationSection createSection(String path) {
        Map<String, Object> map = new LinkedHashMap<>();
        set(path, map);
        return new ConfigurationSection(path, map);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number n ? n.doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> l)
            for (Object o : l)
                list.add(String.valueOf(o));
        return list;
    }

    /** By the stored type: 20 is an int, 20.0 is a double. */
    public boolean isInt(String path) {
        return get(path) instanceof Integer;
    }

    public boolean isDouble(String path) {
        return get(path) instanceof Double;
    }

    public boolean isBoolean(String path) {
        return get(path) instanceof Boolean;
    }
}
