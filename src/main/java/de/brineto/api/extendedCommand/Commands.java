/*
 * Static helpers that return Brigadier literal and required-argument builders typed to
 * CommandListenerWrapper sources, so callers can declare command trees without writing the generic
 * types themselves.
 */
package de.brineto.api.extendedCommand;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.server.v1_15_R1.CommandDispatcher;
import net.minecraft.server.v1_15_R1.CommandListenerWrapper;

public class Commands {

    public static LiteralArgumentBuilder<CommandListenerWrapper> literal(String s) {
        return CommandDispatcher.a(s);
    }

    public static RequiredArgumentBuilder<CommandListenerWrapper, ?> argument(String s, ArgumentType<?> t) {
        return CommandDispatcher.a(s, t);
    }

}
