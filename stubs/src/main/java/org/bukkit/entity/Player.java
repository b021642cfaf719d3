package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

// Stand-in for the game server's API: a player, who prints what happens to them as console lines.
public class Player implements CommandSender {
	private final String name;
	private final List<String> permissions;
	private final PrintStream out;
	private boolean allowFlight;
	public Location location;
	public ItemStack itemInHand = new ItemStack(Material.AIR, 0, (short) 0);

	public Player(String name, List<String> permissions, Location location, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.location = location;
		this.out = out;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public boolean isOp() {
		return permissions.contains("op");
	}

	public boolean hasPermission(String permission) {
		return isOp() || permissions.contains(permission);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to;
		out.println(name + " teleported to " + to.getX() + " " + to.getY() + " " + to.getZ() + " " + to.getYaw() + " " + to.getPitch());
		return true;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
		out.println(name + " allow-flight " + allowFlight);
	}

	/**
	 * Bukkit throws when flying is turned on without allowed flight, and setAllowFlight(false)
	 * also stops flying; this stub only prints.
	 */
	public void setFlying(boolean flying) {
		out.println(name + " flying " + flying);
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}
}
