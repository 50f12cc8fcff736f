// Stand-in for the Bukkit API's Listener, written from this plug-in's calls (see README).
package org.bukkit.event;

public interface Listener {
}
