/*
 * Prints a message to standard output with the plugin's prefix.
 */
package me.garratec;

public class aMisc {
	
	public static void print(String s) {
		System.out.println("[aPlugin] " + s);
	}
	
}
