/*
 * Stores items in the plugin's item data under "Items.<id>", with an optional title beside each,
 * gives them back to players with tooltip details hidden, and hands out numeric IDs from a saved
 * counter. Every method works on the instance passed to it rather than on the static field.
 */
package me.lordalia.itemmanager.mechanics.ItemManager;

import me.lordalia.itemmanager._main._ItemManagerMain;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class _ItemManagerHandler {

    static _ItemManagerMain m;
    public _ItemManagerHandler(_ItemManagerMain instance){ m = instance; }

    //Item Manager
    public void SaveItem(_ItemManagerMain m, ItemStack Item, String id, String title, boolean useTitle){
        if(useTitle){
            m.ItemData.set("Items." + id +".Title", title);

        }

        // The item is written after the title so that one save call persists both, and an existing
        // id is overwritten.
        m.ItemData.set("Items." + id +".Item", Item);
        m.saveItemData();
    }

    public void LoadItem(_ItemManagerMain m, String id, Player target, int amount){
        ItemStack Item = m.ItemData.getItemStack("Items." + id +".Item");

        ItemMeta itemMeta = Item.getItemMeta();
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        itemMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        itemMeta.addItemFlags(ItemFlag.HIDE_PLACED_ON);
        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        itemMeta.addItemFlags(ItemFlag.HIDE_DESTROYS);
        Item.setItemMeta(itemMeta);

        // Adds the whole saved stack once per pass, so amount counts stacks: a saved stack of 16
        // with amount 2 gives 32 items if they fit.
        for(int i = amount; i > 0; i--){
            target.getInventory().addItem(Item);
        }
    }

    /**
     * Increments before reading, so a missing key (read as 0) yields "1", and a stored 4 becomes
     * and returns "5". IDs already saved, such as one chosen by hand, are skipped.
     */
    public String getNextItemID(_ItemManagerMain m) {
        do {
            m.ItemData.set("NextItemID", m.ItemData.getInt("NextItemID") + 1);
        } while (m.ItemData.contains("Items." + m.ItemData.getString("NextItemID")));
        m.saveItemData();
        return m.ItemData.getString("NextItemID");
    }

}
