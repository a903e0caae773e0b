// Stand-in for the Bukkit API's CommandSender, written for this plug-in from its calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    boolean isOp();

    void setOp(boolean value);
}
