/*
 * Tests each command by loading the plug-in through the Server class into a temporary plugins
 * folder, with two joined players whose messages print into one shared buffer. Each test gives
 * items or sets health and food, runs a typed command, then checks the printed text and the
 * players' inventories and levels. Because every message lands in the same buffer, said only
 * checks that a text appears somewhere so far, while lines counts exact whole lines.
 */
package com.gmail.PopuloDev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in into the Server stand-in, as a server does, and runs its commands.
 */
class MinerEssentialsTest {

	/**
	 * JUnit gives each test a fresh empty folder, so config.yml and repair.yml are copied anew
	 * when start loads the plug-in.
	 */
	@TempDir
	File plugins;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream print = new PrintStream(out, true);
	private Server server;
	private Player alice, bob;

	@BeforeEach
	void start() throws Exception {
		// The constructor installs this server as Bukkit's, and getCommand in the plug-in reads it
		// during load.
		server = new Server(print);
		server.load(getClass().getClassLoader(), plugins);
		alice = server.join("Alice");
		bob = server.join("Bob");
	}

	/** Writes a file into the plug-in's data folder and loads the plug-in again. */
	private void reload(String file, String yaml) throws Exception {
		// The written file is already present, so saveResource during the next load leaves it
		// alone and the new text is what the plug-in reads.
		Files.writeString(new File(plugins, "MinerEssentials/" + file).toPath(), yaml);
		// Loading again puts new commands into the server's map, so the new plug-in's executors
		// replace the earlier ones.
		server.load(getClass().getClassLoader(), plugins);
	}

	private void give(Player p, Material m, int amount, int damage) {
		// Stacks of one type merge only when their damage is equal as well.
		p.getInventory().addItem(new ItemStack(m, amount, (short) damage));
	}

	/** The amount of m that p holds. A stack of 0 or less fails the test. */
	private int count(Player p, Material m) {
		int total = 0;
		for (ItemStack stack : p.getInventory().all(m).values()) {
			// Catches stacks left at zero or below, which the inventory can keep after a negative
			// addItem.
			assertTrue(stack.getAmount() > 0, m + " x" + stack.getAmount());
			total += stack.getAmount();
		}
		return total;
	}

	private long lines(String text) {
		// Counts whole output lines equal to text, so a message printed twice can be told from one
		// printed once.
		return out.toString().lines().filter(text::equals).count();
	}

	private void said(String text) {
		assertTrue(out.toString().contains(text), out.toString());
	}

	@Test
	void dupe() {
		// An iron pickaxe costs 3 ingots, so 70 ingots become 67 and the pickaxe count goes from 1
		// to 2.
		give(alice, Material.IRON_PICKAXE, 1, 0);
		give(alice, Material.IRON_INGOT, 70, 0);
		server.run(alice, "/dupe");
		said("[Alice] §aItem Duplicated");
		assertEquals(2, count(alice, Material.IRON_PICKAXE));
		assertEquals(67, count(alice, Material.IRON_INGOT));
	}

	@Test
	void food() {
		bob.setFoodLevel(10);
		server.run(alice, "/food Bob 4");
		said("[Alice] §aSent §64§a food to §bBob");
		said("[Bob] §aReceived §64§a food from §bAlice");
		// Alice starts at 20 and sends 4: 20 - 4 = 16 for her, 10 + 4 = 14 for Bob.
		assertEquals(16, alice.getFoodLevel());
		assertEquals(14, bob.getFoodLevel());
		server.run(alice, "/food Carol 3");
		server.run(alice, "/food Carol");
		// With and without an amount, an offline target gives one line each, hence exactly 2.
		assertEquals(2, lines("[Alice] §cCarol is not online."));
	}

