// Stand-in for the Minecraft 1.15 server's score, written for this plug-in from its calls.
package net.minecraft.server.v1_15_R1;

public class ScoreboardScore {

    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
