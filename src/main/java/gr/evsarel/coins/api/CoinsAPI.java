/*
 * Static balance helpers keyed by a player UUID string. Each balance is stored through
 * ConfigManager and read back by parsing the stored value's text as a long. A currency name is
 * read from the config once.
 */
package gr.evsarel.coins.api;

import gr.evsarel.coins.main.Main;
import gr.evsarel.coins.manager.ConfigManager;

public class CoinsAPI {
	
	/**
	 * Both fields are read when the class first loads, so Main.plugin must already be set by then.
	 */
	static String CURRENCY = Main.plugin.getConfig().getString("Currency");
	public static long startAmount = Main.plugin.getConfig().getLong("Startamount");
	
	public static void setCoins(String uuid, long amount) {
        ConfigManager.setValue(uuid, amount);
	}
	
	public static long getCoins(String uuid) {
		return Long.parseLong(ConfigManager.getValue(uuid).toString());
	}
	
    /**
     * Read-modify-write with no floor or cap: a balance of 100 plus 25 stores 125.
     */
    public static void addCoins(String uuid, long amount) {
        ConfigManager.setValue(uuid, Long.valueOf(ConfigManager.getValue(uuid).toString()) + amount);
    }
    /**
     * Subtraction can go below zero; 10 minus 30 stores -20, and callers that need a floor clamp
     * it afterwards.
     */
    public static void removeCoins(String uuid, long amount) {
        ConfigManager.setValue(uuid, Long.valueOf(ConfigManager.getValue(uuid).toString()) - amount);
    }
    
    /**
     * Equal counts as enough, so a balance of 50 passes a check for 50.
     */
    public static boolean hasEnough(String uuid, long amount) {
        if (Long.valueOf(ConfigManager.getValue(uuid).toString()) >= amount){
        	return true;
        }
        return false;
    }
    
    /**
     * Changes only this in-memory field; nothing here writes the "Currency" config entry.
     */
    public static void setCurrency(String currency) {
        CoinsAPI.CURRENCY = currency;
    }
    public static String getCurrency() {
        return CoinsAPI.CURRENCY;
    }
}
