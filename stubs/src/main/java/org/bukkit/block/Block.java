// Stand-in for the Bukkit API's Block, written from this plug-in's calls (see README).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private Object state;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
	}

	public Material getType() {
		return type;
	}

	// a new type drops what the block held before
	public void setType(Material type) {
		this.type = type;
		this.state = null;
	}

	// what the block holds beyond its type: the Sign of a wall sign
	public Object getState() {
		return state;
	}

	public void setState(Object state) {
		this.state = state;
	}
}
