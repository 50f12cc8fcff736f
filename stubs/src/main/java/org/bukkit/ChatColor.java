// Stand-in for the Bukkit API's ChatColor, written from this plug-in's calls (see README).
package org.bukkit;

public enum ChatColor {
	RED;

	// the stand-in's console shows no colours: a colour adds nothing to a message
	public String toString() {
		return "";
	}
}
