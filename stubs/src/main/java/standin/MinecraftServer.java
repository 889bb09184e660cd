// Stand-in for the Minecraft server (not the real one): loads one plug-in jar as the host does, then
// reads console lines from standard input. Messages to players and the log are printed.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class MinecraftServer {
	/** Online players by lower-case name. */
	public static final Map<String, Player> players = new LinkedHashMap<>();
	/** The commands plugin.yml declares, by lower-case name. */
	public static final Map<String, PluginCommand> commands = new HashMap<>();
	public static PluginDescriptionFile loading;
	public static File pluginsFolder;

	private static final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[Console] " + message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	static {
		Bukkit.getLogger().setUseParentHandlers(false);
		Bukkit.getLogger().addHandler(new Handler() {
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	/** Usage: MinecraftServer PLUGIN.jar; the plug-in's folder is plugins/ under the current one. */
	public static void main(String[] args) throws Exception {
		load(new File(args[0]), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			console(line);
		}
	}

	/** Reads plugin.yml from the jar (or class folder), creates its main class and enables it. */
	public static void load(File jar, File folder) throws Exception {
		players.clear();
		commands.clear();
		pluginsFolder = folder;
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, MinecraftServer.class.getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			loading = new PluginDescriptionFile(in);
		}
		for (String name : loading.getCommands().keySet()) {
			commands.put(name.toLowerCase(), new PluginCommand());
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(loading.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/** join NAME, op NAME, give NAME MATERIAL [AMOUNT], inv NAME, NAME /command args, /command args. */
	public static void console(String line) {
		String[] words = line.trim().split("\\s+");
		int at = words[0].startsWith("/") ? 0 : 1;
		try {
			if (words.length > at && words[at].startsWith("/")) {
				PluginCommand command = commands.get(words[at].substring(1).toLowerCase());
				CommandSender sender = at == 0 ? console : player(words[0]);
				if (command == null) {
					System.out.println("Unknown command.");
				} else {
					command.execute(sender, words[at].substring(1), Arrays.copyOfRange(words, at + 1, words.length));
				}
			} else if (words.length == 2 && (words[0].equals("join") || words[0].equals("op"))) {
				((StandInPlayer) players.computeIfAbsent(words[1].toLowerCase(), key -> new StandInPlayer(words[1]))).op |= words[0].equals("op");
			} else if (words.length > 2 && words[0].equals("give")) {
				player(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
			} else if (words.length == 2 && words[0].equals("inv")) {
				ItemStack[] slots = ((StandInPlayer) player(words[1])).slots;
				for (int i = 0; i < slots.length; i++) {
					if (slots[i] != null && slots[i].getType() != Material.AIR) {
						System.out.println(i + ": " + slots[i].serialize());
					}
				}
			} else if (!line.isBlank()) {
				System.out.println("Unknown command.");
			}
		} catch (Exception e) {
			Bukkit.getLogger().log(Level.SEVERE, "Could not run \"" + line + "\": " + e);
		}
	}

	private static Player player(String name) {
		Player player = Bukkit.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	/** An online player and its inventory; slot 0 is the hand. */
	private static class StandInPlayer implements Player, PlayerInventory {
		private final String name;
		private boolean op;
		private final ItemStack[] slots = new ItemStack[36];

		StandInPlayer(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		/** A player has no permissions of its own; an operator has every one. */
		public boolean hasPermission(String permission) {
			return op;
		}

		public ItemStack getItemInHand() {
			return slots[0] != null ? slots[0] : new ItemStack(Material.AIR, 0);
		}

		public void setItemInHand(ItemStack item) {
			slots[0] = item;
		}

		public void updateInventory() {
		}

		public PlayerInventory getInventory() {
			return this;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return name;
		}

		/** Each stack goes, as a copy, into the first empty slot; what finds none is returned. */
		public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < items.length; i++) {
				int slot = 0;
				while (slot < slots.length && slots[slot] != null && slots[slot].getType() != Material.AIR) {
					slot++;
				}
				if (slot < slots.length) {
					slots[slot] = items[i].clone();
				} else {
					left.put(i, items[i]);
				}
			}
			return left;
		}
	}
}
