// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {
    private final String name;
    private final String criteria;
    private final String displayName;
    private final Map<String, Score> scores = new HashMap<>();

    Objective(String name, String criteria, String displayName) {
        this.name = name;
        this.criteria = criteria;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public String getCriteria() {
        return criteria;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** One score per entry, 0 at first. */
    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, k -> new Score());
    }
}
