// Stand-in for the Minecraft server: loads the plug-in jars named on the command line, then reads
// console lines from standard input until "stop" or the end of input (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ServerMain {

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		Server server = new Server(System.out);
		for (String jar : args) {
			URL url = new File(jar).toURI().toURL();
			// Each jar must be named here, all sharing one plugins folder; a real server scans
			// that folder itself.
			server.load(new URLClassLoader(new URL[] { url }, ServerMain.class.getClassLoader()), new File("plugins"));
		}
		CommandSender console = System.out::println;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String[] w = line.trim().split("\\s+");
			try {
				// Besides slash commands, this console takes join, give, health, food and show,
				// and a player's name before a slash command runs it as that player.
				if (line.isBlank())
					continue;
				else if (w[0].startsWith("/"))
					server.run(console, line);
				else if (w[0].equals("join"))
					System.out.println(server.join(w[1]).getDisplayName() + " joined the game");
				else if (w.length > 1 && w[1].startsWith("/"))
					server.run(player(server, w[0]), line.trim().substring(w[0].length()));
				else if (w[0].equals("give"))
					player(server, w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2]),
							w.length > 3 ? Integer.parseInt(w[3]) : 1, w.length > 4 ? Short.parseShort(w[4]) : 0));
				else if (w[0].equals("health"))
					player(server, w[1]).setHealth(Double.parseDouble(w[2]));
				else if (w[0].equals("food"))
					player(server, w[1]).setFoodLevel(Integer.parseInt(w[2]));
				else if (w[0].equals("show"))
					show(player(server, w[1]));
				else
					System.out.println("Unknown command: " + w[0]);
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				System.out.println("Cannot do \"" + line.trim() + "\": " + e.getMessage());
			}
		}
	}

	private static Player player(Server server, String name) {
		Player player = server.getPlayer(name);
		if (player == null)
			throw new IllegalArgumentException("unknown player " + name);
		return player;
	}

	private static void show(Player player) {
		System.out.println(player.getDisplayName() + ": health " + player.getHealth() + ", food " + player.getFoodLevel());
		ItemStack[] slots = player.getInventory().getContents();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null)
				System.out.println("  slot " + i + ": " + slots[i].getType() + " x" + slots[i].getAmount() + ", damage "
						+ slots[i].getDurability());
		}
	}
}
