/*
 * Dispatches one player command: execute first checks access through aPlayer.has for the command
 * name, then branches on that name, parses the arguments and hands off to aSlap, aFakeOp, aCmd or
 * aConfig, reporting bad input through aError codes. It returns true when a known command was
 * handled, even if its arguments were wrong, and false when access is denied, the name is not
 * matched, or /cmd has no arguments.
 */
package me.garratec;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.entity.Player;

public class aHandler {
	
	public Player sender;
	public String cmd;
	public String[] args;
	public aPlugin plugin;
	
	public aHandler(Player initsender, String initcmd, String[] initargs, aPlugin initplugin) {
		sender = initsender;
		cmd = initcmd;
		args = initargs;
		plugin = initplugin;
	}
	
	public boolean execute() {
		if (new aPlayer(sender).has(cmd)) {
			if (cmd.equalsIgnoreCase("aplugin")) {
				if (args.length==0) {
					sender.sendMessage("§6aPlugin v" + plugin.getDescription().getVersion() + ":");
					sender.sendMessage("§e/aplugin reload");
					sender.sendMessage("§e/aplugin help");
					sender.sendMessage("§6Created by plugindev.");
				} else if (args.length==1 && args[0].equalsIgnoreCase("reload")) {
					// Reload reuses this plugin instance: onDisable unregisters its listeners and
					// onEnable registers a fresh one, so handlers are not doubled.
					plugin.onDisable();
					plugin.onEnable();
					sender.sendMessage("§6[aPlugin] §eReloaded version " + plugin.getDescription().getVersion());
				} else if (args.length==1 && args[0].equalsIgnoreCase("help")) {
					sender.sendMessage("§6aPlugin v" + plugin.getDescription().getVersion() + " Commands:");
					ArrayList<String> help = new ArrayList<String>();
					help.add("§e/slap <player> [force]");
					help.add("Sends a player flying!\r\n");
					help.add("§e/hide");
					help.add("Hides you from players.\r\n");
					help.add("§e/kicko <player> [reason]");
					help.add("Kicks a player (works with ops)\r\n");
					help.add("§e/fakeop <player>");
					help.add("Fakes an op of a player. Repeat to unfakeop.\r\n");
					help.add("§e/cmd block <player> <command>");
					help.add("Stops a player using a command.\r\n");
					help.add("§e/cmd unblock <player> <command>");
					help.add("Starts letting a player use a command.\r\n");
					help.add("§e/cmd watch <player>");
					help.add("Alerts ops when the specified player uses a command.\r\n");
					help.add("§e/cmd unwatch <player>");
					help.add("Stops alerting ops when the specified player uses a command.\r\n");
					help.add("§6Page 1/1");
					for (String s:help) {
						sender.sendMessage(s);
					}
				}
				return true;
			} else if (cmd.equalsIgnoreCase("slap")) {
				// One argument uses a force of 5; a second argument that is not an integer, such
				// as 'hard', gives error code 5 instead of slapping.
				if (args.length==1) {
					aSlap.slap(plugin, args[0], sender.getDisplayName(), 5);
				} else if (args.length==2) {
					try {
						aSlap.slap(plugin, args[0], sender.getDisplayName(), Integer.parseInt(args[1]));
					} catch (Exception e) {
						error(new aError(5, sender));
					}
				} else {
					error(new aError(1, sender));
				}
				return true;
			} else if (cmd.equalsIgnoreCase("hide")) {
				if (args.length==0) {
					// The hidden flag is read from the sender's own file and flipped; the sender
					// is skipped in both loops, so only other players' view of them changes.
					aConfig config = new aConfig("userdata" + File.separator + sender.getName() + ".yml", plugin);
					if (config.getBool("config.hidden")) {
						config.set("config.hidden", false);
						for (Player p:plugin.getServer().getOnlinePlayers()) {
							if (p.equals(sender)) { } else { p.showPlayer(sender); }
						}
						sender.sendMessage("§b[aPlugin] §3You have §breappeared.");
					} else {
						config.set("config.hidden", true);
						for (Player p:plugin.getServer().getOnlinePlayers()) {
							if (p.equals(sender)) { } else { p.hidePlayer(sender); }
						}
						sender.sendMessage("§b[aPlugin] §3You have §bdissappeared.");
					}
				} else {
					error(new aError(1, sender));
				}
				return true;
			} else if (cmd.equalsIgnoreCase("kicko")) {
				// With only a target name the fixed reason 'Kicked from server.' is used, and
				// everyone holding kicko access is told, the kicker included.
				if (args.length==1) {
					if ((plugin.getServer().getPlayer(args[0])) != null ) {
						plugin.getServer().getPlayer(args[0]).kickPlayer("Kicked from server.");
						for (Player p:plugin.getServer().getOnlinePlayers()) {
							if (new aPlayer(p).has("kicko")) {
								p.sendMessage("§b[aPlugin] §6" + sender.getDisplayName() + "§e kicked §6" + args[0] + "§e for §6Kicked from server.");
							}
						}
					} else {
						error(new aError(2, sender));
					}
				} else if (args.length>=2) {
					// The target is checked before the reason is built, so an offline name returns
					// early with error code 2.
					if (plugin.getServer().getPlayer(args[0]) == null) {
						error(new aError(2, sender));
						return true;
					}
					// join the remaining arguments into the kick reason
					for (int i = 2; i<args.length; i++) {
						args[1] = (args[1] + " " + args[i]);
					}
					plugin.getServer().getPlayer(args[0]).kickPlayer(args[1]);
					for (Player p:plugin.getServer().getOnlinePlayers()) {
						if (new aPlayer(p).has("kicko")) {
							p.sendMessage("§b[aPlugin] §6" + sender.getDisplayName() + "§e kicked §6" + args[0] + "§e for §6" + args[1]);
						}
					}
				} else {
					error(new aError(1, sender));
				}
				return true;
			} else if (cmd.equalsIgnoreCase("fakeop")) {
				if (args.length==1) {
					aFakeOp.op(args[0], plugin, sender);
				} else {
					error(new aError(1, sender));
				}
				return true;
			} else if (cmd.equalsIgnoreCase("cmd")) { // commands: cmd block (player) (cmd) | cmd unblock (player) (cmd) | cmd watch (player) | cmd unwatch (player)
				if (args.length>0) {
					// Each sub-command needs an exact argument count; any other count or word
					// falls through with no message but still returns true. The confirmation below
					// is sent whatever aCmd does, since its failures are printed only to the
					// console.
					if (args.length==3 && args[0].equalsIgnoreCase("block")) {
						aCmd.blockCmd(args[1], args[2]);
						sender.sendMessage("§b[aPlugin] §3Command blocked for player §b" + args[1]);
					} else if (args.length==3 && args[0].equalsIgnoreCase("unblock")) {
						aCmd.unblockCmd(args[1], args[2]);
						sender.sendMessage("§b[aPlugin] §3Command unblocked for player §b" + args[1]);
					} else if (args.length==2 && args[0].equalsIgnoreCase("watch")) {
						aCmd.watch(args[1]);
						sender.sendMessage("§b[aPlugin] §3You are now watching player §b" + args[1]);
					} else if (args.length==2 && args[0].equalsIgnoreCase("unwatch")) {
						aCmd.unwatch(args[1]);
						sender.sendMessage("§b[aPlugin] §3You are no longer watching player §b" + args[1]);
					}
					return true;
				}
			} 
		} else { error(new aError(3, sender)); }
		return false;
	}
	
	public void error(aError error) {
		error.send();
	}
}
