/*
 * On each join, a player with no entry in the balance store is given the starting amount, keyed by
 * their UUID string, so returning players keep their existing balance.
 */
package gr.evsarel.coins.listener;

import gr.evsarel.coins.api.CoinsAPI;
import gr.evsarel.coins.manager.ConfigManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if (!ConfigManager.contains(player.getUniqueId().toString())) ConfigManager.setValue(player.getUniqueId().toString(), CoinsAPI.startAmount);
	}
	
}
