/* Stand-in for the Bukkit server API, not the real one: only what this plug-in calls. */
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	public static PluginManager getPluginManager() {
		return Server.events;
	}

	/**
	 * The online player of that name, case ignored, else null.
	 */
	public static Player getPlayer(String name) {
		// Exact name only; Bukkit also matches a name's beginning.
		Server.User user = name == null ? null : Server.players.get(name.toLowerCase());
		return user != null && user.online ? user : null;
	}

	/**
	 * A player who has joined, by name; a name never seen gets the offline-mode UUID.
	 */
	public static OfflinePlayer getOfflinePlayer(String name) {
		Server.User user = Server.players.get(name.toLowerCase());
		return user != null ? user : new Server.User(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
	}

	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		for (Server.User user : Server.players.values()) {
			if (user.getUniqueId().equals(uuid)) return user;
		}
		return new Server.User(null, uuid);
	}

}
