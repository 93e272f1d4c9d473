// Stand-in for the Bukkit API: 36 slots, each empty (null) or holding one stack.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {

	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack[] getContents() {
		return slots;
	}

	/**
	 * Every stack of the material, by slot.
	 */
	public HashMap<Integer, ItemStack> all(Material material) {
		HashMap<Integer, ItemStack> found = new HashMap<>();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].getType() == material)
				found.put(i, slots[i]);
		}
		return found;
	}

	public void clear(int slot) {
		slots[slot] = null;
	}

	/**
	 * Puts each amount onto the first stacks of the same kind that are below the material's max
	 * stack size, then into the first empty slots. A negative amount lowers such a stack, or lands
	 * as a negative stack in an empty slot when there is none. What does not fit is returned, by the
	 * index of its argument.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int n = 0; n < items.length; n++) {
			ItemStack item = items[n];
			int left = item.getAmount(), max = item.getType().getMaxStackSize();
			for (int i = 0; i < slots.length && left != 0; i++) {
				if (similar(slots[i], item) && slots[i].getAmount() < max) {
					int put = Math.min(left, max - slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() + put);
					left -= put;
				}
			}
			for (int i = 0; i < slots.length && left != 0; i++) {
				if (slots[i] == null) {
					int put = Math.min(left, max);
					slots[i] = new ItemStack(item.getType(), put, item.getDurability());
					left -= put;
				}
			}
			if (left != 0)
				leftover.put(n, new ItemStack(item.getType(), left, item.getDurability()));
		}
		return leftover;
	}

	/**
	 * Takes each amount from the stacks of the same kind, first slot first, and empties the stacks
	 * it uses up.
	 */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (similar(slots[i], item)) {
					int take = Math.min(left, slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() - take);
					if (slots[i].getAmount() == 0)
						slots[i] = null;
					left -= take;
				}
			}
		}
	}

	/**
	 * True when some one stack has exactly the kind and amount of item.
	 */
	public boolean contains(ItemStack item) {
		for (ItemStack stack : slots) {
			if (similar(stack, item) && stack.getAmount() == item.getAmount())
				return true;
		}
		return false;
	}

	/**
	 * Empties every stack that has exactly the kind and amount of item.
	 */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (similar(slots[i], item) && slots[i].getAmount() == item.getAmount())
				slots[i] = null;
		}
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		int total = 0;
		for (ItemStack stack : slots) {
			if (similar(stack, item))
				total += stack.getAmount();
		}
		return total >= amount;
	}

	private static boolean similar(ItemStack stack, ItemStack item) {
		return stack != null && stack.getType() == item.getType() && stack.getDurability() == item.getDurability();
	}
}
