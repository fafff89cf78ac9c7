/*
 * When a chat message matches a fixed trigger word, ignoring case, the sender alone gets two extra
 * lines: a plain credit line and a text component that opens a web page on click and shows a hint
 * on hover. The event is not cancelled, so the original message still reaches chat.
 */
package gr.evsarel.coins.listener;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChatListener implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		// Any extra characters, including surrounding spaces, mean no match.
		if (event.getMessage().equalsIgnoreCase("#jorvale")) {
			TextComponent yt = new TextComponent("§7[§eCoinSystem§7] Jorvale's YouTube-Channel §c§o*Click*");
			yt.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://jorvale.example/youtube"));
			yt.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§c§o*Click*").create()));
			event.getPlayer().sendMessage("§7[§eCoinSystem§7] System by Jorvale42");
			// The spigot() view is used because the plain sendMessage takes only strings and would
			// lose the click and hover actions.
			event.getPlayer().spigot().sendMessage(yt);
		}
	}
	
}
