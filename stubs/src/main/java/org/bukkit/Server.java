// Stand-in for the Minecraft server and the Bukkit API's Server (see README): it does the host's part alone.
// It loads and enables the plug-in that plugin.yml names, hands it the players' actions read from
// standard input, one a line, and disables it at the end of the input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	// creates the class that plugin.yml's main: line names, hands it this server and enables it
	public JavaPlugin enablePlugin() throws Exception {
		String main = null;
		try (BufferedReader yml = new BufferedReader(new InputStreamReader(
				Server.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8))) {
			for (String line; (line = yml.readLine()) != null; ) {
				if (line.startsWith("main:")) {
					main = line.substring("main:".length()).trim();
				}
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.setServer(this);
		plugin.onEnable();
		return plugin;
	}

	// block X Y Z MATERIAL, sign X Y Z FACE TEXT|TEXT... (hung on the block at its FACE side), hold NAME MATERIAL,
	// mode NAME GAMEMODE, click NAME X Y Z [FACE] (a right click on that face, UP if none), break NAME X Y Z
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		JavaPlugin plugin = server.enablePlugin();
		World world = new World();
		Map<String, Player> players = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split(" ", 6);
			switch (words[0]) {
			case "block":
				blockAt(world, words, 1).setType(Material.valueOf(words[4]));
				break;
			case "sign":
				Block sign = blockAt(world, words, 1);
				sign.setType(Material.WALL_SIGN);
				sign.setState(new Sign(BlockFace.valueOf(words[4]), words.length > 5 ? words[5].split("\\|") : new String[0]));
				break;
			case "hold":
				players.computeIfAbsent(words[1], Player::new).setItemInHand(new ItemStack(Material.valueOf(words[2])));
				break;
			case "mode":
				players.computeIfAbsent(words[1], Player::new).setGameMode(GameMode.valueOf(words[2]));
				break;
			case "click":
				PlayerInteractEvent click = new PlayerInteractEvent(players.computeIfAbsent(words[1], Player::new),
						Action.RIGHT_CLICK_BLOCK, blockAt(world, words, 2), words.length > 5 ? BlockFace.valueOf(words[5]) : BlockFace.UP);
				server.getPluginManager().callEvent(click);
				System.out.println(line.trim() + ": " + (click.isCancelled() ? "cancelled" : "allowed"));
				break;
			case "break":
				Block block = blockAt(world, words, 2);
				BlockBreakEvent breaking = new BlockBreakEvent(block, players.computeIfAbsent(words[1], Player::new));
				server.getPluginManager().callEvent(breaking);
				if (!breaking.isCancelled()) {
					block.setType(Material.AIR);
				}
				System.out.println(line.trim() + ": " + (breaking.isCancelled() ? "cancelled" : "allowed"));
				break;
			case "":
				break;
			default:
				System.out.println(line.trim() + ": unknown action");
			}
		}
		plugin.onDisable();
	}

	private static Block blockAt(World world, String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
	}
}
