// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();

    /** null when no objective has that name. */
    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        if (objectives.containsKey(name))
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        Objective objective = new Objective(criteria);
        objectives.put(name, objective);
        return objective;
    }
}
