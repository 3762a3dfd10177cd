package me.garratec;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class aPlugin  extends JavaPlugin {
	
	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new aListener(this), this);
		// Set here so aCmd has the data folder before any command runs.
		aCmd.plugin = this;
		// aConfig creates no subfolder, so userdata must exist before the first join.
		new File(getDataFolder(), "userdata").mkdirs();
		aMisc.print("Enabled aPlugin! (v" + this.getDescription().getVersion()  + ")");
	}
	@Override
	public void onDisable() {
		// Drops this instance's handlers, so a reload does not register them twice.
		HandlerList.unregisterAll(this);
		aMisc.print("Disabled aPlugin! (v" + this.getDescription().getVersion()  + ")");
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Commands must come from a player; the console is refused as without access.
		if (!(sender instanceof Player)) { new aError(3, null).send(); return false; }
		return new aHandler((Player) sender, cmd.getName(), args, this).execute();
	}
}
