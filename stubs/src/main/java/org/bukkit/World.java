// Stand-in for the Bukkit API's World, written from this plug-in's calls (see README).
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	// a place never set holds AIR; the block found is kept, so setting its type changes the world
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), at -> new Block(this, x, y, z));
	}
}
