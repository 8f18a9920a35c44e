// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {
    private final String criteria;
    private final Map<String, Score> scores = new HashMap<>();

    Objective(String criteria) {
        this.criteria = criteria;
    }

    public String getCriteria() {
        return criteria;
    }

    /** One score per entry, 0 at first. */
    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, k -> new Score());
    }
}
