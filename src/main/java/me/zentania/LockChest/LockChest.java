/*
 * Plugin entry point: it builds one PlayerListener bound to itself when constructed, registers
 * that listener with the server's plugin manager on enable, and logs enable and disable messages.
 */
package me.zentania.LockChest;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class LockChest extends JavaPlugin {
	
    public static LockChest plugin;
    public final Logger log = Logger.getLogger("Minecraft");
    public final PlayerListener pl = new PlayerListener(this);
    public String pluginName = "[LockChest]";
	
	public void onEnable() {
        log.info(pluginName + " is now enabled.");
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(pl, this);
	}
	public void onDisable() {
		log.info(pluginName + " is now disabled.");
	}
	
}
