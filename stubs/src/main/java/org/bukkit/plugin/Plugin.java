// Stand-in for the Bukkit API: only the members that the plug-ins call.
package org.bukkit.plugin;

public interface Plugin {
}
