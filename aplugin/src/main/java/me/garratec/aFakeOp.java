/*
 * Toggles a player's membership in a shared fake-op list: the first call adds them, a repeat
 * removes them. Everyone online sees the usual op or de-op line and the target gets a matching
 * notice, while only real ops get a note that it was fake. The command listener cancels commands
 * from anyone in this list.
 */
package me.garratec;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class aFakeOp {
	
	public static ArrayList<Player> fakeops = new ArrayList<Player>();
	
	public static void op(String target, aPlugin plugin, Player sender) {
		Player p;
		if ((p = plugin.getServer().getPlayer(target)) != null) {
			if (fakeops.contains(p)) {
				fakeops.remove(p);
				for (Player recipient : plugin.getServer().getOnlinePlayers()) {
					recipient.sendMessage("De-opping " + target);
				}
				p.sendMessage("§eYou are no longer op.");
				for (Player recipient : plugin.getServer().getOnlinePlayers()) {
					if (recipient.isOp()) {
						recipient.sendMessage("§7" + target + " was un-fakeopped.");
					}
				}
				return;
			} 
			fakeops.add(p);
			for (Player recipient : plugin.getServer().getOnlinePlayers()) {
				recipient.sendMessage("Opping " + target);
			}
			p.sendMessage("§eYou are now op!");
			for (Player recipient : plugin.getServer().getOnlinePlayers()) {
				if (recipient.isOp()) {
					recipient.sendMessage("§7" + target + " was fake opped. Shhh.");
				}
			}
			return;
		} else {
			aError error = new aError(2, sender);
			error.send();
		}
	}
	
}
