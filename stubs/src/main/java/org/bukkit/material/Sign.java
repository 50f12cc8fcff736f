// Stand-in for the Bukkit API's material Sign, written from this plug-in's calls (see README).
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class Sign {
	private final BlockFace attachedFace;

	public Sign(BlockFace attachedFace) {
		this.attachedFace = attachedFace;
	}

	// the side of the wall sign where the block that it hangs on is
	public BlockFace getAttachedFace() {
		return attachedFace;
	}
}
