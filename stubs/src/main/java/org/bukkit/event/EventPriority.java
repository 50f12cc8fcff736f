// Stand-in for the Bukkit API's EventPriority, written from this plug-in's calls (see README).
package org.bukkit.event;

// in the order that handlers are called
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
