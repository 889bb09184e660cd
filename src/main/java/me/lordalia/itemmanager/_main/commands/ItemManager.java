/*
 * Runs the player subcommands: saving the held item under a given or generated ID, giving a stored
 * item to a player, listing stored items, and editing the held item's name, material, durability,
 * stack size and lore. The top-level method matches the first argument case-insensitively and
 * routes to one private handler. Each handler gets the plugin instance and two color prefixes from
 * the caller. Saving and giving go through the mechanics layer, while Load checks and List reads
 * the Items section of ItemData directly.
 */
package me.lordalia.itemmanager._main.commands;

import java.util.ArrayList;
import java.util.List;

import me.lordalia.itemmanager._main._ItemManagerMain;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemManager {
	
	static _ItemManagerMain m;
    public ItemManager(_ItemManagerMain instance) {
        m = instance;
    }
    
    /**
     * Both Load and List accept "L". Because the length test binds only to the "L" check, "L" with
     * at least one more argument goes to Load and a bare "L" falls through to List.
     */
    public void ItemManager(_ItemManagerMain m, Player player, String[] args, String Color, String Color2) {
    	if (args.length > 0) {
    		if (args[0].equalsIgnoreCase("Save") || args[0].equalsIgnoreCase("S")) {
    			
    			Save(m, player, args, Color, Color2);
    			
    		} else if (args[0].equalsIgnoreCase("Load") || (args[0].equalsIgnoreCase("L")) && args.length > 1) {
    			
    			Load(m, player, args, Color, Color2);
    			
    		} else if (args[0].equalsIgnoreCase("List") || args[0].equalsIgnoreCase("L")) {
    			
    			List(m, player, args, Color, Color2);
    			
    		} else if (args[0].equalsIgnoreCase("Edit") || args[0].equalsIgnoreCase("E")) {
    			
    			Edit(m, player, args, Color, Color2);
    			
    		} else {
    			player.sendMessage(Color + "/ItemManager Save:Load:List:Edit");
    		}
    	} else {
    		player.sendMessage(Color + "/ItemManager Save:Load:List:Edit");
    	}
    }
    
    /**
     * If the first argument after Save is numeric it becomes the ID and the rest form the title.
     * Otherwise every argument forms the title and the mechanics layer picks the next ID. For
     * example "Save 5 Magic Sword" gives ID "5" and title "Magic Sword", while "Save 5" alone
     * gives ID "5" with chosenTitle false.
     */
    private void Save(_ItemManagerMain m, Player player, String[] args, String Color, String Color2) {
    	if (player.getItemInHand().getType() != Material.AIR) {
			if (args.length > 1) {
				boolean chosenID = false;
				boolean chosenTitle = false;
				String id = "";
				String title = "";
				
				if (m.Util.isNumber(args[1])) {
					chosenID = true;
					id = args[1];
				}
				if (chosenID) {
					if (args.length > 2) {
						for (int i=2;i<args.length;i++) {
							title = title + " " + args[i];
						}
						// The loop puts a space before every word, so removing the first space
						// leaves the words joined by single spaces.
						title = title.replaceFirst(" ", "");
						chosenTitle = true;
					}
				} else {
					for (int i=1;i<args.length;i++) {
						title = title + " " + args[i];
					}
					title = title.replaceFirst(" ", "");
					chosenTitle = true;
				}
				
				if (!chosenID) {
					id = m.Mechanics.ItemManager.getNextItemID(m);
				}
				
				m.Mechanics.ItemManager.SaveItem(m, player.getItemInHand(), id, title, chosenTitle);
				
			} else {
				player.sendMessage(Color + "/ItemManager Save [ID]:[Title..] [Title..]");
			}
    	} else {
    		player.sendMessage(Color + "Please hold the Item you want to save in your hand.");
    	}
    }
    
    /**
     * Arguments after the ID are read left to right. A number sets the amount, so the last number
     * wins, and an online player's name sets the target. For example "Load 3 Steve 10" gives item
     * 3 to Steve with amount 10, and the sender is the target when no name matches.
     */
    private void Load(_ItemManagerMain m, Player player, String[] args, String Color, String Color2) {
    	if (args.length > 1) {
			// The ID must already exist as a key under Items. Otherwise nothing is given and the
			// sender is pointed to the list command.
			if (m.ItemData.contains("Items." + args[1])) {
				
				String id = args[1];
				Player target = player;
				int amount = 1;
				
				for (int i=2;i<args.length;i++) {
					if (args.length > i) {
						if (m.Util.isNumber(args[i])) {
							amount = Integer.parseInt(args[i]);
						} else {
							// A name changes the target only if its lowercase text appears in the
							// string form of the online player list and getPlayer finds that player.
							// Otherwise the sender keeps the item.
							if (Bukkit.getOnlinePlayers().toString().toLowerCase().contains(args[i].toLowerCase()) && Bukkit.getPlayer(args[i]) != null) {
								target = Bukkit.getPlayer(args[i]);
							}
						}
					}
				}
				
				m.Mechanics.ItemManager.LoadItem(m, id, target, amount);
				if (amount == 1) {
					player.sendMessage(Color + "Gave Item ID " + Color2 + id + Color + " to " + Color2 + target.getName());
				} else {
					player.sendMessage(Color + "Gave " + Color2 + amount + Color + "x of Item ID "
					+ Color2 + id + Color + " to " + Color2 + target.getName());
				}
				
			} else {
				player.sendMessage(Color + "Invalid ID. Try " + Color2 + "/ItemManager List");
			}
    	} else {
    		player.sendMessage(Color + "/ItemManager Load [ID] [Player]:[Amount] [Amount]");
    	}
    }
    
    /**
     * The header is sent only once, before the first entry, so an Items section with no keys sends
     * nothing. An exception anywhere in the loop, including the one thrown when the Items section
     * is absent, ends the listing with the no-items message, possibly after some entries were
     * already sent.
     */
    private void List(_ItemManagerMain m, Player player, String[] args, String Color, String Color2) {
    	boolean first = true;
		try {
			for (String id : m.ItemData.getConfigurationSection("Items").getKeys(false)) {
				if (first) {
					first = false;
					player.sendMessage(Color + "Items:");
				}
				String title = m.Util.getMessage(m.ItemData.getString("Items." + id + ".Title"));
				String type = m.ItemData.getItemStack("Items." + id + ".Item").getType().toString();
				player.sendMessage(Color2 + id + " - " + Color + title + Color2 + " - " + type);
			}
		} catch (Exception e) {
			player.sendMessage(Color + "There are no Items setup!");
		}
    }
    
    private void Edit(_ItemManagerMain m, Player player, String[] args, String Color, String Color2) {
    	boolean help = false;
    	boolean edited = false;
    	// The stack and its meta are read before the air check. getItemMeta returns a copy, so
    	// meta changes only take effect when the final block sets it back on the stack.
    	ItemStack Item = player.getItemInHand();
		ItemMeta itemMeta = Item.getItemMeta();
    	if (player.getItemInHand().getType() != Material.AIR) {
			if (args.length > 1) {
				if (args[1].equalsIgnoreCase("Name") || args[1].equalsIgnoreCase("N")) {
					if (args.length > 2) {
						String name = "";
						for (int i=2;i<args.length;i++) {
							name = name + " " + args[i];
						}
						name = name.replaceFirst(" ", "");
						itemMeta.setDisplayName(m.Util.getMessage(name));
						edited = true;
					} else {
						player.sendMessage(Color + "/ItemManager Edit Name [Name..]");
					}
				} else if (args[1].equalsIgnoreCase("Type") || args[1].equalsIgnoreCase("T")) {
					if (args.length > 2) {
						try {
							// Any exception from looking up the upper-cased material name or
							// applying it is reported as an invalid type, and edited stays false.
							Item.setType(Material.getMaterial(args[2].toUpperCase()));
							edited = true;
						} catch (Exception e) {
							player.sendMessage(Color + "Invalid Type. Try " + Color2 + "Diamond_Sword");
						}
					} else {
						player.sendMessage(Color + "/ItemManager Edit Type [Type]");
					}
				} else if (args[1].equalsIgnoreCase("Durability") || args[1].equalsIgnoreCase("D")) {
					if (args.length > 2) {
						if (m.Util.isNumber(args[2])) {
							// The parsed int is narrowed to a short, so values outside the short
							// range wrap. For example 70000 becomes 4464.
							Item.setDurability((short) Integer.parseInt(args[2]));
							edited = true;
						} else {
							player.sendMessage(Color + "Durability must be a number.");
						}
					} else {
						player.sendMessage(Color + "/ItemManager Edit Durability [Durability]");
					}
				} else if (args[1].equalsIgnoreCase("Stack") || args[1].equalsIgnoreCase("S")) {
					if (args.length > 2) {
						if (m.Util.isNumber(args[2])) {
							Item.setAmount(Integer.parseInt(args[2]));
							edited = true;
						} else {
							player.sendMessage(Color + "Stack must be a number.");
						}
					} else {
						player.sendMessage(Color + "/ItemManager Edit Stack [Stack]");
					}
				} else if (args[1].equalsIgnoreCase("Lore") || args[1].equalsIgnoreCase("L")) {
					if (args.length > 2) {
						if (args[2].equalsIgnoreCase("Add") || args[2].equalsIgnoreCase("A")) {
							if (args.length > 3) {
								String lore = "";
								for (int i=3;i<args.length;i++) {
									lore = lore + " " + args[i];
								}
								lore = lore.replaceFirst(" ", "");
								List<String> Lore = new ArrayList<String>();
								// Existing lore is reused, so Add appends a new last line. Without
								// lore a fresh list is started.
								if (Item.hasItemMeta() && itemMeta.hasLore()) {
									Lore = itemMeta.getLore();
								}
				                Lore.add(m.Util.getMessage(lore));
				                itemMeta.setLore(Lore);
								edited = true;
							} else {
								player.sendMessage(Color + "/ItemManager Edit Lore Add [Lore..]");
							}
						} else if (args[2].equalsIgnoreCase("Set") || args[2].equalsIgnoreCase("S")) {
							if (args.length > 3) {
								if (m.Util.isNumber(args[3])) {
									int line = Integer.parseInt(args[3]);
									// Line numbers start at 1. Zero or a negative line, or a
									// missing text, shows the usage message instead.
									if (args.length > 4 && line > 0) {
										String lore = "";
										for (int i=4;i<args.length;i++) {
											lore = lore + " " + args[i];
										}
										lore = lore.replaceFirst(" ", "");
										List<String> Lore = new ArrayList<String>();
										if (Item.hasItemMeta() && itemMeta.hasLore()) {
											Lore = itemMeta.getLore();
										}
										while (Lore.size() < line) {
							            	Lore.add("");
							            }
					                    Lore.set(line - 1, m.Util.getMessage(lore));
					                    itemMeta.setLore(Lore);
										edited = true;
									} else {
										player.sendMessage(Color + "/ItemManager Edit Lore Set [Line] [Lore..]");
									}
								} else {
									player.sendMessage(Color + "Line must be a number.");
								}
							} else {
								player.sendMessage(Color + "/ItemManager Edit Lore Set [Line] [Lore..]");
							}
						} else if (args[2].equalsIgnoreCase("Clear") || args[2].equalsIgnoreCase("C")) {
							// Setting null removes all lore from the meta.
							itemMeta.setLore(null);
							edited = true;
						} else {
							player.sendMessage(Color + "/ItemManager Edit Lore Add:Set:Clear");
						}
					} else {
						player.sendMessage(Color + "/ItemManager Edit Lore Add:Set:Clear");
					}
				} else {
					help = true;
				}
			} else {
				help = true;
			}
    	} else {
    		player.sendMessage(Color + "Please hold the Item you want to edit in your hand.");
    	}
		// Help is shown when no Edit subcommand is given or it matches none of the five.
		if (help) {
			player.sendMessage(Color + "/ItemManager Edit Name:Type:Durability:Stack:Lore");
		}
		// Only a successful edit writes back. The meta is applied to the stack, the stack is put
		// back in the hand, and the inventory is refreshed so the client shows the change.
		if (edited) {
			Item.setItemMeta(itemMeta);
			player.setItemInHand(Item);
			player.updateInventory();
			player.sendMessage(Color + "Item edited successfully.");
		}
    }

}
