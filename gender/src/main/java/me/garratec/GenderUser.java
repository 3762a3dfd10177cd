/*
 * Stores each name's gender as a single entry in a YAML file inside the plugin's data folder. Both
 * accessors go through userFile and do nothing when it rejects the name.
 */
package me.garratec;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class GenderUser {

	/**
	 * Stays null when built without a player until a caller assigns it.
	 */
	String name;
	Gender plugin;
	public GenderUser(Player player, Gender instance) {
		
		plugin = instance;
		if (player != null) {
			name = player.getName();
		}
	}
	
	public void setGender(boolean male) {
		File f = userFile();
		if (f == null) {
			return;
		}
		if (!f.exists()) {
			// Creating only the data folder is enough because userFile guarantees the file sits
			// directly inside it.
			plugin.getDataFolder().mkdir();
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		config.set("gender", (male) ? "Male" : "Female");
		try {
			config.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public String getGender() {
		File f = userFile();
		if (f == null) {
			return null;
		}
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		return config.getString("gender");
	}
	
	private File userFile() {
		File f = new File(plugin.getDataFolder() + File.separator + name + ".yml");
		try {
			File parent = f.getCanonicalFile().getParentFile();
			// Canonical paths resolve "..", so a name like "../x" gets a parent above the data
			// folder and is rejected.
			if (parent == null || !parent.equals(plugin.getDataFolder().getCanonicalFile())) {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
		return f;
	}
	
}
