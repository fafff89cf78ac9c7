/*
 * Stand-in for a Bukkit game server, not the real one: it loads the plug-in that plugin.yml names,
 * enables it, and then reads lines from standard input: "join NAME", "quit NAME", "op NAME",
 * "NAME: /command args", "NAME: chat text", or a command the console runs.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; this class instead runs the plug-in and reads input lines.
 */
public class Server {

	public static final Sender console = new Sender("CONSOLE", true);
	/** Every player who has joined, by lower-case name. */
	static final Map<String, User> players = new HashMap<>();
	static final Events events = new Events();
	/** The plug-in's commands, by name and by alias. */
	private static final Map<String, PluginCommand> commands = new HashMap<>();

	public static void main(String[] args) throws Exception {
		load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			handle(line.trim());
		}
	}

	/**
	 * Reads plugin.yml from the classpath, creates the class its main names, and enables it.
	 */
	public static JavaPlugin load() throws Exception {
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, PluginCommand> declared = new HashMap<>();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) description.get("commands")).entrySet()) {
			PluginCommand command = new PluginCommand();
			declared.put(entry.getKey().toString(), command);
			commands.put(entry.getKey().toString(), command);
			Object aliases = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("aliases") : null;
			if (aliases instanceof List) for (Object alias : (List<?>) aliases) commands.put(alias.toString(), command);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
		plugin.init(description.get("name").toString(), declared);
		// Bukkit would call onLoad before onEnable; only onEnable runs here.
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Carries out one input line.
	 */
	public static void handle(String line) {
		if (line.isEmpty()) return;
		String[] words = line.split(" ", 2);
		int colon = line.indexOf(": ");
		String name = colon > 0 ? line.substring(0, colon) : "";
		if (words.length < 2) {
			dispatch(console, line);
		} else if (words[0].equals("join")) {
			User user = user(words[1]);
			user.online = true;
			System.out.println(user.getName() + " joined the game");
			events.call(new PlayerJoinEvent(user));
		} else if (words[0].equals("quit")) {
			user(words[1]).online = false;
			System.out.println(words[1] + " left the game");
		} else if (words[0].equals("op")) {
			user(words[1]).op = true;
		} else if (colon > 0 && name.indexOf(' ') < 0) {
			Player player = Bukkit.getPlayer(name);
			String text = line.substring(colon + 2);
			if (player == null) {
				System.out.println(name + " is not online");
			} else if (text.startsWith("/")) {
				dispatch(player, text.substring(1));
			} else {
				System.out.println("<" + player.getName() + "> " + text);
				events.call(new AsyncPlayerChatEvent(player, text));
			}
		} else {
			dispatch(console, line);
		}
	}

	private static User user(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> (User) Bukkit.getOfflinePlayer(name));
	}

	private static void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			// An executor that returns false gets the command's usage line printed after its messages.
			if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) sender.sendMessage("/" + words[0].toLowerCase());
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	/**
	 * The console, and the base of each player: keeps and prints the lines it is sent.
	 */
	public static class Sender implements CommandSender {

		public final List<String> received = new ArrayList<>();
		final String name;
		boolean op;

		Sender(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		public String getName() {
			return name;
		}

		public boolean hasPermission(String permission) {
			return op;
		}

		public void sendMessage(String message) {
			received.add(message);
			System.out.println(this instanceof Player ? "[" + name + "] " + message : message);
		}

	}

	public static class User extends Sender implements Player {

		private final UUID uuid;
		boolean online;

		User(String name, UUID uuid) {
			super(name, false);
			this.uuid = uuid;
		}

		public UUID getUniqueId() {
			return uuid;
		}

		public String getDisplayName() {
			return name;
		}

		/**
		 * A component message arrives as its legacy text, followed by its click event's value.
		 */
		public Spigot spigot() {
			return new Spigot() {
				public void sendMessage(BaseComponent... components) {
					String line = BaseComponent.toLegacyText(components);
					for (BaseComponent component : components) {
						if (component.getClickEvent() != null) line += " " + component.getClickEvent().getValue();
					}
					User.this.sendMessage(line);
				}
			};
		}

	}

	/**
	 * Keeps each @EventHandler method; firing an event calls those whose parameter takes it.
	 */
	static class Events implements PluginManager {

		private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

		public void registerEvents(Listener listener, Plugin plugin) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new SimpleEntry<>(listener, method));
			}
		}

		void call(Object event) {
			// Bukkit orders handlers by priority; here they run in registration order.
			for (Map.Entry<Listener, Method> handler : handlers) {
				if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
