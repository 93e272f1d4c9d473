// Stand-in for the Bukkit API: a player's inventory, whose slot 0 is the hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

	/**
	 * The stack in slot 0 itself, or an AIR stack when the slot is empty.
	 */
	public ItemStack getItemInHand() {
		ItemStack held = getContents()[0];
		return held != null ? held : new ItemStack(Material.AIR);
	}
}
