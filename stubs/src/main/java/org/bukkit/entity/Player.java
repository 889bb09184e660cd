// Stand-in for the Bukkit API, not the real one.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);

	void updateInventory();

	PlayerInventory getInventory();

	String getName();
}
