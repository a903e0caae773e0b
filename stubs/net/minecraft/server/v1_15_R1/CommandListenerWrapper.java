// Stand-in for the Minecraft 1.15 server's command source, written for this plug-in from its calls:
// a player or the console.
package net.minecraft.server.v1_15_R1;

import org.bukkit.command.CommandSender;

public class CommandListenerWrapper {

    private final CommandSender sender;
    private final Entity entity;
    private final String name;
    private final boolean feedback;

    public CommandListenerWrapper(CommandSender sender, Entity entity, String name, boolean feedback) {
        this.sender = sender;
        this.entity = entity;
        this.name = name;
        this.feedback = feedback;
    }

    public CommandSender getBukkitSender() {
        return sender;
    }

    /**
     * Null for the console.
     */
    public Entity getEntity() {
        return entity;
    }

    public String getName() {
        return name;
    }

    public MinecraftServer getServer() {
        return MinecraftServer.getServer();
    }

    /**
     * The console (always op) and ops pass; others need the permission.
     */
    public boolean hasPermission(int level, String permission) {
        return sender.isOp() || sender.hasPermission(permission);
    }

    public void sendMessage(IChatBaseComponent message, boolean broadcastToOps) {
        if (feedback) {
            sender.sendMessage(message.getString());
        }
    }

    /**
     * The same source with its feedback off.
     */
    public CommandListenerWrapper a() {
        return new CommandListenerWrapper(sender, entity, name, false);
    }
}
