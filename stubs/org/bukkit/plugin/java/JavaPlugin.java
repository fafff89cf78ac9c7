/* Stand-in for the Bukkit server API, not the real one: only what this plug-in calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	/**
	 * Called by the server before onEnable, with the name and the commands that plugin.yml declares.
	 */
	public final void init(String name, Map<String, PluginCommand> commands) {
		this.name = name;
		this.commands = commands;
	}

	public void onEnable() {
	}

	/**
	 * Loads plugins/&lt;name&gt;/config.yml under the working directory, once.
	 */
	public FileConfiguration getConfig() {
		// Unlike Bukkit, no defaults are read from the jar's config.yml.
		if (config == null) config = YamlConfiguration.loadConfiguration(configFile());
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	private File configFile() {
		return new File("plugins/" + name + "/config.yml");
	}

}
