package me.lordalia.itemmanager._main.util;

import me.lordalia.itemmanager._main._ItemManagerMain;

public class Util {
	
	static _ItemManagerMain m;
    public Util(_ItemManagerMain instance) {
        m = instance;
    }
    
    /**
     * True exactly when Integer.parseInt accepts the text, since every caller parses it next.
     */
    public boolean isNumber(String text) {
    	try {
    		Integer.parseInt(text);
    		return true;
    	} catch (NumberFormatException e) {
    		return false;
    	}
    }
    
    /**
     * Turns & colour codes into Minecraft's § codes. The title of an item saved with an ID and no
     * title was never stored and comes in as null, so it goes out empty.
     */
    public String getMessage(String message) {
    	return message == null ? "" : message.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
    
    public String getColor(_ItemManagerMain m, boolean main) {
    	return getMessage(m.Config.getString(main ? "Color.Main" : "Color.Secondary"));
    }

}
