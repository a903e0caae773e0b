// Stand-in for the Minecraft 1.15 server's scoreboard, written for this plug-in from its calls.
package net.minecraft.server.v1_15_R1;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {

    private final Map<String, ScoreboardObjective> objectives = new LinkedHashMap<>();
    private final Map<String, ScoreboardScore> scores = new HashMap<>();

    /**
     * Null when there is none.
     */
    public ScoreboardObjective getObjective(String name) {
        return objectives.get(name);
    }

    public void registerObjective(String name) {
        objectives.putIfAbsent(name, new ScoreboardObjective(name));
    }

    public Collection<ScoreboardObjective> getObjectives() {
        return objectives.values();
    }

    /**
     * A new score starts at 0.
     */
    public ScoreboardScore getPlayerScoreForObjective(String holder, ScoreboardObjective objective) {
        return scores.computeIfAbsent(holder + " " + objective.getName(), key -> new ScoreboardScore());
    }
}
