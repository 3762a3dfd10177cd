/*
 * Pairs a numeric error code with its message text and sends it to the given player when one is
 * set, and always to the console.
 */
package me.garratec;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class aError {
	public Player p;
	public int errorcode;
	public HashMap<Integer, String> codes = new HashMap<Integer, String>();

	public aError(int ierrorcode, Player iplayer) { 
		p=iplayer;
		errorcode=ierrorcode;
		// Codes 1 to 5 are the only ones with text.
		codes.put(1, "Not enough or too many arguments.");
		codes.put(2, "Player not found.");
		codes.put(3, "You do not have access to this command.");
		codes.put(4, "Unknown error.");
		codes.put(5, "Not a number.");
	}
	
	public void send() {
		if (p != null){
			p.sendMessage("§4Error: " + codes.get(errorcode));
		}
		aMisc.print("Error: " + codes.get(errorcode));
	}
	
}
