/*
 * Keeps per-player command blocks in each player's userdata YAML file and a shared in-memory list
 * of watched players that the command listener reads to alert ops. plugin must be set before any
 * call, by init or by onEnable assigning it, because config paths resolve under its data folder.
 * Failures are reported only on the console.
 */
package me.garratec;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class aCmd {
	
	// players whose commands are reported to ops
	public static ArrayList<Player> watching = new ArrayList<Player>();

	// static variable to get aPlugin
	public static aPlugin plugin;
	
	// set plugin 
	public static void init(aPlugin instance) {
		plugin = instance;
	}
	
	// method to block command
	public static void blockCmd(String player, String cmd) {
		if (!isUserdataFile(player)) {
			System.out.println("[aPlugin] CMD block command failed: invalid player name.");
			return;
		}
		aConfig config = new aConfig ("userdata/" + player + ".yml", plugin);
			// Entries without a leading slash are dropped silently, so '/spawn' is stored but
			// 'spawn' is not; the listener compares entries with the full command message.
			if (cmd.startsWith("/")) {
				if (config.getStringList("config.blockedcmds") == null) {
					ArrayList<String> blockedcmds = new ArrayList<String>();
					config.set("config.blockedcmds", blockedcmds);
				}
				ArrayList<String> newbcmds = config.getStringList("config.blockedcmds");
				// No duplicate check is made, and unblockCmd's remove drops only one matching
				// entry per call.
				newbcmds.add(cmd);
				config.set("config.blockedcmds", newbcmds);
			}
	}
	
	// checks that the player's config file lies directly inside the userdata folder
	private static boolean isUserdataFile(String player) {
		try {
			// Both paths are made canonical so '..' segments in the name are resolved before
			// comparing; a name such as '../x' ends up with a parent other than userdata and gives
			// false.
			File base = new File(plugin.getDataFolder(), "userdata").getCanonicalFile();
			File f = new File(base, player + ".yml").getCanonicalFile();
			return base.equals(f.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}
	
	// method to unblock cmd
	public static void unblockCmd(String player, String cmd) {
		if (Bukkit.getServer().getPlayer(player) != null) {
			aConfig config = new aConfig ("userdata/" + player + ".yml", plugin);
				if (cmd.startsWith("/")) {
				if (config.getStringList("config.blockedcmds") == null) {
					ArrayList<String> blockedcmds = new ArrayList<String>();
					config.set("config.blockedcmds", blockedcmds);
				}
				ArrayList<String> newbcmds = config.getStringList("config.blockedcmds");
				newbcmds.remove(cmd);
				config.set("config.blockedcmds", newbcmds);
			}
		} else {
			System.out.println("[aPlugin] CMD Unblock command failed: player not found.");
		}
	}
	
	// method to watch players
	public static void watch(String player) {
		if (Bukkit.getServer().getPlayer(player) != null) {
			// Repeated watch calls add the same player again; unwatch removes one entry per call.
			watching.add(Bukkit.getServer().getPlayer(player));
		} else {
			System.out.println("[aPlugin] CMD watch command failed: player not found.");
		}
	}
		
	// method to unwatch players
	public static void unwatch(String player) {
		if (Bukkit.getServer().getPlayer(player) != null) {
			try {
				watching.remove(Bukkit.getServer().getPlayer(player));
			} catch (Exception e) {
				e.printStackTrace();
			}	
		} else {
			System.out.println("[aPlugin] CMD unwatch command failed: player not found.");
		}
	}

}
