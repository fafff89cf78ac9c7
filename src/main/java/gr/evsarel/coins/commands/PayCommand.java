/*
 * Moves coins from the sending player to a named player. It checks that the target has a stored
 * entry, that the amount is a positive number and that the sender holds at least that much. It
 * then debits the sender before crediting the target. Both sides get a config-template message
 * when the target is online, but only the sender is told otherwise. Non-player senders are
 * refused.
 */
package gr.evsarel.coins.commands;

import gr.evsarel.coins.api.CoinsAPI;
import gr.evsarel.coins.main.Main;
import gr.evsarel.coins.manager.ConfigManager;
import gr.evsarel.coins.utils.UUIDFetcher;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PayCommand  implements CommandExecutor {
	
	String prefix = Main.plugin.getConfig().getString("Prefix").replaceAll("&", "§");
    String noPerms = Main.plugin.getConfig().getString("NoPermissions").replaceAll("&", "§");
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (args.length == 2) {
				String target = args[0];
				UUID targetUUID = UUIDFetcher.getUUID(target);
				String amountString = args[1];
				if (ConfigManager.contains(targetUUID.toString())) {
                    // isNumber runs first, so Long.parseLong only sees text that passed it.
                    // Amounts like "0" or "-5" fail the > 0 test and get the not-a-number message.
                    if (Main.isNumber(amountString) && Long.parseLong(amountString) > 0) {
                        long amount = Long.parseLong(amountString);
                        // An equal balance is accepted, so paying 50 out of 50 leaves 0.
                        if (CoinsAPI.hasEnough(player.getUniqueId().toString(), amount)) {
                        	// The debit comes before the credit, each as its own read-modify-write
                        	// on the stored value.
                        	CoinsAPI.removeCoins(player.getUniqueId().toString(), amount);
                        	CoinsAPI.addCoins(targetUUID.toString(), amount);
                            // Only notify the receiver when they are online
                            if (Bukkit.getPlayer(UUIDFetcher.getName(targetUUID)) != null) {
                            	// Online targets appear under their display name.
                            	String pay_message_sender = Main.plugin.getConfig().getString("pay_message_sender").replaceAll("&", "§").replace("%target%", Bukkit.getPlayer(UUIDFetcher.getName(targetUUID)).getDisplayName()).replace("%amount%", String.valueOf(amount)).replace("%currency%", CoinsAPI.getCurrency());
                                player.sendMessage(pay_message_sender);
                                String pay_message_receiver = Main.plugin.getConfig().getString("pay_message_receiver").replaceAll("&", "§").replace("%player%", player.getDisplayName()).replace("%amount%", String.valueOf(amount)).replace("%currency%", CoinsAPI.getCurrency());
                                Bukkit.getPlayer(UUIDFetcher.getName(targetUUID)).sendMessage(pay_message_receiver);
                            } else {
                            	// Offline targets are named by whatever UUIDFetcher returns for
                            	// their UUID.
                            	String pay_message_sender = Main.plugin.getConfig().getString("pay_message_sender").replaceAll("&", "§").replace("%target%", UUIDFetcher.getName(targetUUID)).replace("%amount%", String.valueOf(amount)).replace("%currency%", CoinsAPI.getCurrency());
            					player.sendMessage(pay_message_sender);
                            }
                    } else {
                    	// Reached when the sender's balance is below the amount.
                    	String not_enough_coins_message = Main.plugin.getConfig().getString("not_enough_coins_message").replaceAll("&", "§");
                        player.sendMessage(not_enough_coins_message);
                    }
                } else {
                	String nonumber = Main.plugin.getConfig().getString("nonumber_message").replace("%number%", args[1]).replaceAll("&", "§");
                    player.sendMessage(nonumber);
                }
            } else {
            	// Reached when the resolved UUID has no stored entry.
            	String player_not_found_message = Main.plugin.getConfig().getString("player_not_found_message").replaceAll("&", "§");
                player.sendMessage(player_not_found_message);
            }
        } else {
        	// Reached for any argument count other than two.
        	player.sendMessage(prefix + "§7Usage: /pay <Player> <Amount>");
        }
    } else {
    	// Non-player senders, such as the console, have no balance to pay from.
    	sender.sendMessage(prefix + "§7You have to be a Player to execute this command!");
    }
		return true;
}
}
