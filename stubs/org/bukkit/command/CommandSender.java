/* Stand-in for the Bukkit server API, not the real one: only what this plug-in calls. */
package org.bukkit.command;

public interface CommandSender {

	String getName();

	boolean hasPermission(String permission);

	void sendMessage(String message);

}
