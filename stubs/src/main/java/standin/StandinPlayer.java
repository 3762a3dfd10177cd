// Stand-in for a player on a Bukkit server, not the real thing: it prints what happens to it.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class StandinPlayer implements Player {
	// messages sent to this player, for tests to read
	public final List<String> messages = new ArrayList<String>();
	private final StandinServer server;
	private final String name;

	StandinPlayer(StandinServer server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		server.print("[" + name + "] " + message);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	// a node given to the name, or any node for an op
	@Override
	public boolean hasPermission(String node) {
		return server.perms.contains(name + " " + node) || isOp();
	}

	@Override
	public boolean isOp() {
		return server.ops.contains(name);
	}

	@Override
	public void showPlayer(Player player) {
		server.print(name + " can see " + player.getName());
	}

	@Override
	public void hidePlayer(Player player) {
		server.print(name + " can no longer see " + player.getName());
	}

	@Override
	public void kickPlayer(String message) {
		server.online.remove(this);
		server.print(name + " was kicked: " + message);
	}

	@Override
	public void setVelocity(Vector velocity) {
		server.print(name + " velocity " + velocity);
	}

	@Override
	public World getWorld() {
		return server.world;
	}

	// every player stands at the spawn point
	@Override
	public Location getLocation() {
		return new Location(server.world, 0, 64, 0);
	}
}
