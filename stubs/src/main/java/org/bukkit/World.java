package org.bukkit;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

// Stand-in for the game server's API: a flat world whose ground is at y = 64, with the blocks set above it.
public class World {
	private final Map<String, Integer> highest = new HashMap<>();
	private final PrintStream out;

	public World(PrintStream out) {
		this.out = out;
	}

	public void setBlock(int x, int y, int z) {
		highest.merge(x + "," + z, y, Math::max);
	}

	public int getHighestBlockYAt(int x, int z) {
		return Math.max(64, highest.getOrDefault(x + "," + z, 64));
	}

	/**
	 * Returns nothing here; Bukkit returns the dropped Item.
	 */
	public void dropItem(Location location, ItemStack item) {
		out.println("drop " + item.getType() + " x" + item.getAmount() + " at " + location.getX() + " " + location.getY() + " " + location.getZ());
	}
}
