// Stand-in for the Bukkit API: the chat colours the plug-in uses, each printed as its colour code.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), GOLD('6'), AQUA('b'), BLUE('9');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
