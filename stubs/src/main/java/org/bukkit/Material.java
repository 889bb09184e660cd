// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public enum Material {
	AIR, DIAMOND, DIAMOND_SWORD, STICK;

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
