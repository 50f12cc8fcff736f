// Stand-in for the Bukkit API's JavaPlugin, written from this plug-in's calls (see README).
package org.bukkit.plugin.java;

import org.bukkit.Server;

public abstract class JavaPlugin {
	private Server server;

	public Server getServer() {
		return server;
	}

	// the server hands itself to the plug-in that it loads
	public void setServer(Server server) {
		this.server = server;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
