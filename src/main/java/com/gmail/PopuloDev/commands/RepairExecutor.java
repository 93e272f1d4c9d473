/*
 * Repairs the item in the sender's hand for half of the material cost that the plugin's maps give
 * for it, reading the roundUp setting from repairConfig. onCommand checks the config switch, then
 * that the sender is a player, that the hand holds an item with a cost, that the item is damaged
 * and that enough of the cost material is carried, and answers each failure with a message. On
 * success mergeStacks gathers the cost material so it can be restacked, the cost is taken, the
 * rest is restacked and the item's damage is reset to 0.
 */
package com.gmail.PopuloDev.commands;

import com.gmail.PopuloDev.MinerEssentials;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class RepairExecutor implements CommandExecutor {

	private final MinerEssentials plugin;

	public RepairExecutor(MinerEssentials plugin) {
		this.plugin = plugin;
	}

	/**
	 * Read once when the executor is created; when true, an odd cost is raised by one before
	 * halving.
	 */
	private boolean roundUp = MinerEssentials.repairConfig.getBoolean("roundUp");

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (MinerEssentials.config.getBoolean("isEnabled.repair")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				ItemStack i = p.getInventory().getItemInHand();
				Material m = i.getType();
				Inventory inv = p.getInventory();

				if (m != Material.AIR) { // Check: Hand is not empty
					if (plugin.materialCost.containsKey(m)) { // Check: Item is repairable
						// Durability here counts damage taken, so 0 means the item is undamaged.
						if (i.getDurability() != 0) { // Check: Item is damaged

							// Example: a cost of 5 becomes 6 and then 3 with roundUp, or 2 without
							// it, since the cast to int happens before the integer division.
							double repairCostD = plugin.intCost.get(m);
							int repairCost;
							// Logs the cost and its remainder modulo 2 to the server console.
							Bukkit.getServer().getLogger().info(repairCostD + " " + repairCostD % 2);
							if (repairCostD % 2 == 1 && roundUp)
								repairCostD++;

							// Materials in the shovels set always cost 1, whatever their entry in
							// intCost.
							if (plugin.shovels.contains(m))
								repairCost = 1;
							else
								repairCost = (int) repairCostD / 2;

							Material nM = plugin.materialCost.get(m);
							ItemStack i1 = new ItemStack(nM);
							if (inv.containsAtLeast(i1, repairCost)) { // Check: Player has enough materials in
																		// inventory
								int total = mergeStacks(inv, p, nM);
								while (total > 64) {
									inv.addItem(new ItemStack(nM, 64));
									total -= 64;
								}
								inv.addItem(new ItemStack(nM, total));
								// removeItem takes the cost from across the merged stacks, and the
								// leftovers are then merged and restacked once more.
								inv.removeItem(new ItemStack(nM, repairCost));
								total = mergeStacks(inv, p, nM);
								if (total != 0) {
									while (total > 64) {
										inv.addItem(new ItemStack(nM, 64));
										total -= 64;
									}
									inv.addItem(new ItemStack(nM, total));
								}

								// Clearing the damage value restores the held item to full
								// durability.
								i.setDurability((short) 0);
								// Logs the final cost and the roundUp setting.
								Bukkit.getServer().getLogger().info(repairCost + " " + roundUp);
								sender.sendMessage(ChatColor.GREEN + "Repaired!");
								return true;
							} else {
								sender.sendMessage(ChatColor.RED + "Not enough materials.");
								return true;
							}
						} else {
							sender.sendMessage(ChatColor.BLUE + "This item does not need to be repaired.");
							return true;
						}
					} else {
						sender.sendMessage(ChatColor.RED + "You are not holding a repairable item.");
						return true;
					}
				} else {
					sender.sendMessage(ChatColor.RED + "You are not holding an item.");
					return true;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "Sender must be player.");
				return true;
			}
		} else {
			sender.sendMessage(ChatColor.RED + "Command is disabled.");
			return true;
		}
	}

	/**
	 * Sums the amounts of every stack of m and empties those slots, returning the sum; the caller
	 * must add the items back or they are lost.
	 */
	public int mergeStacks(Inventory inv, Player p, Material m) {
		Map<Integer, ? extends ItemStack> stacks = inv.all(m);
		int total = 0;
		for (int i : inv.all(m).keySet()) {
			total += stacks.get(i).getAmount();
			inv.clear(i);
		}
		return total;

	}

}
