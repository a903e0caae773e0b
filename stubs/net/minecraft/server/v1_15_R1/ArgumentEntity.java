// Stand-in for the Minecraft 1.15 server's entity argument, written for this plug-in from its calls.
// A selector is a player's name, @s, @p, @a, @e or @r; the stand-in's only entities are players.
package net.minecraft.server.v1_15_R1;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Takes a player's name or a bare selector and resolves it against the online players only when a
 * command reads it; all three factories build the same type, so none adds a count limit at parse.
 */
public class ArgumentEntity implements ArgumentType<String> {

    private static final Random RANDOM = new Random();

    /**
     * One player.
     */
    public static ArgumentEntity c() {
        return new ArgumentEntity();
    }

    public static ArgumentEntity multipleEntities() {
        return new ArgumentEntity();
    }

    /**
     * One entity.
     */
    public static ArgumentEntity a() {
        return new ArgumentEntity();
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Selector arguments in brackets are rejected here, though the game accepts them.
        if (!word.matches("@[spaer]|\\w{1,16}")) {
            throw new CommandSyntaxException("Invalid name or selector: " + word);
        }
        return word;
    }

    public static EntityPlayer e(CommandContext<CommandListenerWrapper> context, String name) throws CommandSyntaxException {
        List<EntityPlayer> found = b(context, name);
        if (found.size() > 1) {
            throw new CommandSyntaxException("Only one entity is allowed, but the provided selector allows more than one");
        }
        return found.get(0);
    }

    public static List<EntityPlayer> b(CommandContext<CommandListenerWrapper> context, String name) throws CommandSyntaxException {
        return select(context.getSource(), context.getArgument(name, String.class));
    }

    public static Entity a(CommandContext<CommandListenerWrapper> context, String name) throws CommandSyntaxException {
        return e(context, name);
    }

    /**
     * The online players the selector names; none is a CommandSyntaxException.
     */
    static List<EntityPlayer> select(CommandListenerWrapper source, String selector) throws CommandSyntaxException {
        List<EntityPlayer> online = new ArrayList<>(source.getServer().getPlayers());
        EntityPlayer self = (EntityPlayer) source.getEntity();
        List<EntityPlayer> found = new ArrayList<>();
        if (selector.equals("@a") || selector.equals("@e")) {
            found = online;
        } else if (self != null && (selector.equals("@s") || selector.equals("@p"))) {
            found.add(self);
        } else if ((selector.equals("@p") || selector.equals("@r")) && !online.isEmpty()) {
            found.add(online.get(selector.equals("@p") ? 0 : RANDOM.nextInt(online.size())));
        } else {
            for (EntityPlayer player : online) {
                if (player.getName().equalsIgnoreCase(selector)) {
                    found.add(player);
                }
            }
        }
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No entity was found");
        }
        return found;
    }
}
