// Stand-in for the Bukkit API's Bukkit, written for this plug-in from its calls: it hands on to the
// stand-in server.
package org.bukkit;

import java.util.Collection;

import net.minecraft.server.v1_15_R1.MinecraftServer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private Bukkit() {
    }

    public static CommandSender getConsoleSender() {
        return MinecraftServer.getServer().getConsole();
    }

    public static PluginManager getPluginManager() {
        return MinecraftServer.getServer().getPluginManager();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return MinecraftServer.getServer().getPlayers();
    }
}
