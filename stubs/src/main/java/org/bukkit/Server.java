// Stand-in for the Bukkit API's server: its online players, its logger and the commands of the
// plug-ins it loads. Tests and standin.ServerMain both load and run through it.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final Logger logger = Logger.getLogger("Minecraft");
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PrintStream out;
	private final World world;

	/**
	 * Installs itself as Bukkit's server. Messages to players print to out.
	 */
	public Server(PrintStream out) {
		this.out = out;
		world = new World(out);
		Bukkit.setServer(this);
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * A new player with full health and food and an empty inventory comes online.
	 */
	public Player join(String name) {
		Player player = new Player(name, world, out);
		players.put(name, player);
		return player;
	}

	/**
	 * Loads the plug-in whose plugin.yml the loader holds: registers its commands, creates its
	 * main class with the data folder pluginsFolder/name, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader, File pluginsFolder) throws IOException, ReflectiveOperationException {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		((Map<String, Map<String, String>>) description.get("commands"))
				.forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	/**
	 * Runs a typed command such as "/food Bob 3" for the sender. When the executor returns false,
	 * the sender gets the command's usage line.
	 */
	public void run(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		String label = words[0];
		PluginCommand command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command: /" + label);
			return;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length)))
				sender.sendMessage(command.getUsage().replace("<command>", label));
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while running /" + label + ": " + e);
		}
	}
}
