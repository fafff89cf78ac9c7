/*
 * Plugin entry point: on enable it stores itself in a static field, writes default settings and
 * message templates to the config, makes sure the balance file exists, then registers both
 * listeners and the five command executors. It also offers a shared check for whether a string
 * parses as a long.
 */
package gr.evsarel.coins.main;

import gr.evsarel.coins.commands.AddCoinsCommand;
import gr.evsarel.coins.commands.CoinsCommand;
import gr.evsarel.coins.commands.PayCommand;
import gr.evsarel.coins.commands.RemoveCoinsCommand;
import gr.evsarel.coins.commands.SetCoinsCommand;
import gr.evsarel.coins.listener.AsyncPlayerChatListener;
import gr.evsarel.coins.listener.PlayerJoinListener;
import gr.evsarel.coins.manager.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Null until the server calls onEnable.
	 */
	public static Main plugin;
	
	public void onEnable() {
		plugin = this;
		//Config making & loading
		try {
			loadConfig();
		} catch (Exception e) {
			System.out.println("§4There was a problem in loading the config.yml file!");
			return;
		} finally {
			ConfigManager.checkDatabase();
			loadEvents();
		}
	}

	private void loadConfig() {
		getConfig().addDefault("Prefix", "&7[&eCoinsSystem&7] ");
		getConfig().addDefault("NoPermissions", "&7[&eCoinsSystem&7] &cYou have no Permissions!");
		getConfig().addDefault("Startamount", 20);
		getConfig().addDefault("Currency", "Coin(s)");
		
		//Messages
		getConfig().addDefault("addcoins_message", "&7[&eCoinsSystem&7] You added &a%target% &e%amount% %currency%&7.");
		getConfig().addDefault("removecoins_message", "&7[&eCoinsSystem&7] You removed &a%target% &e%amount% %currency%&7.");
		getConfig().addDefault("setcoins_message", "&7[&eCoinsSystem&7] You set the money from &a%target% &7to &e%amount% %currency%&7.");
		getConfig().addDefault("coins_message", "&7[&eCoinsSystem&7] You have: &e%amount% %currency%&7.");
		getConfig().addDefault("coins_message_others", "&7[&eCoinsSystem&7] &a%target% has: &e%amount% %currency%&7.");
		getConfig().addDefault("pay_message_sender", "&7[&eCoinsSystem&7] You payed &a%target% &e%amount% %currency%&7.");
		getConfig().addDefault("pay_message_receiver", "&7[&eCoinsSystem&7] &a%player% &7payed you &e%amount% %currency%&7.");
		getConfig().addDefault("nonumber_message", "&7[&eCoinsSystem&7] &c%number% is not a number!");
		getConfig().addDefault("not_enough_coins_message", "&7[&eCoinsSystem&7] &cYour balance is insufficient!");
		getConfig().addDefault("player_not_found_message", "&7[&eCoinsSystem&7] &cThe specified player could not be found!");
		getConfig().addDefault("addcoins_permission", "coins.addcoins");
		getConfig().addDefault("removecoins_permission", "coins.removecoins");
		getConfig().addDefault("setcoins_permission", "coins.setcoins");
		getConfig().addDefault("coins_others_permission", "coins.others");
		// The defaults above become part of the saved file, so saveConfig writes any missing keys
		// and keeps values already edited in it.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	private void loadEvents() {
		Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
		Bukkit.getPluginManager().registerEvents(new AsyncPlayerChatListener(), this);
		// getCommand returns null for a name the plugin descriptor does not declare, so an
		// undeclared name here throws and stops enabling.
		getCommand("addcoins").setExecutor(new AddCoinsCommand());
		getCommand("coins").setExecutor(new CoinsCommand());
		getCommand("pay").setExecutor(new PayCommand());
		getCommand("removecoins").setExecutor(new RemoveCoinsCommand());
		getCommand("setcoins").setExecutor(new SetCoinsCommand());
	}
	
	/**
	 * True for anything Long.valueOf parses, meaning an optional sign followed by decimal digits.
	 * For example, "-5" is true, while "1.5", null, and values beyond the long range are false.
	 */
	public static boolean isNumber(String number) {
		try {
			Long.valueOf(number);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
}
