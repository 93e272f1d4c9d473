/*
 * Turns the sender's sticks and coal into torches, four torches for each stick-and-coal pair. With
 * no argument it makes one batch; with an argument it reads a torch count, rounded up to a
 * multiple of four. Before any check, findSticks and findCoal take every stick and coal stack out
 * of the inventory, and onCommand puts them back as full stacks of 64 plus a remainder, keeping
 * the original totals in s and c for the supply checks. Torches that do not fit in the inventory
 * are dropped at the player's location.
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

public class TorchExecutor implements CommandExecutor {

	private final MinerEssentials plugin;

	public TorchExecutor(MinerEssentials plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (MinerEssentials.config.getBoolean("isEnabled.torch")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				Inventory inv = p.getInventory();
				// Both helpers empty every slot of their material, so the counts are added back
				// below before any branch returns.
				int sticks = findSticks(inv, p, Material.STICK);
				int coal = findCoal(inv, p, Material.COAL);

				// s and c keep the totals, since sticks and coal are counted down while
				// restacking.
				int s = sticks, c = coal;
				int torches = 0;

				if (sticks != 0) {
					while (sticks > 64) {
						inv.addItem(new ItemStack(Material.STICK, 64));
						sticks -= 64;
					}
					inv.addItem(new ItemStack(Material.STICK, sticks));
				}

				if (coal != 0) {
					while (coal > 64) {
						inv.addItem(new ItemStack(Material.COAL, 64));
						coal -= 64;
					}
					inv.addItem(new ItemStack(Material.COAL, coal));
				}

				if (args.length == 0) {
					// A batch uses one stick and one coal and yields 4 torches.
					if (c != 0 && s != 0) {
						if (s > 1 && c > 1) {
							// With more than one of each, removeItem takes one item from the
							// restacked stacks.
							inv.removeItem(new ItemStack(Material.STICK, 1));
							inv.removeItem(new ItemStack(Material.COAL, 1));
							torches = 4;
						} else if (s == 1 && c > 1) {
							// A lone item is taken with remove, which clears the stack that
							// matches a count of exactly one.
							inv.remove(new ItemStack(Material.STICK, 1));
							inv.removeItem(new ItemStack(Material.COAL, 1));
							torches = 4;
						} else if (s > 1 && c == 1) {
							inv.remove(new ItemStack(Material.COAL, 1));
							inv.removeItem(new ItemStack(Material.STICK, 1));
							torches = 4;
						} else if (s == 1 && c == 1) {
							inv.remove(new ItemStack(Material.COAL, 1));
							inv.remove(new ItemStack(Material.STICK, 1));
							torches = 4;
						} else {
							sender.sendMessage(ChatColor.RED + "Not enough supplies.");
							return true;
						}
						// addItem returns, keyed by index, the items it could not place.
						for (ItemStack left : inv.addItem(new ItemStack(Material.TORCH, torches)).values())
							p.getWorld().dropItem(p.getLocation(), left); // What does not fit is dropped at the player's feet
						sender.sendMessage(
								ChatColor.GREEN + "Given " + ChatColor.GOLD + torches + ChatColor.GREEN + " torches.");
						return true;
					} else {
						sender.sendMessage(ChatColor.RED + "Not enough supplies.");
						return true;
					}
				} else if (args.length > 0) {
					if (c == 0 || s == 0) {
						sender.sendMessage(ChatColor.RED + "Not enough supplies.");
						return true;
					} else {
						try {
							// A non-numeric argument leaves torches at 0, and the next check
							// raises that to 4, so such input makes one batch.
							// Larger counts are lowered so that rounding up cannot overflow.
							torches = Math.min(Integer.parseInt(args[0]), Integer.MAX_VALUE - 3);
						} catch (NumberFormatException ex) {
						}
						// Counts below 4, including 0 and negatives, become one batch.
						if (torches < 4)
							torches = 4;
						// Rounds up to a multiple of 4: a request for 10 becomes 12, so rawTorch
						// is 3, and 3 sticks and 3 coal are taken.
						if (torches % 4 != 0)
							torches += 4 - (torches % 4);
						int rawTorch = torches / 4;
						// Each batch needs one stick and one coal, so both totals must reach
						// rawTorch.
						if (rawTorch > c || rawTorch > s) {
							sender.sendMessage(ChatColor.RED + "Not enough supplies.");
							return true;
						} else if (rawTorch <= c && rawTorch <= s) {
							inv.removeItem(new ItemStack(Material.STICK, rawTorch));
							inv.removeItem(new ItemStack(Material.COAL, rawTorch));
							if (torches != 0) {
								// Torches are added 64 at a time, and each overflow is dropped at
								// the player's location.
								while (torches > 64) {
									for (ItemStack left : inv.addItem(new ItemStack(Material.TORCH, 64)).values())
										p.getWorld().dropItem(p.getLocation(), left);
									torches -= 64;
								}
								for (ItemStack left : inv.addItem(new ItemStack(Material.TORCH, torches)).values())
									p.getWorld().dropItem(p.getLocation(), left);
							}
							// rawTorch * 4 equals the rounded count from before the loop lowered
							// torches.
							sender.sendMessage(ChatColor.GREEN + "Given " + ChatColor.GOLD + (rawTorch * 4) + ChatColor.GREEN
									+ " torches.");
							return true;
						} else {
							// Gathers both materials again and puts them back as stacks of 64 plus
							// a remainder, as at the start of the command.
							sticks = findSticks(inv, p, Material.STICK);
							coal = findCoal(inv, p, Material.COAL);
							if (sticks != 0) {
								while (sticks > 64) {
									inv.addItem(new ItemStack(Material.STICK, 64));
									sticks -= 64;
								}
								inv.addItem(new ItemStack(Material.STICK, sticks));
							}

							if (coal != 0) {
								while (coal > 64) {
									inv.addItem(new ItemStack(Material.COAL, 64));
									coal -= 64;
								}
								inv.addItem(new ItemStack(Material.COAL, coal));
							}
						}
					}
				}
			} else {
				// Returning false makes Bukkit also show the command's usage text from the plugin
				// description.
				sender.sendMessage(ChatColor.RED + "Sender must be a player.");
				return false;
			}
		} else {
			sender.sendMessage(ChatColor.RED + "Command is disabled by the config file.");
			return false;
		}
		return false;
	}

	/**
	 * Sums the amounts of every stack of m, whatever material is passed, and empties those slots;
	 * onCommand passes COAL.
	 */
	public int findCoal(Inventory inv, Player p, Material m) {
		Map<Integer, ? extends ItemStack> stacks = inv.all(m);
		int coal = 0;
		for (int i : stacks.keySet()) {
			coal += stacks.get(i).getAmount();
			inv.clear(i);
		}
		return coal;
	}

	/**
	 * Works the same way as findCoal; onCommand passes STICK.
	 */
	public int findSticks(Inventory inv, Player p, Material m) {
		Map<Integer, ? extends ItemStack> stacks = inv.all(m);
		int sticks = 0;
		for (int i : stacks.keySet()) {
			sticks += stacks.get(i).getAmount();
			inv.clear(i);
		}
		return sticks;
	}
}
