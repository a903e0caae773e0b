// Stand-in for the Minecraft 1.15 server's player, written for this plug-in from its calls. It is
// also the Bukkit Player; what it is sent is printed after its name.
package net.minecraft.server.v1_15_R1;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class EntityPlayer extends Entity implements Player {

    private final MinecraftServer server;
    private final String name;
    private final List<PermissionAttachment> attachments = new ArrayList<>();

    /**
     * The UUID comes from the name, as an offline-mode server makes it.
     */
    public EntityPlayer(MinecraftServer server, String name) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CommandListenerWrapper getCommandListener() {
        return new CommandListenerWrapper(this, this, name, true);
    }

    @Override
    public void sendMessage(IChatBaseComponent message) {
        sendMessage(message.getString());
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + MinecraftServer.plain(message));
    }

    /**
     * What the attachments set for the name, the latest winning; else whether the player is op.
     */
    @Override
    public boolean hasPermission(String permission) {
        for (int i = attachments.size() - 1; i >= 0; i--) {
            Boolean value = attachments.get(i).getPermissions().get(permission);
            if (value != null) {
                return value;
            }
        }
        return isOp();
    }

    @Override
    public boolean isOp() {
        return server.isOp(name);
    }

    @Override
    public void setOp(boolean value) {
        server.setOp(name, value);
    }

    @Override
    public UUID getUniqueId() {
        return uniqueID;
    }

    @Override
    public PermissionAttachment addAttachment(Plugin plugin) {
        PermissionAttachment attachment = new PermissionAttachment();
        attachments.add(attachment);
        return attachment;
    }

    @Override
    public void removeAttachment(PermissionAttachment attachment) {
        if (attachment == null || !attachments.remove(attachment)) {
            throw new IllegalArgumentException("Given attachment is not part of Permissible object " + name);
        }
    }

    @Override
    public boolean performCommand(String command) {
        return server.chat(this, command);
    }
}
