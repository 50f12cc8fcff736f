// Stand-in for the Bukkit API's Sign, written from this plug-in's calls (see README).
package org.bukkit.block;

public class Sign {
	private final org.bukkit.material.Sign data;
	private final String[] lines;

	// a wall sign that hangs on the block at its attachedFace side; up to four lines, the missing ones are empty
	public Sign(BlockFace attachedFace, String... lines) {
		this.data = new org.bukkit.material.Sign(attachedFace);
		this.lines = lines;
	}

	public org.bukkit.material.Sign getData() {
		return data;
	}

	public String getLine(int index) {
		return index < lines.length ? lines[index] : "";
	}
}
