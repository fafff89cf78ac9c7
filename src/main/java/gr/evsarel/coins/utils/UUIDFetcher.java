package gr.evsarel.coins.utils;

import java.util.UUID;

import org.bukkit.Bukkit;

public class UUIDFetcher {

	/**
	 * Resolved through the server, so a player who is offline is still found.
	 */
	public static UUID getUUID(String name) {
		return Bukkit.getOfflinePlayer(name).getUniqueId();
	}

	/**
	 * Null when the server has never seen a name for this UUID.
	 */
	public static String getName(UUID uuid) {
		return Bukkit.getOfflinePlayer(uuid).getName();
	}

}
