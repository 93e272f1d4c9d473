// Stand-in for the Bukkit API: the world the players stand in. The console server has no map, so an
// item dropped in it is printed and then gone.
package org.bukkit;

import java.io.PrintStream;

import org.bukkit.inventory.ItemStack;

public class World {

	private final PrintStream out;

	public World(PrintStream out) {
		this.out = out;
	}

	public void dropItem(Location location, ItemStack item) {
		out.println(item.getType() + " x" + item.getAmount() + " dropped on the ground");
	}
}
