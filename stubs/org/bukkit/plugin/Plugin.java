// Stand-in for the Bukkit API's Plugin, written for this plug-in from its calls.
package org.bukkit.plugin;

public interface Plugin {

    void onLoad();

    void onEnable();

    void onDisable();
}
