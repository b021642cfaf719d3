package org.bukkit.inventory;

import org.bukkit.Material;

// Stand-in for the game server's API: a stack of items.
public class ItemStack {
	private final Material type;
	private final int amount;
	private final short durability;

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}
}
