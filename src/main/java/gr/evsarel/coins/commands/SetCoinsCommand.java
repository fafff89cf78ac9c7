/*
 * Handles /setcoins, overwriting a named player's balance with a parsed amount and reporting it
 * through the "setcoins_message" template. Player senders need the permission under
 * "setcoins_permission". Other senders take a copy of the path without that check.
 */
package gr.evsarel.coins.commands;

import gr.evsarel.coins.api.CoinsAPI;
import gr.evsarel.coins.main.Main;
import gr.evsarel.coins.utils.UUIDFetcher;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetCoinsCommand implements CommandExecutor {
	
	/**
	 * Read once per executor instance, with & colour codes turned into § codes.
	 */
	String prefix = Main.plugin.getConfig().getString("Prefix").replaceAll("&", "§");
    String noPerms = Main.plugin.getConfig().getString("NoPermissions").replaceAll("&", "§");

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
                if (sender instanceof Player) {
        		 Player player = (Player) sender;
                String perm = Main.plugin.getConfig().getString("setcoins_permission");
            if(player.hasPermission(perm)) {
			if(args.length == 2) {
				// Unlike add and remove, there is no ConfigManager.contains check here. A value is
				// written for any name UUIDFetcher resolves, even one with no stored entry yet.
				String uuid =  UUIDFetcher.getUUID(args[0]).toString();
				if (Main.isNumber(args[1])) {
					// The old balance is replaced outright, not adjusted: setting 40 on a balance
					// of 100 leaves 40.
					CoinsAPI.setCoins(uuid, Long.valueOf(args[1]));
                    // An online target is shown by display name, an offline one by stored name.
                    String setcoins_message = Main.plugin.getConfig().getString("setcoins_message").replaceAll("&", "§").replace("%target%", Bukkit.getPlayer(args[0]) != null ? Bukkit.getPlayer(args[0]).getDisplayName() : Bukkit.getOfflinePlayer(args[0]).getName()).replace("%amount%", args[1]).replace("%currency%", CoinsAPI.getCurrency());
                    player.sendMessage(setcoins_message);
                } else {
                    // Reached when Main.isNumber rejects the amount; the raw text is echoed
                    // through %number%.
                    String nonumber = Main.plugin.getConfig().getString("nonumber_message").replace("%number%", args[1]).replaceAll("&", "§");
                    player.sendMessage(nonumber);
                    }
                } else {
                	// Reached for any argument count other than two.
                	player.sendMessage(prefix + "§7Usage: /setcoins <Player> <Amount>");
                    }
                } else {
                	player.sendMessage(noPerms);
                    }
            } else {
            	// Non-player senders get no permission check.
            	CommandSender player = sender;
            	if(args.length == 2) {
            		String uuid =  UUIDFetcher.getUUID(args[0]).toString();
            		if (Main.isNumber(args[1])) {
            			CoinsAPI.setCoins(uuid, Long.valueOf(args[1]));
            			// & is translated before the placeholders here, so an & in the inserted
            			// name or currency stays literal.
            			String setcoins_message = Main.plugin.getConfig().getString("setcoins_message").replaceAll("&", "§").replace("%target%", Bukkit.getPlayer(args[0]) != null ? Bukkit.getPlayer(args[0]).getDisplayName() : Bukkit.getOfflinePlayer(args[0]).getName()).replace("%amount%", args[1]).replace("%currency%", CoinsAPI.getCurrency());
            			player.sendMessage(setcoins_message);
            } else {
            	String nonumber = Main.plugin.getConfig().getString("nonumber_message").replace("%number%", args[1]).replaceAll("&", "§");
                player.sendMessage(nonumber);
                }
            } else {
            	player.sendMessage(prefix + "§7Usage: /setcoins <Player> <Amount>");
                }
            }
		// Always true, so Bukkit never adds its registered usage text.
		return true;
    }
}
