// Stand-in for the Minecraft 1.15 server's objective argument, written for this plug-in from its
// calls.
package net.minecraft.server.v1_15_R1;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Takes any word as an objective's name, looked up on the scoreboard only when a command reads it.
 */
public class ArgumentScoreboardObjective implements ArgumentType<String> {

    public static ArgumentScoreboardObjective a() {
        return new ArgumentScoreboardObjective();
    }

    @Override
    public String parse(String word) {
        return word;
    }

    /**
     * An unknown objective is a CommandSyntaxException.
     */
    public static ScoreboardObjective a(CommandContext<CommandListenerWrapper> context, String name) throws CommandSyntaxException {
        String objective = context.getArgument(name, String.class);
        ScoreboardObjective found = context.getSource().getServer().getScoreboard().getObjective(objective);
        if (found == null) {
            throw new CommandSyntaxException("Unknown scoreboard objective '" + objective + "'");
        }
        return found;
    }
}
