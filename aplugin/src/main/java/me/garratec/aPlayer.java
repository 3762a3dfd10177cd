/*
 * Wraps a player for access checks: has grants a command when the player holds 'aplugin.' plus its
 * name, e.g. aplugin.slap, or is op.
 */
package me.garratec;

import org.bukkit.entity.Player;

public class aPlayer {

	public Player p;
	
	public aPlayer(Player player) {
		p=player;
	}
	
	public boolean hasPermission(String s) {
		return p.hasPermission(s);
	}
 	
	public boolean isOp() {
		return p.isOp();
	}
	
	public boolean has(String command) {
		if (this.hasPermission(("aplugin." + command))) {
			return true;
		} else if (this.isOp()) {
			return true;
		} else {
			return false;
		}
	}
}
