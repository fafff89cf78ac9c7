/* Stand-in for the Bukkit server API, not the real one: only what this plug-in calls. */
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer {

	String getDisplayName();

	Spigot spigot();

	class Spigot {

		/**
		 * Does nothing; Spigot's base version throws UnsupportedOperationException.
		 */
		public void sendMessage(BaseComponent... components) {
		}

	}

}
