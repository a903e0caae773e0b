/*
 * Registers a scoreboard players random subcommand that sets one objective for a set of score
 * holders to random values in an inclusive range. Brigadier parses targets, objective, min, max
 * and an optional equate flag. random then draws either one shared value or a fresh value per
 * holder, writes the scores through the server scoreboard and reports the outcome to the sender.
 */
package de.brineto.commandedit.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.brineto.api.extendedCommand.Commands;

import java.util.Collection;
import java.util.Random;

import net.minecraft.server.v1_15_R1.ArgumentScoreboardObjective;
import net.minecraft.server.v1_15_R1.ArgumentScoreholder;
import net.minecraft.server.v1_15_R1.ChatMessage;
import net.minecraft.server.v1_15_R1.CommandListenerWrapper;
import net.minecraft.server.v1_15_R1.EnumChatFormat;
import net.minecraft.server.v1_15_R1.MinecraftServer;
import net.minecraft.server.v1_15_R1.ScoreboardObjective;

public class ScoreboardCommand {

    public static void init(CommandDispatcher<CommandListenerWrapper> dispatcher) {

        // Each node nests inside the one before it, so the full form is scoreboard players random
        // <targets> <objective> <min> <max> [equate]; stopping after max runs with equate false.
        dispatcher.register(Commands.literal("scoreboard")
                .then(Commands.literal("players")
                .then(Commands.literal("random")
                .then(Commands.argument("targets", ArgumentScoreholder.b())
                .suggests(ArgumentScoreholder.a)
                .then(Commands.argument("objective", ArgumentScoreboardObjective.a())
                .then(Commands.argument("min", IntegerArgumentType.integer())
                .then(Commands.argument("max", IntegerArgumentType.integer())
                .executes(context -> ScoreboardCommand.random(context, false))
                .then(Commands.argument("equate", BoolArgumentType.bool())
                .executes(context -> ScoreboardCommand.random(context, BoolArgumentType.getBool(context, "equate")))))))))));
    }

    public static int random(CommandContext<CommandListenerWrapper> context, boolean same) {
        try {
            ScoreboardObjective objective = ArgumentScoreboardObjective.a(context, "objective");
            int min = IntegerArgumentType.getInteger(context, "min");
            // One is added so the bound works as the exclusive limit of Random.nextInt; with min 3
            // and max 5, max becomes 6 and nextInt(3) + 3 yields 3, 4 or 5.
            int max = IntegerArgumentType.getInteger(context, "max") + 1;
            // After the increment this rejects only a typed max below min; equal bounds such as 4
            // and 4 pass and always produce 4.
            if (max <= min) {
                context.getSource().sendMessage(new ChatMessage("Max must not be smaller than min").a(EnumChatFormat.RED), false);
                return 0;
            }
            Collection<String> targets = ArgumentScoreholder.b(context, "targets");
            // Drawn once before the loop so every target receives the same score; when same is
            // false it stays 0 and is never read.
            int sameRandom = same ? new Random().nextInt(max - min) + min : 0;
            for (String s : targets) {
                if (!same)
                    MinecraftServer.getServer().getScoreboard().getPlayerScoreForObjective(s, objective).setScore(new Random().nextInt(max - min) + min);
                else
                    MinecraftServer.getServer().getScoreboard().getPlayerScoreForObjective(s, objective).setScore(sameRandom);
            }
            // The reported range prints max - 1 to show the bound as typed; a single target is
            // named, several are counted.
            if (!same) {
                if (targets.size() > 1)
                    context.getSource().sendMessage(new ChatMessage("Set [" + objective.getName() + "] for " + targets.size() + " entities to " + "[" + min + " - " + (max - 1) + "]"), true);
                else
                    context.getSource().sendMessage(new ChatMessage("Set [" + objective.getName() + "] for " + targets.iterator().next() + " to " + "[" + min + " - " + (max - 1) + "]"), true);
            } else {
                if (targets.size() > 1)
                    context.getSource().sendMessage(new ChatMessage("Set [" + objective.getName() + "] for " + targets.size() + " entities to " + sameRandom + " [" + min + " - " + (max - 1) + "]"), true);
                else
                    context.getSource().sendMessage(new ChatMessage("Set [" + objective.getName() + "] for " + targets.iterator().next() + " to " + sameRandom + " [" + min + " - " + (max - 1) + "]"), true);
            }
            // Success yields 1 and every failure path yields 0 as the command result.
            return 1;
        } catch (CommandSyntaxException e) {
            e.printStackTrace();
            // A parse failure from the argument getters is printed to the console and also shown
            // to the sender in red.
            context.getSource().sendMessage(new ChatMessage(e.getMessage()).a(EnumChatFormat.RED), false);
        }
        return 0;
    }

}
