package de.brineto.commandedit.listener;

import de.brineto.commandedit.Main;
import de.brineto.commandedit.core.CustomCommand;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.PermissionAttachment;

public class JoinQuitListener implements Listener {
    /**
     * Holds one attachment per online player, granting every command without a permission.
     */
    public static HashMap<UUID, PermissionAttachment> attachments = new HashMap<>();

    @EventHandler
    public void onJoin(final PlayerJoinEvent e) {
        // One attachment is added for the first command without a permission and kept in the
        // map; the others are granted on it too.
        for (final CustomCommand command : Main.commands) {
            if (command.getPermission() == null) {
                final PermissionAttachment attachment = JoinQuitListener.attachments.computeIfAbsent(e.getPlayer().getUniqueId(), id -> e.getPlayer().addAttachment(Main.plugin));
                attachment.setPermission("minecraft.command." + command.getId(), true);
            }
        }
    }

    @EventHandler
    public void onQuit(final PlayerQuitEvent e) {
        try {
            // A player with no stored attachment passes null here, which Bukkit rejects with
            // IllegalArgumentException.
            e.getPlayer().removeAttachment(JoinQuitListener.attachments.remove(e.getPlayer().getUniqueId()));
        } catch (IllegalArgumentException ex) {
            // no attachment stored for this player
        }
    }
}
