// Stand-in for the Bukkit API: only the members that the plug-ins call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * A command typed by a player, as early Bukkit had it: a kind of chat event, so chat handlers see
 * it too.
 */
public class PlayerCommandPreprocessEvent extends PlayerChatEvent {
	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player, message);
	}
}
