/*
 * Bukkit plugin entry point. On enable it binds the ItemManager and IM commands to command
 * handlers, loads Data/ItemData.yml into ItemData and writes it straight back, then adds any
 * missing color settings to config.yml. The command code reads ItemData and the color settings
 * through the public fields held here.
 */
package me.lordalia.itemmanager._main;

import java.io.File;
import java.util.logging.Level;

import me.lordalia.itemmanager._main.commands._CommandsHandler;
import me.lordalia.itemmanager._main.util.Util;
import me.lordalia.itemmanager.mechanics._MechanicsHandler;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class _ItemManagerMain extends JavaPlugin {
    
	public Util Util = new Util(null);
    public _CommandsHandler Commands = new _CommandsHandler(null);
    public _MechanicsHandler Mechanics = new _MechanicsHandler(null);
	
	public FileConfiguration Config = this.getConfig();
	
	public File ItemDataFile = new File(this.getDataFolder() + "/Data", "ItemData.yml");
	public FileConfiguration ItemData;
    
	@Override
	public void onEnable(){
		// Building a handler with this plugin sets the static plugin reference that all handlers
		// share, which the null-built field above had left null.
		getCommand("ItemManager").setExecutor(new _CommandsHandler(this));
		getCommand("IM").setExecutor(new _CommandsHandler(this));
		
		ItemData = YamlConfiguration.loadConfiguration(ItemDataFile);
		saveItemData();
		addDefaults();
		
		Bukkit.getLogger().log(Level.INFO, "[" + getDescription().getName() + "] Custom plugin by ExampleDev.");
	}
	
	public void saveItemData()
	{
		saveData(ItemData, ItemDataFile);
	}
    
    public void saveData(FileConfiguration data, File f) {
    	try
        {
            data.save(f);
        }
        catch (Exception e)
        {
        	Bukkit.getLogger().log(Level.WARNING, "[" + getDescription().getName() + "] saveData(" + data.getName() + "); Failed.");
        }
    }
    
    public void addDefaults() {
    	Config.addDefault("Color.Main", "&b");
    	Config.addDefault("Color.Secondary", "&f");
    	// With copyDefaults on, saveConfig writes the two color keys only where config.yml lacks
    	// them, so colors a user has set are kept.
    	Config.options().copyDefaults(true);
    	saveConfig();
    }
    
}
