package com.gmail.PopuloDev;

import com.gmail.PopuloDev.commands.DupeExecutor;
import com.gmail.PopuloDev.commands.FoodExecutor;
import com.gmail.PopuloDev.commands.HealthExecutor;
import com.gmail.PopuloDev.commands.RepairExecutor;
import com.gmail.PopuloDev.commands.TorchExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class: loads config.yml and repair.yml, fills the repair costs and registers the five
 * commands.
 */
public class MinerEssentials extends JavaPlugin {

	public static FileConfiguration config;
	public static FileConfiguration repairConfig;

	/** Each repairable item to the material it is made of. */
	public Map<Material, Material> materialCost = new HashMap<>();
	/** Each repairable item to how many of its material its recipe takes. */
	public Map<Material, Integer> intCost = new HashMap<>();
	public Set<Material> shovels = new HashSet<>();

	@Override
	public void onEnable() {
		saveDefaultConfig();
		saveResource("repair.yml", false);
		config = getConfig();
		repairConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "repair.yml"));

		String[] toolTiers = { "WOOD", "STONE", "IRON", "GOLD", "DIAMOND" };
		Material[] toolMaterials = { Material.WOOD, Material.COBBLESTONE, Material.IRON_INGOT, Material.GOLD_INGOT,
				Material.DIAMOND };
		addCosts(toolTiers, toolMaterials, new String[] { "SWORD", "SPADE", "PICKAXE", "AXE", "HOE" },
				new int[] { 2, 1, 3, 3, 2 });
		String[] armourTiers = { "LEATHER", "IRON", "GOLD", "DIAMOND" };
		Material[] armourMaterials = { Material.LEATHER, Material.IRON_INGOT, Material.GOLD_INGOT, Material.DIAMOND };
		addCosts(armourTiers, armourMaterials, new String[] { "HELMET", "CHESTPLATE", "LEGGINGS", "BOOTS" },
				new int[] { 5, 8, 7, 4 });

		getCommand("dupe").setExecutor(new DupeExecutor(this));
		getCommand("food").setExecutor(new FoodExecutor(this));
		getCommand("health").setExecutor(new HealthExecutor(this));
		getCommand("repair").setExecutor(new RepairExecutor(this));
		getCommand("torch").setExecutor(new TorchExecutor(this));
	}

	/**
	 * Adds every tier of every kind, such as IRON_PICKAXE: made of the tier's material, costing the
	 * kind's amount of it.
	 */
	private void addCosts(String[] tiers, Material[] materials, String[] kinds, int[] costs) {
		for (int t = 0; t < tiers.length; t++) {
			for (int k = 0; k < kinds.length; k++) {
				Material item = Material.valueOf(tiers[t] + "_" + kinds[k]);
				materialCost.put(item, materials[t]);
				intCost.put(item, costs[k]);
				if (kinds[k].equals("SPADE"))
					shovels.add(item);
			}
		}
	}
}
