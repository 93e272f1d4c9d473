package com.gmail.PopuloDev.commands;

import com.gmail.PopuloDev.MinerEssentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /food <player> [amount]. Hunger points move from the sender to the named player, and the
 * target is never raised above 20.
 */
public class FoodExecutor implements CommandExecutor {

	@SuppressWarnings("unused")
	private final MinerEssentials plugin;

	public FoodExecutor(MinerEssentials plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (MinerEssentials.config.getBoolean("isEnabled.food")) { // Checks the config.yml to see if food is enabled
			if (sender instanceof Player) { // Returns true if the Sender is a player
				Player p = (Player) sender;
				int food;
				food = p.getFoodLevel();
				// With an amount, that many points are sent, lowered to what the target still
				// needs to reach 20. Example: target at 15 and amount 8 sends 5.
				if (args.length >= 2) {
					try { // Checks if the argument is a numerical value
						food = Integer.parseInt(args[1]);
					} catch (NumberFormatException e) {
						p.sendMessage(ChatColor.RED + args[1] + " is not a valid number.");
						return true;
					}
					if (food < 0) { // Only non-negative amounts can be sent
						p.sendMessage(ChatColor.RED + args[1] + " is not a valid number.");
						return true;
					}
					
					
					Player t = Bukkit.getServer().getPlayer(args[0]);
					if (t == null) { // The named player is not online
						sender.sendMessage(ChatColor.RED + args[0] + " is not online.");
						return true;
					}
					
					if (!(t.getFoodLevel() == 20)) { // Checks if the player already has full food
						// If a player doesn't have full food, it checks if the player can send that much food
						if (t.getFoodLevel() + food > 20) { // Caps the amount at what the target needs to reach 20 food points
							food = 20 - t.getFoodLevel();
						}
						// This runs after the cap, so a request above the sender's food can still
						// succeed. Example: sender 3, target 18, amount 10 is capped to 2 and
						// sent. Equal is allowed, so the sender can end at 0.
						if (food <= p.getFoodLevel()) {
							p.setFoodLevel(p.getFoodLevel() - food);
							t.setFoodLevel(t.getFoodLevel() + food);
							p.sendMessage(ChatColor.GREEN + "Sent " + ChatColor.GOLD + food + ChatColor.GREEN
									+ " food to " + ChatColor.AQUA + t.getDisplayName());
	
							t.sendMessage(ChatColor.GREEN + "Received " + ChatColor.GOLD + food + ChatColor.GREEN
									+ " food from " + ChatColor.AQUA + p.getDisplayName());
							return true;
						}
						else { 
							p.sendMessage(ChatColor.RED + "You dont have that much food!");
							return true;
						}
					}
					else { // Player already has full food
						sender.sendMessage(ChatColor.GOLD + t.getDisplayName() + ChatColor.BLUE + " already has full food.");
						return true;
					}
				}
				else if (args.length == 1) { // /food <player>
					Player t = Bukkit.getServer().getPlayer(args[0]);
					if (t == null) { // The named player is not online
						sender.sendMessage(ChatColor.RED + args[0] + " is not online.");
						return true;
					}
					if (!(t.getFoodLevel() == 20)) { // Checks if the player already has full food
						// If a player doesn't have full food, it checks if the player can send that much food
						if (food > 1) {
							// Integer division rounds down. Example: sender at 15 sends 7 and
							// keeps 8, or sends less if the target needs less.
							food = p.getFoodLevel() / 2; // Splits food in two to be shared equally
							if (t.getFoodLevel() + food > 20)
								food = 20 - t.getFoodLevel();
							p.setFoodLevel(p.getFoodLevel() - food);
							t.setFoodLevel(t.getFoodLevel() + food);
							p.sendMessage(ChatColor.GREEN + "Sent " + ChatColor.GOLD + food + ChatColor.GREEN
									+ " food to " + ChatColor.AQUA + t.getDisplayName());

							t.sendMessage(ChatColor.GREEN + "Received " + ChatColor.GOLD + food + ChatColor.GREEN
									+ " food from " + ChatColor.AQUA + p.getDisplayName());
							return true;
						}
						else { // Not enough food to send
							p.sendMessage(ChatColor.RED + "Not enough food to send.");
							return true;
						}
					}
					else { // Player already has full food
						sender.sendMessage(ChatColor.GOLD + t.getDisplayName() + ChatColor.BLUE + " already has full food.");
						return true;
					}
				}
				else { // Incorrect arguments
					sender.sendMessage(ChatColor.RED + "Incorrect Arguments");
					// Returning false makes Bukkit also show the usage text registered for the
					// command.
					return false;
				}
			}
			else {
				sender.sendMessage(ChatColor.RED + "Sender must be player."); // Sender is not a player
				return true;
			}
		}
		else { // Command is disabled
			sender.sendMessage(ChatColor.RED + "Command is disabled by the config file.");
			return true;
		}
	}

}
