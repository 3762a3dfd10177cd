/*
 * Registers the gender listener on enable and handles the /male, /female and /gender commands,
 * each reading or writing a per-name YAML file through GenderUser. A player may set their own
 * gender only once, while a sender with gender.admin may overwrite the value for any name given as
 * the single argument.
 */
package me.garratec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Gender extends JavaPlugin {
	public void onEnable(){
		this.getServer().getPluginManager().registerEvents(new GenderListener(this), this);
		System.out.println("[" + getDescription().getName() + "] Enabled v"+ getDescription().getVersion());
	}

	public void onDisable(){
		System.out.println("[" + getDescription().getName() + "] Disabled v"+ getDescription().getVersion());
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("male")) {
			GenderUser g;
			// One argument means an admin is setting another name, which overwrites any stored
			// value and need not belong to an online player.
			if (args.length == 1) {
				if (sender.hasPermission("gender.admin")) {
					g = new GenderUser(null, this);
					g.name = args[0];
					g.setGender(true);
					sender.sendMessage("§6Gender set!");
				}
				else {
					sender.sendMessage("§4You do not have access to this command.");
				}
			} else if (!(sender instanceof Player)) {
				sender.sendMessage("§4You do not have access to this command.");
			} else {
				g = new GenderUser((Player) sender, this);
				// Any stored value blocks the change, so self-service can only fill an empty
				// entry.
				if (g.getGender() == null) {
					g.setGender(true);
					sender.sendMessage("§6Gender set!");
				} else {
					sender.sendMessage("§4You cannot set your gender more than once.");
				}
			}
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("female")) {
			GenderUser g;
			if (args.length == 1) {
				if (sender.hasPermission("gender.admin")) {
					g = new GenderUser(null, this);
					g.name = args[0];
					g.setGender(false);
					sender.sendMessage("§6Gender set!");
				}
				else {
					sender.sendMessage("§4You do not have access to this command.");
				}
			} else if (!(sender instanceof Player)) {
				sender.sendMessage("§4You do not have access to this command.");
			} else {
				g = new GenderUser((Player) sender, this);
				if (g.getGender() == null) {
					g.setGender(false);
					sender.sendMessage("§6Gender set!");
				} else {
					sender.sendMessage("§4You cannot set your gender more than once.");
				}
			}
			
			return true;
		} 
		if (cmd.getName().equalsIgnoreCase("gender")) {
			GenderUser g;
			if (args.length == 1) {
				// An online match supplies the name as the server reports it; otherwise the raw
				// argument is the file name, and a missing value prints as "null".
				if (this.getServer().getPlayer(args[0]) != null) {
				g = new GenderUser(this.getServer().getPlayer(args[0]), this);	
				sender.sendMessage("§6" + this.getServer().getPlayer(args[0]).getName() + " §eis " + g.getGender());
				} else {
					g = new GenderUser(null, this);
					g.name = args[0];
					sender.sendMessage("§6" + args[0] + " §eis " + g.getGender());
				}
						
			} else {
				sender.sendMessage("§4Incorrect usage, use /gender <player> ");		
			}
			return true;		
		}
		// Returning false for any other command lets Bukkit show that command's usage message.
		return false;
	}
	

}
