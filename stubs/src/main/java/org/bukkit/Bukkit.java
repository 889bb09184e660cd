// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

import standin.MinecraftServer;

public final class Bukkit {
	private static final Logger logger = Logger.getLogger("Minecraft");

	public static Logger getLogger() {
		return logger;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return MinecraftServer.players.values();
	}

	/**
	 * Exact names only here; real Bukkit also matches by name prefix.
	 */
	public static Player getPlayer(String name) {
		return MinecraftServer.players.get(name.toLowerCase());
	}
}
