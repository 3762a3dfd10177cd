/*
 * Wraps one YAML file under the plugin's data folder: the constructor makes sure the file exists,
 * each getter reloads it from disk, and set reloads it, changes one path and saves at once.
 * Nothing is cached, so every call sees the latest saved contents and separate instances for the
 * same file stay in step.
 */
package me.garratec;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class aConfig {

	public File file;
	public boolean firsttime = false;
	
	public aConfig(String name, aPlugin plugin) {
		File f = new File(plugin.getDataFolder() + File.separator + name);
		// firsttime records that the file was just created, letting the join listener write
		// defaults; mkdir makes only the data folder itself, not subfolders like userdata.
		if (!f.exists()) {
			firsttime = true;
			plugin.getDataFolder().mkdir();
			try {
				f.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		file = f;
	}
	
	public String getString(String path) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		return config.getString(path);
	}
	
	public ArrayList<String> getStringList(String path) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		return (ArrayList<String>) config.getStringList(path);
	}
	
	public Object get(String path) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		return config.get(path);
	}
	public int getInt(String path) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		return config.getInt(path);
	}
	public boolean getBool(String path) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		return config.getBoolean(path);
	}
	
	public void set(String path, Object newobj) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set(path, newobj);
		try {
			config.save(file);
		} catch (Exception e) {
			aError error = new aError(4, null);
			error.send();
		}
	}
}
