// Stand-in for the Bukkit API's Material, written from this plug-in's calls (see README).
package org.bukkit;

public enum Material {
	AIR, STONE, CHEST, SIGN, WALL_SIGN
}
