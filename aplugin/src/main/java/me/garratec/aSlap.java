/*
 * Launches an online player with a random velocity scaled by force, then tells everyone, with
 * wording set by tier: below 10, below 100, below 1000, and 1000 or more, which also strikes
 * lightning.
 */
package me.garratec;

import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class aSlap {
	
	public static void slap(aPlugin plugin, String target, String sender, int force) {
		if (plugin.getServer().getPlayer(target) != null) {
			Player ptarget = plugin.getServer().getPlayer(target);
			Random rnd = new Random();
			// Horizontal parts are random in [-0.75, 0.75) times force, while only the 0.4 term of
			// the vertical part scales; at force 5, x and z fall in [-3.75, 3.75) and y in [2.0,
			// 2.4).
			Vector newVelocity = new Vector ((rnd.nextFloat()*1.5-0.75)*force,rnd.nextFloat()/2.5+0.4*force,(rnd.nextFloat()*1.5-0.75)*force);
			ptarget.setVelocity(newVelocity);
			if (force < 10){
				broadcast("§b" + sender + "§3 gently nudged §b" + target, plugin);
			}else if (force >= 10 && force < 100){
				broadcast("§b" + sender + "§3 slapped §b" + target, plugin);
			}else if (force >= 100 && force < 1000) {
				broadcast("§b" + sender + "§3 Footslapped §b" + target, plugin);
			}else if (force >= 1000) {
				broadcast("§b" + sender + "§3 cast the spell FUS RO DAHHHH on §b" + target, plugin);
				ptarget.getWorld().strikeLightning(ptarget.getLocation());
			}
		} else {
			// The sender is looked up by the string passed in; if no online player matches it, the
			// error reaches only the console.
			aError error = new aError(2, plugin.getServer().getPlayer(sender));
			error.send();
		}
	}

	public static void broadcast(String msg, aPlugin plugin) {
		for (Player p:plugin.getServer().getOnlinePlayers()) {
			p.sendMessage(msg);
		}
	}
}
