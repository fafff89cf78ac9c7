/*
 * Handles /addcoins. It resolves the named player to a UUID, requires a stored entry for that
 * UUID, adds a parsed amount through CoinsAPI and reports back with config templates. Player
 * senders need the permission named under "addcoins_permission". Any other sender, such as the
 * console, goes through a copy of the same steps without a permission check.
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

public class AddCoinsCommand implements CommandExecutor  {
	/**
	 * Read once per executor instance, turning & colour codes into § codes, so "&7" becomes "§7".
	 */
	String prefix = Main.plugin.getConfig().getString("Prefix").replaceAll("&", "§");
    String noPerms = Main.plugin.getConfig().getString("NoPermissions").replaceAll("&", "§");

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
                if (sender instanceof Player) {
        		 Player player = (Player) sender;
                String perm = Main.plugin.getConfig().getString("addcoins_permission");
            if(player.hasPermission(perm)) {
			if(args.length == 2) {
				String uuid = UUIDFetcher.getUUID(args[0]).toString();
				// The stored-entry check runs before the amount check, so an unknown player given
				// a bad amount gets only the not-found message.
				if (!ConfigManager.contains(uuid)) {
					player.sendMessage(Main.plugin.getConfig().getString("player_not_found_message").replaceAll("&", "§"));
				} else if (Main.isNumber(args[1])) {
					CoinsAPI.addCoins(uuid, Long.valueOf(args[1]));
                    // The target's stored name is used in the message, so an offline target is named too.
                    String message_sender = Main.plugin.getConfig().getString("addcoins_message").replace("%target%", Bukkit.getOfflinePlayer(args[0]).getName()).replace("%amount%", args[1]).replace("%currency%", CoinsAPI.getCurrency()).replaceAll("&", "§");
                    player.sendMessage(message_sender);
                } else {
                    // The raw amount text is echoed through %number%, e.g. "/addcoins Steve ten"
                    // reports "ten".
                    String nonumber = Main.plugin.getConfig().getString("nonumber_message").replace("%number%", args[1]).replaceAll("&", "§");
                    player.sendMessage(nonumber);
                }
            } else {
            player.sendMessage(prefix + "§7Usage: /addcoins <Player> <Amount>");
            }
         } else {
             player.sendMessage(noPerms);
             }	
        } else {
         	// Non-player senders skip the permission check entirely.
         	CommandSender player = sender;
            if(args.length == 2) {
            	String uuid = UUIDFetcher.getUUID(args[0]).toString();
            	if (!ConfigManager.contains(uuid)) {
            		player.sendMessage(Main.plugin.getConfig().getString("player_not_found_message").replaceAll("&", "§"));
            	} else if (Main.isNumber(args[1])) {
            		CoinsAPI.addCoins(uuid, Long.valueOf(args[1]));
            		// This is the same template as the player branch. Because & is translated
            		// after the placeholders are filled, an & inside the target name or currency
            		// also becomes a § code.
            		String message_sender = Main.plugin.getConfig().getString("addcoins_message").replace("%target%", Bukkit.getOfflinePlayer(args[0]).getName()).replace("%amount%", args[1]).replace("%currency%", CoinsAPI.getCurrency()).replaceAll("&", "§");
            		player.sendMessage(message_sender);
            } else {
            	String nonumber = Main.plugin.getConfig().getString("nonumber_message").replace("%number%", args[1]).replaceAll("&", "§");
                player.sendMessage(nonumber);
                }
            } else {
                // Reached for any argument count other than two.
                player.sendMessage(prefix + "§7Usage: /addcoins <Player> <Amount>");
                }
            }
		// Always returning true stops Bukkit from also sending the command's registered usage
		// text, since every error case is already answered above.
		return true;
        }
}
