// Stand-in for the Bukkit API's Sign, written from this plug-in's calls (see README).
package org.bukkit.block;

public class Sign {
	private final String[] lines;

	// up to four lines; the missing ones are empty
	public Sign(String... lines) {
		this.lines = lines;
	}

	public String getLine(int index) {
		return index < lines.length ? lines[index] : "";
	}
}
