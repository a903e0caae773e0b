// Stand-in for the Bukkit API's Player, written for this plug-in from its calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public interface Player extends CommandSender {

    UUID getUniqueId();

    PermissionAttachment addAttachment(Plugin plugin);

    /**
     * Null, or an attachment that is not this player's, is an IllegalArgumentException.
     */
    void removeAttachment(PermissionAttachment attachment);

    boolean performCommand(String command);
}
