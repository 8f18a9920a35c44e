// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.scoreboard;

public class Score {
    private int score = 0;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
