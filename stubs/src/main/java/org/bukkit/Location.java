// Stand-in for the Bukkit API: only the members that the plug-ins call.
package org.bukkit;

public class Location {
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
