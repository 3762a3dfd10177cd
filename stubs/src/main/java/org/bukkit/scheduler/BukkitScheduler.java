// Stand-in for the Bukkit API: only the members that the plug-ins call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
