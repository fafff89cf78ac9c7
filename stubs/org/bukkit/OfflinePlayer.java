/* Stand-in for the Bukkit server API, not the real one: only what this plug-in calls. */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	UUID getUniqueId();

	String getName();

}
