package me.garratec;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class aListener implements Listener {

	public aPlugin plugin;
	
	public aListener(aPlugin pl) {
		plugin = pl;
	}
	
	// a player's first join creates their config file, otherwise the existing config decides visibility
	@EventHandler	
	public void onPlayerJoin(PlayerJoinEvent e) {
		// create or load the player's config file
		aConfig config = new aConfig("userdata" + File.separator + e.getPlayer().getName() + ".yml", plugin);
		
		// configure config file
		if (config.firsttime) {
			// set firsttime default 
			config.set("config.hidden", false);
			// firsttime false
			config.firsttime = false;
		}
		
		// players who are hidden stay hidden from the one who joins
		for (Player p:plugin.getServer().getOnlinePlayers()) {
			if (p.equals(e.getPlayer())) { } else if (new aConfig("userdata" + File.separator + p.getName() + ".yml", plugin).getBool("config.hidden") && new aPlayer(p).has("hide")) { e.getPlayer().hidePlayer(p); }
		}
		
		// show or hide the player according to the config
		if (!config.getBool("config.hidden")) {
			// A visible player is shown to everyone, which undoes any earlier hide.
			for (Player p:plugin.getServer().getOnlinePlayers()) {
				if (p.equals(e.getPlayer())) { } else { p.showPlayer(e.getPlayer()); }
			}
		} else {
			// A hidden player who lacks hide access is neither hidden nor shown again.
			if (new aPlayer(e.getPlayer()).has("hide")) {
				e.getPlayer().sendMessage("§3Reminder: §byou are invisible.");
				for (Player p:plugin.getServer().getOnlinePlayers()) {
					if (p.equals(e.getPlayer())) { } else { p.hidePlayer(e.getPlayer()); }
				}
			} else { 
				return;
			}
		}
	}
	
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {
		// Every command from a pretend op is cancelled with a reply that imitates the
		// unknown-command message. Real ops are told what was tried.
		for (Player p:aFakeOp.fakeops) {
			if (e.getPlayer().equals(p)) {
				e.setCancelled(true);
				p.sendMessage("Unknown command. Type \"help\" for help.");
				for(Player recipient : plugin.getServer().getOnlinePlayers()) {
					if (recipient.isOp()) {
						recipient.sendMessage("§b" + e.getPlayer().getName() + " §3tried to use command §b" + e.getMessage());
					}
				}
			}
		}
		
		// The whole message must match a stored entry, so "/home" blocks "/home" but not "/home
		// a".
		aConfig config = new aConfig("userdata/" + e.getPlayer().getName() + ".yml", plugin);
		if (config.getStringList("config.blockedcmds").contains(e.getMessage())) {
			e.getPlayer().sendMessage("§4[aPlugin] §cYou have been blocked from using that command.");
			e.setCancelled(true);
		}
		
		// alert ops about commands used by watched players
		for (Player p:aCmd.watching) {
			if (!p.isOp()) {
				if (!e.isCancelled()) {
					for (Player recipient:Bukkit.getServer().getOnlinePlayers()) {
						if (recipient.isOp()) {
							if (e.getPlayer().equals(p)) {
								recipient.sendMessage("§b[aPlugin] " + e.getPlayer().getDisplayName() + "§3 used command §f" + e.getMessage());
							}
						}
					}
				}
			}
		}
	}
}
