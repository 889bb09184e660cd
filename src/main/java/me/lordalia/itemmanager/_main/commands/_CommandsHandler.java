/*
 * Handles both command labels for players only, and only for players with the admin permission. It
 * builds the two color prefixes from the plugin's config through Util and forwards the call to the
 * subcommand dispatcher. It always returns true, so Bukkit never prints the command's usage text,
 * even when the call is ignored.
 */
package me.lordalia.itemmanager._main.commands;

import me.lordalia.itemmanager._main._ItemManagerMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class _CommandsHandler implements CommandExecutor {
	
	/**
	 * The reference is static, so it is shared by every handler, and the most recently constructed
	 * handler decides its value.
	 */
	static _ItemManagerMain m;
    public _CommandsHandler(_ItemManagerMain instance) {
        m = instance;
    }
    
    
    public ItemManager ItemManager = new ItemManager(null);

	
    public boolean onCommand(CommandSender sender, Command cmd, String command, String[] args) {
    	if (sender instanceof Player) {
    		Player player = (Player) sender;
        	String Color = m.Util.getColor(m, true);
        	String Color2 = m.Util.getColor(m, false);
        	
        	
    		if ((command.equalsIgnoreCase("ItemManager") || command.equalsIgnoreCase("IM")) && player.hasPermission("itemmanager.command.itemmanager.admin")) {
    			ItemManager.ItemManager(m, player, args, Color, Color2);
    		}
    		
    	}
    	// Returning true here also covers callers that are not players or lack permission, and
    	// those callers get no message.
    	return true;
    }

}
