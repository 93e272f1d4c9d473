package com.gmail.PopuloDev.commands;

import com.gmail.PopuloDev.MinerEssentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /health <player> [amount]. Health moves from the sender to the named player, and the
 * target is never raised above its getMaxHealth().
 */
public class HealthExecutor implements CommandExecutor {

	@SuppressWarnings("unused")
	private final MinerEssentials plugin;

	public HealthExecutor(MinerEssentials plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (MinerEssentials.config.getBoolean("isEnabled.health")) { // Checks the config.yml to see if health is enabled
			if (sender instanceof Player) { // Returns true if the Sender is a player
				Player p = (Player) sender;
				double health;
				health = p.getHealth();
				if (args.length >= 2) {
					try { // Checks if the argument is a numerical value
						// parseDouble also accepts "NaN" and "Infinity". "Infinity" passes the
						// check below and is then capped to the target's missing health.
						health = Double.parseDouble(args[1]);
					} catch (NumberFormatException e) {
						p.sendMessage(ChatColor.RED + args[1] + " is not a valid number.");
						return true;
					}
					// NaN needs its own test because every comparison with NaN is false, so health
					// < 0 alone would let it through.
					if (Double.isNaN(health) || health < 0) { // Only non-negative amounts can be sent
						p.sendMessage(ChatColor.RED + args[1] + " is not a valid number.");
						return true;
					}
					
					
					Player t = Bukkit.getServer().getPlayer(args[0]);
					if (t == null) { // The named player is not online
						sender.sendMessage(ChatColor.RED + args[0] + " is not online.");
						return true;
					}
					
					// This is exact double equality, so a target a fraction below max counts as
					// not full.
					if (!(t.getHealth() == t.getMaxHealth())) { // Checks if the player already has full health
						// If a player doesn't have full health, it checks if the player can send that much health
						if (t.getHealth() + health > t.getMaxHealth()) { // Caps the amount at what the target needs to reach full health
							health = t.getMaxHealth() - t.getHealth();
						}
						// This runs after the cap, and equal is allowed, so a sender can give away
						// all of their health.
						if (health <= p.getHealth()) {
							p.setHealth(p.getHealth() - health);
							t.setHealth(t.getHealth() + health);
							p.sendMessage(ChatColor.GREEN + "Sent " + ChatColor.GOLD + health + ChatColor.GREEN
									+ " health to " + ChatColor.AQUA + t.getDisplayName());
	
							t.sendMessage(ChatColor.GREEN + "Received " + ChatColor.GOLD + health + ChatColor.GREEN
									+ " health from " + ChatColor.AQUA + p.getDisplayName());
							return true;
						}
						else { 
							p.sendMessage(ChatColor.RED + "You don't have that much health!");
							return true;
						}
					}
					else { // Player already has full health
						sender.sendMessage(ChatColor.GOLD + t.getDisplayName() + ChatColor.BLUE + " already has full health.");
						return true;
					}
				}
				else if (args.length == 1) { // /health <player>
					Player t = Bukkit.getServer().getPlayer(args[0]);
					if (t == null) { // The named player is not online
						sender.sendMessage(ChatColor.RED + args[0] + " is not online.");
						return true;
					}
					if (!(t.getHealth() == t.getMaxHealth())) { // Checks if the player already has full health
						// If a player doesn't have full health, it checks if the player can send that much health (player must have more than 0.5 health)
						if (health > 0.5) {
							// The amount is not rounded. Example: a sender at 15.0 sends 7.5, or
							// less if the target needs less.
							double sendHealth = health / 2; // Splits health in two to be shared equally, if the player cannot accept all of the health from /health, the health is the max the player can accept
							if (t.getHealth() + sendHealth > t.getMaxHealth())
								sendHealth = t.getMaxHealth() - t.getHealth();
							p.setHealth(p.getHealth() - sendHealth);
							t.setHealth(t.getHealth() + sendHealth);
							p.sendMessage(ChatColor.GREEN + "Sent " + ChatColor.GOLD + sendHealth + ChatColor.GREEN
									+ " health to " + ChatColor.AQUA + t.getDisplayName());

							t.sendMessage(ChatColor.GREEN + "Received " + ChatColor.GOLD + sendHealth + ChatColor.GREEN
									+ " health from " + ChatColor.AQUA + p.getDisplayName());
							return true;
						}
						else { // Not enough health to send
							p.sendMessage(ChatColor.RED + "Not enough health to send.");
							return true;
						}
					}
					else { // Player already has full health
						sender.sendMessage(ChatColor.GOLD + t.getDisplayName() + ChatColor.BLUE + " already has full health.");
						return true;
					}
				}
				else { // Incorrect arguments
					p.sendMessage(ChatColor.RED + "Incorrect Arguments");
					// Returning false makes Bukkit also show the command's usage text.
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
