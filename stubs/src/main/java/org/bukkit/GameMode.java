// Stand-in for the Bukkit API's GameMode, written from this plug-in's calls (see README).
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
