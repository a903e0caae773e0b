// Stand-in for the Minecraft 1.15 server's scoreboard objective, written for this plug-in from its
// calls.
package net.minecraft.server.v1_15_R1;

public class ScoreboardObjective {

    private final String name;

    public ScoreboardObjective(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
