// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private Material type;
	private int amount;
	private short durability;
	private Meta meta;

	public ItemStack(Material type, int amount) {
		setType(type);
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = Objects.requireNonNull(type, "Material cannot be null");
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/** A copy, which changes the stack only when it is set back; null for AIR. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : new Meta(meta);
	}

	/**
	 * True once any meta is set, even an empty one; Bukkit answers true only when the meta holds
	 * something.
	 */
	public boolean hasItemMeta() {
		return meta != null;
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : new Meta((Meta) itemMeta);
		return true;
	}

	public ItemStack clone() {
		return deserialize(serialize());
	}

	/**
	 * Every field is written, amount 1 and durability 0 included, under the key durability; Bukkit
	 * leaves out amount 1 and durability 0 and names the latter damage.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("durability", durability);
		if (meta != null) {
			map.put("name", meta.name);
			map.put("lore", meta.getLore());
			map.put("flags", new ArrayList<>(meta.flags));
		}
		map.values().removeIf(Objects::isNull);
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		ItemStack item = new ItemStack(Material.getMaterial((String) map.get("type")), (Integer) map.get("amount"));
		item.durability = ((Number) map.get("durability")).shortValue();
		if (map.containsKey("flags")) {
			item.meta = new Meta(null);
			item.meta.name = (String) map.get("name");
			item.meta.setLore((List<String>) map.get("lore"));
			item.meta.flags.addAll((List<String>) map.get("flags"));
		}
		return item;
	}

	private static class Meta implements ItemMeta {
		private String name;
		private List<String> lore;
		private final Set<String> flags = new LinkedHashSet<>();

		Meta(Meta from) {
			if (from != null) {
				name = from.name;
				setLore(from.lore);
				flags.addAll(from.flags);
			}
		}

		public void setDisplayName(String name) {
			this.name = name;
		}

		public boolean hasLore() {
			return lore != null && !lore.isEmpty();
		}

		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}

		public void addItemFlags(ItemFlag... itemFlags) {
			for (ItemFlag flag : itemFlags) {
				flags.add(flag.name());
			}
		}
	}
}
