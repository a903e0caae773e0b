// Stand-in for the Bukkit API's Listener, written for this plug-in from its calls.
package org.bukkit.event;

public interface Listener {
}
