// Stand-in for the Bukkit API's Action, written from this plug-in's calls (see README).
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
