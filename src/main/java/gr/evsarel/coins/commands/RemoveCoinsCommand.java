/*
 * Handles /removecoins. It resolves the named player's UUID, requires a stored entry, subtracts a
 * parsed amount, and then resets any negative result to zero. Player senders need the permission
 * named under "removecoins_permission"; other senders run a duplicate path without that check. The
 * reply reports the requested amount rather than what was actually taken.
 */
package gr.evsarel.coins.commands;

import gr.evsarel.coins.api.CoinsAPI;
import gr.evsarel.coins.main.Main;
import gr.evsarel.coins.manager.ConfigManager;
import gr.evsarel.coins.utils.UUIDFetcher;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemoveCoinsCommand implements CommandExecutor {
	
	/**
	 * Read once per executor instance, with & colour codes turned into § codes.
	 */
	String prefix = Main.plugin.getConfig().getString("Prefix").replaceAll("&", "§");
    String noPerms = Main.plugin.getConfig().getString("NoPermissions").replaceAll("&", "§");

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			String perm = Main.plugin.getConfig().getString("removecoins_permission");
            if(player.hasPermission(perm)) {			
                if (args.length == 2) {
                    String uuid = UUIDFetcher.getUUID(args[0]).toString();
                    if (!ConfigManager.contains(uuid)) {
                        player.sendMessage(Main.plugin.getConfig().getString("player_not_found_message").replaceAll("&", "§"));
                    } else if (Main.isNumber(args[1])) {
                    	// removeCoins has no floor of its own, so the balance may be negative
                    	// until the clamp below runs.
                    	CoinsAPI.removeCoins(uuid, Long.valueOf(args[1]));
                        // An online target is shown by display name, an offline one by stored name.
                        String removecoins_message = Main.plugin.getConfig().getString("removecoins_message").replaceAll("&", "§").replace("%target%", Bukkit.getPlayer(args[0]) != null ? Bukkit.getPlayer(args[0]).getDisplayName() : Bukkit.getOfflinePlayer(args[0]).getName()).replace("%amount%", args[1]).replace("%currency%", CoinsAPI.getCurrency());
                        // The message is sent before the clamp, so removing 30 from a balance of
                        // 10 reports 30 even though only 10 is really lost.
                        player.sendMessage(removecoins_message);
                        // Clamp a negative balance back to zero
                        if (CoinsAPI.getCoins(UUIDFetcher.getUUID(args[0]).toString()) < 0) {
                            CoinsAPI.setCoins(UUIDFetcher.getUUID(args[0]).toString(), 0);
                        }
                    } else {
                        // Reached when Main.isNumber rejects the amount; the raw text is echoed
                        // through %number%.
                        String nonumber = Main.plugin.getConfig().getString("nonumber_message").replace("%number%", args[1]).replaceAll("&", "§");
                        player.sendMessage(nonumber);
                    }
                } else {
                    // Reached for any argument count other than two.
                    player.sendMessage(prefix + "§7Usage: /removecoins <Player> <Amount>");
                }
            } else {
                player.sendMessage(noPerms);
            }
        } else {
            // Non-player senders skip the permission check but otherwise follow the same steps.
            CommandSender player = sender;
            if (args.length == 2) {
                String uuid = UUIDFetcher.getUUID(args[0]).toString();
                if (!ConfigManager.contains(uuid)) {
                    player.sendMessage(Main.plugin.getConfig().getString("player_not_found_message").replaceAll("&", "§"));
                } else if (Main.isNumber(args[1])) {
                	CoinsAPI.removeCoins(uuid, Long.valueOf(args[1]));
                    String removecoins_message = Main.plugin.getConfig().getString("removecoins_message").replaceAll("&", "§").replace("%target%", Bukkit.getPlayer(args[0]) != null ? Bukkit.getPlayer(args[0]).getDisplayName() : Bukkit.getOfflinePlayer(args[0]).getName()).replace("%amount%", args[1]).replace("%currency%", CoinsAPI.getCurrency());
                    player.sendMessage(removecoins_message);
                    // Same clamp as the player branch, using the uuid already resolved above.
                    if (CoinsAPI.getCoins(uuid) < 0) {
                        CoinsAPI.setCoins(uuid, 0);
                    }
                } else {
                    String nonumber = Main.plugin.getConfig().getString("nonumber_message").replace("%number%", args[1]).replaceAll("&", "§");
                    player.sendMessage(nonumber);
                }
            } else {
                // Reached for any argument count other than two.
                player.sendMessage(prefix + "§7Usage: /removecoins <Player> <Amount>");
            }
        }
		// Always true, so Bukkit never adds its registered usage text.
		return true;
    }
}
