/*
 * Player balances live in a YAML file that is loaded once, when this class is first used. Reads
 * use the in-memory copy, and every write updates that copy and then saves the whole file.
 */
package gr.evsarel.coins.manager;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

	/**
	 * A relative path, resolved against the server's working directory.
	 */
	private static File cfgFile = new File("plugins/CoinSystem/database.yml");
	private static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(cfgFile);

	public static void checkDatabase() {
		if (!cfgFile.exists()) try {
			cfgFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void setValue(String path,Object value) {
		cfg.set(path, value);
		try {
			cfg.save(cfgFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static Object getValue(String path) {
		return cfg.get(path);
	}
	
	public static boolean contains(String path) {
		if (cfg.contains(path)) return true;
		return false;
	}

}
