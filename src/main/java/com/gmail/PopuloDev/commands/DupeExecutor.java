/*
 * Handles a player command that gives the player one more of the item held in hand, paid for with
 * a material and amount looked up for that item in the plugin's materialCost and intCost maps.
 * onCommand checks the config switch, then that the sender is a player, that the hand is not
 * empty, that the item has a cost and that enough of the cost material is carried, answering each
 * failure with a message and returning true. Before and after the cost is taken, mergeStacks pulls
 * every stack of the cost material out of the inventory so the caller can put it back as full
 * stacks of 64 plus a remainder.
 */
package com.gmail.PopuloDev.commands;

import com.gmail.PopuloDev.MinerEssentials;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class DupeExecutor implements CommandExecutor {

	/**
	 * Gives access to the materialCost and intCost maps that set each item's price.
	 */
	private final MinerEssentials plugin;

	public DupeExecutor(MinerEssentials plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (MinerEssentials.config.getBoolean("isEnabled.duplicate")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				ItemStack i = p.getInventory().getItemInHand();
				Material m = i.getType();
				Inventory inv = p.getInventory();
				
				if (m != Material.AIR) { //Check: Hand is not empty
					if (plugin.materialCost.containsKey(m)) { //Check: Item is repairable
						// intCost is unboxed here, so it needs an entry for every key that
						// materialCost has.
						int intCost = plugin.intCost.get(m);
						
						Material nM = plugin.materialCost.get(m);
						ItemStack i1 = new ItemStack(nM);
						// containsAtLeast sums matching items across all slots, so a cost of 3 is
						// met by stacks of 2 and 1.
						if (inv.containsAtLeast(i1, intCost)) { //Check: Player has enough materials in inventory
							// Example: stacks of 10, 30 and 40 give a total of 80, which is put
							// back as one stack of 64 and one of 16.
							int total = mergeStacks(inv, p, nM);
							while (total > 64) {
								inv.addItem(new ItemStack(nM, 64));
								total -= 64;
							}
							inv.addItem(new ItemStack(nM, total));
							// A stack of exactly the cost size is taken whole; otherwise
							// removeItem takes the cost from across the stacks.
							if (inv.contains(new ItemStack(nM, intCost))) {
								inv.remove(new ItemStack(nM, intCost));
							}
							else {
								inv.removeItem(new ItemStack(nM, intCost));
							}
							// Whatever is left after the cost is merged and restacked again.
							total = mergeStacks(inv, p, nM);
							if (total != 0) {
								while (total > 64) {
									inv.addItem(new ItemStack(nM, 64));
									total -= 64;
								}
								inv.addItem(new ItemStack(nM, total));
							}
							// Adds one new item of the held material with default data; addItem
							// returns whatever did not fit.
							for (ItemStack left : inv.addItem(new ItemStack(m)).values())
								p.getWorld().dropItem(p.getLocation(), left); // What does not fit is dropped at the player's feet
							sender.sendMessage(ChatColor.GREEN + "Item Duplicated");
							return true;
							
						}
						else {
							sender.sendMessage(ChatColor.RED + "Not enough materials.");
							return true;
						}
					}
					else {
						sender.sendMessage(ChatColor.RED + "You are not holding a repairable item.");
						return true;
					}
				}
				else {
					sender.sendMessage(ChatColor.RED + "You are not holding an item.");
					return true;
				}
			}
			else {
				sender.sendMessage(ChatColor.RED + "Sender must be player.");
				return true;
			}
		}
		else {
			sender.sendMessage(ChatColor.RED + "Command is disabled.");
			return true;
		}
	}
	
	/**
	 * Sums the amounts of every stack of m and empties those slots, returning the sum; the caller
	 * must add the items back or they are lost.
	 */
	public int mergeStacks(Inventory inv, Player p, Material m) {
		Map<Integer,? extends ItemStack> stacks = inv.all(m);
		int total = 0;
		for (int i : inv.all(m).keySet()) {
		total += stacks.get(i).getAmount();
		inv.clear(i);
		}
		return total;
		
	}
}
