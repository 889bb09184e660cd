// Stand-in for the Bukkit API, not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.MinecraftServer;

/**
 * The description and data folder come from the server that is loading the plug-in, so they are in
 * place before the subclass's field initialisers run.
 */
public abstract class JavaPlugin {
	private final PluginDescriptionFile description = MinecraftServer.loading;
	private final File dataFolder = new File(MinecraftServer.pluginsFolder, description.getName());
	private final File configFile = new File(dataFolder, "config.yml");
	private FileConfiguration config;

	public void onEnable() {
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(configFile);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Could not save " + configFile + ": " + e);
		}
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginCommand getCommand(String name) {
		return MinecraftServer.commands.get(name.toLowerCase());
	}
}
