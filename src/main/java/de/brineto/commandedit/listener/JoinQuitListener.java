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
     * Holds one attachment per player. A later put for the same UUID replaces the earlier one.
     */
    public static HashMap<UUID, PermissionAttachment> attachments = new HashMap<>();

    @EventHandler
    public void onJoin(final PlayerJoinEvent e) {
        // A new attachment is added for each command without a permission, but only the last one
        // is kept in the map.
        for (final CustomCommand command : Main.commands) {
            if (command.getPermission() == null) {
                final PermissionAttachment attachment = e.getPlayer().addAttachment(Main.plugin);
                attachment.setPermission("minecraft.command." + command.getId(), true);
                JoinQuitListener.attachments.put(e.getPlayer().getUniqueId(), attachment);
            }
        }
    }

    @EventHandler
    public void onQuit(final PlayerQuitEvent e) {
        try {
            // A player with no stored attachment passes null here, which Bukkit rejects with
            // IllegalArgumentException.
            e.getPlayer().removeAttachment(JoinQuitListener.attachments.get(e.getPlayer().getUniqueId()));
        } catch (IllegalArgumentException ex) {
            // no attachment stored for this player
        }
    }
}
