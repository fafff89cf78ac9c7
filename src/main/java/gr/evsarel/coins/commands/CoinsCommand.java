/*
 * Shows coin balances from config templates with %amount% and %currency% filled in. A player with
 * no arguments sees their own balance. A player holding the "coins_others_permission" permission,
 * or any non-player sender, can look up one named player whose UUID has a stored entry.
 */
package gr.evsarel.coins.commands;

import gr.evsarel.coins.api.CoinsAPI;
import gr.evsarel.coins.main.Main;
import gr.evsarel.coins.manager.ConfigManager;
import gr.evsarel.coins.utils.UUIDFetcher;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CoinsCommand implements CommandExecutor {
	
	/**
	 * Read once per executor instance, with & colour codes turned into § codes.
	 */
	String prefix = Main.plugin.getConfig().getString("Prefix").replaceAll("&", "§");
    String noPerms = Main.plugin.getConfig().getString("NoPermissions").replaceAll("&", "§");

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			// Viewing your own balance needs no permission and uses the sender's own UUID
			// directly, without the stored-entry check done for other players.
			if(args.length == 0) {
				String coins =  String.valueOf(CoinsAPI.getCoins(player.getUniqueId().toString()));
                // Here & is translated before the placeholders are filled, so an & inside the
                // currency text stays a literal &.
                String coins_message = Main.plugin.getConfig().getString("coins_message").replaceAll("&", "§").replace("%currency%", CoinsAPI.getCurrency()).replace("%amount%", coins);
                player.sendMessage(coins_message);
            } else if(args.length == 1) {
            	String perm = Main.plugin.getConfig().getString("coins_others_permission");
                if(player.hasPermission(perm)) {
                	String uuid =  UUIDFetcher.getUUID(args[0]).toString();
                	if (!ConfigManager.contains(uuid)) {
                		player.sendMessage(Main.plugin.getConfig().getString("player_not_found_message").replaceAll("&", "§"));
                	} else {
                		String coins =  String.valueOf(CoinsAPI.getCoins(uuid));
                		// %target% shows the name exactly as typed in the command, not a stored or
                		// display name.
                		String coins_message_others = Main.plugin.getConfig().getString("coins_message_others").replaceAll("&", "§").replace("%target%", args[0]).replace("%amount%", coins).replace("%currency%", CoinsAPI.getCurrency());
                		player.sendMessage(coins_message_others);
                	}
                } else {
                	player.sendMessage(noPerms);
                }
            } else {
                // Reached when a player gives two or more arguments.
                player.sendMessage(prefix + "§7Usage: /money <Player>");
            } 
        } else {
                // Non-player senders have no balance of their own, so only the one-argument form
                // is accepted and no permission is checked.
                CommandSender player = sender;
                if(args.length == 1) {
                	String uuid =  UUIDFetcher.getUUID(args[0]).toString();
                	if (!ConfigManager.contains(uuid)) {
                		player.sendMessage(Main.plugin.getConfig().getString("player_not_found_message").replaceAll("&", "§"));
                	} else {
                		String coins =  String.valueOf(CoinsAPI.getCoins(uuid));
                		String coins_message_others = Main.plugin.getConfig().getString("coins_message_others").replaceAll("&", "§").replace("%target%", args[0]).replace("%amount%", coins).replace("%currency%", CoinsAPI.getCurrency());
                		player.sendMessage(coins_message_others);
                	}
                } else {
                	// Zero arguments, or two or more, from a non-player sender end here.
                	player.sendMessage(prefix + "§7Usage: /money <Player>");
                }
        }
		// Always true, so Bukkit never adds its registered usage text.
		return true;
    }
}
