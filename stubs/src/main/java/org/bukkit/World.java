// Stand-in for the Bukkit API: only the members that the plug-ins call.
package org.bukkit;

import org.bukkit.entity.LightningStrike;

public interface World {
	LightningStrike strikeLightning(Location loc);
}
