// Stand-in for the Minecraft 1.15 server's score holder argument, written for this plug-in from its
// calls: a name, or a selector as ArgumentEntity reads it.
package net.minecraft.server.v1_15_R1;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ArgumentScoreholder implements ArgumentType<String> {

    /**
     * Suggests the online players' names that start with the word being typed.
     */
    public static final SuggestionProvider<CommandListenerWrapper> a = (context, builder) -> {
        for (EntityPlayer player : context.getSource().getServer().getPlayers()) {
            if (player.getName().toLowerCase().startsWith(builder.getRemaining().toLowerCase())) {
                builder.suggest(player.getName());
            }
        }
        return builder.buildFuture();
    };

    public static ArgumentScoreholder b() {
        return new ArgumentScoreholder();
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        return word.startsWith("@") ? ArgumentEntity.c().parse(word) : word;
    }

    public static Collection<String> b(CommandContext<CommandListenerWrapper> context, String name) throws CommandSyntaxException {
        String holder = context.getArgument(name, String.class);
        if (!holder.startsWith("@")) {
            return Collections.singletonList(holder);
        }
        List<String> names = new ArrayList<>();
        for (EntityPlayer player : ArgumentEntity.select(context.getSource(), holder)) {
            names.add(player.getName());
        }
        return names;
    }
}
