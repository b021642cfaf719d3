package org.bukkit;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the game server: loads plug-ins by their plugin.yml and plays console lines to them.
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final PrintStream out;
	private final File pluginsFolder;
	private final World world;

	public Server(PrintStream out, File pluginsFolder) {
		this.out = out;
		this.pluginsFolder = pluginsFolder;
		world = new World(out);
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	// From a jar or classes folder.
	@SuppressWarnings("unchecked")
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		((Map<String, Map<String, String>>) description.get("commands")).forEach((label, command) -> commands.put(label, new Command(command.get("usage"), plugin)));
		plugins.add(plugin);
		// Bukkit calls a plug-in's onLoad before onEnable; this stub only calls onEnable.
		plugin.onEnable();
	}

	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = players.get(words.length > 1 ? words[1] : "");
		switch (words[0]) {
		case "login":
			player = new Player(words[1], Arrays.asList(words).subList(2, words.length), new Location(world, 0, 65, 0), out);
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerLoginEvent(player));
			break;
		case "move":
			Location from = player.getLocation();
			player.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), from.getYaw(), from.getPitch());
			pluginManager.callEvent(new PlayerMoveEvent(player));
			break;
		case "hold":
			player.itemInHand = new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1, (short) 0);
			break;
		case "cmd":
			Command command = commands.get(words[2]);
			// Bukkit first checks the command's permission from plugin.yml and replaces <command>
			// in the usage with the label; this stub does neither.
			if (!command.plugin.onCommand(player, command, words[2], Arrays.copyOfRange(words, 3, words.length))) {
				player.sendMessage(command.usage);
			}
			break;
		case "block":
			world.setBlock(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
			break;
		case "tick":
			scheduler.tick(Integer.parseInt(words[1]));
			break;
		default:
			out.println("unknown line: " + line);
		}
	}

	// Loads the plug-ins named, then reads console lines.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8), new File("plugins"));
		for (String file : args) {
			server.load(new File(file));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.line(line);
			} catch (RuntimeException e) {
				server.out.println("error: " + e);
			}
		}
		server.plugins.forEach(JavaPlugin::onDisable);
	}
}
