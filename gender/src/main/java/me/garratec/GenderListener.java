/*
 * Reminds players without a stored gender to set one when they move, and blocks their non-command
 * chat until they do.
 */
package me.garratec;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class GenderListener implements Listener {
	public Gender plugin;
	/**
	 * Shared by all players, so after any reminder nobody is reminded again until the async task
	 * clears it 1000 ticks later.
	 */
	public volatile boolean gotthemessage = false;
	public GenderListener(Gender instance) {
		plugin = instance;
	}
	@EventHandler
	public void onPlayerMove (PlayerMoveEvent e) {
		GenderUser g = new GenderUser(e.getPlayer(), plugin);
		if (g.getGender() == null) {
			if (gotthemessage == false) {
				e.getPlayer().sendMessage("§ePlease set your gender with §6/male§e or §6/female§e!");
				gotthemessage = true;
				plugin.getServer().getScheduler().scheduleAsyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						gotthemessage = false;
					}
				}, 1000);
			}
		}	
	}
	@EventHandler
	public void onPlayerChat (PlayerChatEvent e) {
		// Messages starting with "/" pass through so an unset player can still run /male or
		// /female.
		if (!e.getMessage().startsWith("/")) {
			GenderUser g = new GenderUser(e.getPlayer(), plugin);
			if (g.getGender() == null) {
				e.getPlayer().sendMessage("§ePlease set your gender with §6/male§e or §6/female§e before playing!");
				e.setCancelled(true);
			}
		}
	}
}
