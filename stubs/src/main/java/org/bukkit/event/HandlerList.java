// Stand-in for the Bukkit API: only the members that the plug-ins call.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.StandinServer;

public class HandlerList {
	/**
	 * Drops every handler that the plug-in registered.
	 */
	public static void unregisterAll(Plugin plugin) {
		((StandinServer) Bukkit.getServer()).unregisterAll(plugin);
	}
}