	@Test
	void health() {
		bob.setHealth(10);
		server.run(alice, "/health Bob 4.5");
		said("[Bob] §aReceived §64.5§a health from §bAlice");
		// Health moves as a double, so 4.5 is not rounded: 20 - 4.5 = 15.5 and 10 + 4.5 = 14.5.
		assertEquals(15.5, alice.getHealth());
		assertEquals(14.5, bob.getHealth());
		server.run(alice, "/health Carol 3");
		server.run(alice, "/health Carol");
		assertEquals(2, lines("[Alice] §cCarol is not online."));
	}

	@Test
	void repair() {
		give(alice, Material.IRON_PICKAXE, 1, 100);
		give(alice, Material.IRON_INGOT, 3, 0);
		server.run(alice, "/repair");
		said("[Alice] §aRepaired!");
		assertEquals(0, alice.getInventory().getItemInHand().getDurability());
		assertEquals(2, count(alice, Material.IRON_INGOT));
	}

	@Test
	void torch() {
		give(alice, Material.STICK, 2, 0);
		give(alice, Material.COAL, 2, 0);
		server.run(alice, "/torch");
		said("[Alice] §aGiven §64§a torches.");
		assertEquals(4, count(alice, Material.TORCH));
		assertEquals(1, count(alice, Material.STICK));
		assertEquals(1, count(alice, Material.COAL));
	}

	@Test
	void torchTakesOnlyTheSuppliesItUses() {
		give(alice, Material.STICK, 128, 0);
		give(alice, Material.COAL, 128, 0);
		// Four torches take one stick and one coal, so 256 torches take 64 of each and 128 falls
		// to 64.
		server.run(alice, "/torch 256");
		assertEquals(64, count(alice, Material.STICK));
		assertEquals(64, count(alice, Material.COAL));
		server.run(alice, "/torch");
		assertEquals(63, count(alice, Material.STICK));
		assertEquals(63, count(alice, Material.COAL));
		give(bob, Material.STICK, 66, 0);
		give(bob, Material.COAL, 64, 0);
		// 8 torches take 2 of each: 66 sticks fall to 64 and 64 coal to 62.
		server.run(bob, "/torch 8");
		assertEquals(64, count(bob, Material.STICK));
		assertEquals(62, count(bob, Material.COAL));
		server.run(bob, "/torch 8");
		assertEquals(62, count(bob, Material.STICK));
		assertEquals(60, count(bob, Material.COAL));
	}

	@Test
	void takesTheCostFromAFullInventoryAndDropsWhatDoesNotFit() {
		give(alice, Material.IRON_PICKAXE, 1, 0);
		// 34 stacks of cobblestone plus the pickaxe and the ingot stack fill all 36 slots, so the
		// duplicate finds no room and is dropped.
		give(alice, Material.COBBLESTONE, 34 * 64, 0);
		give(alice, Material.IRON_INGOT, 64, 0);
		server.run(alice, "/dupe");
		assertEquals(61, count(alice, Material.IRON_INGOT));
		said("IRON_PICKAXE x1 dropped on the ground");
		give(alice, Material.IRON_INGOT, 3, 0);
		alice.getInventory().getItemInHand().setDurability((short) 100);
		server.run(alice, "/repair");
		// 61 + 3 = 64 ingots, and this repair takes 1, leaving 63.
		assertEquals(63, count(alice, Material.IRON_INGOT));
		// 34 stacks, the sticks and the coal fill all 36 slots; one stick and one coal remain
		// afterwards, so the torches have no slot and drop.
		give(bob, Material.COBBLESTONE, 34 * 64, 0);
		give(bob, Material.STICK, 2, 0);
		give(bob, Material.COAL, 2, 0);
		server.run(bob, "/torch");
		said("TORCH x4 dropped on the ground");
	}

	@Test
	void refusesDisabledCommandsAndTheConsole() throws Exception {
		// A method reference makes a sender that is not a Player, and its message prints without a
		// name prefix.
		server.run(print::println, "/dupe");
		said("§cSender must be player.");
		reload("config.yml", "isEnabled:\n  food: false\n");
		bob.setFoodLevel(10);
		server.run(alice, "/food Bob");
		said("[Alice] §cCommand is disabled by the config file.");
		assertEquals(10, bob.getFoodLevel());
	}

