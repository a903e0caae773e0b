// Stand-in for the Minecraft 1.15 server's CommandDispatcher, written for this plug-in from its
// calls. The stand-in server has no vanilla commands.
package net.minecraft.server.v1_15_R1;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher {

    private final com.mojang.brigadier.CommandDispatcher<CommandListenerWrapper> dispatcher = new com.mojang.brigadier.CommandDispatcher<>();

    /**
     * Where a server registers its vanilla commands; the stand-in has none.
     */
    public void init(boolean dedicated) {
    }

    public com.mojang.brigadier.CommandDispatcher<CommandListenerWrapper> a() {
        return dispatcher;
    }

    public static LiteralArgumentBuilder<CommandListenerWrapper> a(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandListenerWrapper, T> a(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /**
     * Logs the line, runs it as the source and sends an unknown or bad command back as an error.
     */
    public int dispatchServerCommand(CommandListenerWrapper source, String command) {
        String line = MinecraftServer.withoutSlash(command);
        System.out.println(source.getName() + " issued server command: /" + line);
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.sendMessage(new ChatMessage(e.getMessage()).a(EnumChatFormat.RED), false);
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.sendMessage(new ChatMessage("An unexpected error occurred trying to execute that command").a(EnumChatFormat.RED), false);
        }
        return 0;
    }
}
