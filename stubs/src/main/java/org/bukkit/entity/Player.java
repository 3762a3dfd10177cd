// Stand-in for the Bukkit API: only the members that the plug-ins call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public interface Player extends CommandSender {
	String getDisplayName();

	void showPlayer(Player player);

	void hidePlayer(Player player);

	void kickPlayer(String message);

	void setVelocity(Vector velocity);

	World getWorld();

	Location getLocation();
}