	@Test
	void refusesTooFewMaterialsAndSupplies() {
		give(alice, Material.IRON_PICKAXE, 1, 0);
		give(alice, Material.IRON_INGOT, 2, 0);
		server.run(alice, "/dupe");
		said("[Alice] §cNot enough materials.");
		assertEquals(1, count(alice, Material.IRON_PICKAXE));
		give(bob, Material.STICK, 1, 0);
		give(bob, Material.COAL, 1, 0);
		server.run(bob, "/torch 8");
		said("[Bob] §cNot enough supplies.");
		assertEquals(0, count(bob, Material.TORCH));
		assertEquals(1, count(bob, Material.STICK));
	}

	@Test
	void capsFoodAndHealthAndRejectsBadAmounts() {
		bob.setFoodLevel(15);
		server.run(alice, "/food Bob 8");
		// Bob can take only 5 more food before 20, so Alice gives 5 of the 8: 20 - 5 = 15.
		assertEquals(15, alice.getFoodLevel());
		assertEquals(20, bob.getFoodLevel());
		bob.setHealth(18);
		server.run(alice, "/health Bob 5");
		// Bob at 18 takes only 2 of the 5, so Alice falls from 20 to 18.
		assertEquals(18, alice.getHealth());
		assertEquals(20, bob.getHealth());
		bob.setHealth(10);
		server.run(alice, "/health Bob abc");
		said("[Alice] §cabc is not a valid number.");
		// NaN parses as a double yet is refused like text, and Bob's health stays 10.
		server.run(alice, "/health Bob NaN");
		said("[Alice] §cNaN is not a valid number.");
		assertEquals(10, bob.getHealth());
	}

	@Test
	void foodWithoutAmountSendsHalfAndOtherwiseShowsUsage() {
		alice.setFoodLevel(15);
		bob.setFoodLevel(5);
		server.run(alice, "/food Bob");
		// Without an amount half of 15 is sent, rounded down to 7: 15 - 7 = 8 and 5 + 7 = 12.
		assertEquals(8, alice.getFoodLevel());
		assertEquals(12, bob.getFoodLevel());
		alice.setFoodLevel(1);
		server.run(alice, "/food Bob");
		// Half of 1 rounds down to 0, so nothing can be sent.
		said("[Alice] §cNot enough food to send.");
		server.run(alice, "/food");
		said("[Alice] §cIncorrect Arguments");
		said("[Alice] /food <player> [amount]");
	}

	@Test
	void repairChargesShovelsOneAndCanRoundUp() throws Exception {
		give(bob, Material.IRON_SPADE, 1, 50);
		give(bob, Material.IRON_INGOT, 1, 0);
		// A shovel costs one ingot, so the single ingot is used up.
		server.run(bob, "/repair");
		assertEquals(0, count(bob, Material.IRON_INGOT));
		// With roundUp true the same damaged pickaxe costs 2 ingots instead of 1, leaving 1 of 3.
		reload("repair.yml", "roundUp: true\n");
		give(alice, Material.IRON_PICKAXE, 1, 100);
		give(alice, Material.IRON_INGOT, 3, 0);
		server.run(alice, "/repair");
		assertEquals(1, count(alice, Material.IRON_INGOT));
	}

	@Test
	void torchRoundsUpToMultipleOfFour() {
		give(alice, Material.STICK, 3, 0);
		give(alice, Material.COAL, 5, 0);
		// 10 torches round up to 12, taking 3 sticks and 3 coal: 3 - 3 = 0 and 5 - 3 = 2.
		server.run(alice, "/torch 10");
		said("[Alice] §aGiven §612§a torches.");
		assertEquals(12, count(alice, Material.TORCH));
		assertEquals(0, count(alice, Material.STICK));
		assertEquals(2, count(alice, Material.COAL));
	}
}
