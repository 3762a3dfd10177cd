// Stand-in for a Bukkit server, not the real thing: it loads plug-in jars and plays what is typed.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Does a server's part for the plug-ins and no more. main reads one action a line; tests call the
 * same public methods.
 */
public class StandinServer implements Server, PluginManager, BukkitScheduler {
	private record Handler(Plugin plugin, Listener listener, Method method) {
	}

	// every line printed, for tests to read
	public final List<String> log = new ArrayList<String>();
	// online players in join order
	final List<StandinPlayer> online = new ArrayList<StandinPlayer>();
	final Set<String> ops = new HashSet<String>();
	// "NAME NODE" for each node given
	final Set<String> perms = new HashSet<String>();
	final World world = loc -> {
		print("lightning strikes at " + loc);
		return null;
	};
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("[console] " + message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String name) {
			return true;
		}

		public boolean isOp() {
			return true;
		}
	};
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();
	// due tick of each scheduled task
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private final File folder;
	private long now;
	private int taskIds;

	// plugins/ is made under folder; null means the working folder
	public StandinServer(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandinServer server = new StandinServer(null);
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			String[] words = line.split(" ", 3);
			try {
				switch (words[0]) {
				case "join": server.join(words[1]); break;
				case "quit": server.quit(words[1]); break;
				case "op": server.op(words[1]); break;
				case "perm": server.perm(words[1], words[2]); break;
				case "chat": server.chat(words[1], words[2]); break;
				case "move": server.move(words[1]); break;
				case "tick": server.tick(Long.parseLong(words[1])); break;
				default:
					if (!line.startsWith("/")) {
						throw new IllegalArgumentException(line);
					}
					server.command(server.console, line.substring(1));
				}
			} catch (RuntimeException e) {
				System.out.println("Not understood: " + line);
			}
		}
		server.stop();
	}

	// reads plugin.yml from a jar or classes folder, creates the main class and enables it
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		File data = new File(new File(folder, "plugins"), description.getName());
		data.getParentFile().mkdirs();
		plugin.init(this, description, data);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public StandinPlayer join(String name) {
		StandinPlayer player = new StandinPlayer(this, name);
		online.add(player);
		callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/**
	 * No quit event is fired, unlike a Bukkit server, which fires PlayerQuitEvent.
	 */
	public void quit(String name) {
		online.remove(player(name));
	}

	public void op(String name) {
		ops.add(name);
	}

	public void perm(String name, String node) {
		perms.add(name + " " + node);
	}

	// text starting with "/" is a command, anything else is chat
	public void chat(String name, String text) {
		StandinPlayer player = player(name);
		PlayerChatEvent event = text.startsWith("/") ? new PlayerCommandPreprocessEvent(player, text) : new PlayerChatEvent(player, text);
		callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		if (event instanceof PlayerCommandPreprocessEvent) {
			command(player, text.substring(1));
		} else {
			// Chat is only printed, not sent to the other players as on a Bukkit server.
			print("<" + name + "> " + text);
		}
	}

	public void move(String name) {
		callEvent(new PlayerMoveEvent(player(name)));
	}

	public void tick(long ticks) {
		now += ticks;
		for (Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
			if (tasks.get(task) <= now) {
				// Tasks run inside tick on the calling thread, unlike Bukkit, whose async tasks
				// run on another thread.
				tasks.remove(task);
				task.run();
			}
		}
	}

	// a command line without its "/", sent to the plug-in whose plugin.yml declares it
	public void command(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String label = words[0];
		for (JavaPlugin plugin : plugins) {
			for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
				if (entry.getKey().equalsIgnoreCase(label)) {
					try {
						// The permission in plugin.yml is not checked before onCommand, unlike
						// Bukkit, which refuses senders without it.
						if (!plugin.onCommand(sender, new Command(entry.getKey()), label, Arrays.copyOfRange(words, 1, words.length))) {
							sender.sendMessage(String.valueOf(entry.getValue().get("usage")).replace("<command>", label));
						}
					} catch (RuntimeException e) {
						sender.sendMessage("An internal error occurred while attempting to perform this command");
						e.printStackTrace();
					}
					return;
				}
			}
		}
		sender.sendMessage("Unknown command. Type \"help\" for help.");
	}

	public void stop() {
		// Only onDisable is called; Bukkit also drops the plug-in's handlers and tasks when it
		// disables it.
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	void print(String line) {
		log.add(line);
		System.out.println(line);
	}

	private StandinPlayer player(String name) {
		for (StandinPlayer player : online) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		throw new IllegalArgumentException(name + " is not online");
	}

	private void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void unregisterAll(Plugin plugin) {
		handlers.removeIf(handler -> handler.plugin() == plugin);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	// the name ignoring case, else the first whose name starts with it
	@Override
	public Player getPlayer(String name) {
		for (StandinPlayer player : online) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		// Among prefix matches this takes the first to have joined, while Bukkit picks the one
		// whose name length is closest.
		for (StandinPlayer player : online) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		// The live list is returned, where Bukkit gives an unmodifiable view.
		return online;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found, while Bukkit also registers non-public declared handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	@Override
	public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.put(task, now + delay);
		return ++taskIds;
	}
}
