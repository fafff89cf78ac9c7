/* Stand-in for the Bukkit server API, not the real one: only what this plug-in calls. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	void registerEvents(Listener listener, Plugin plugin);

}
