/* Stand-in for the Bukkit server API, not the real one: only what this plug-in calls. */
package org.bukkit.command;

/**
 * A command that plugin.yml declares; running it hands it to the executor the plug-in set.
 */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		// With no executor set this throws; Bukkit falls back to the owning plug-in.
		return executor.onCommand(sender, this, label, args);
	}

}
