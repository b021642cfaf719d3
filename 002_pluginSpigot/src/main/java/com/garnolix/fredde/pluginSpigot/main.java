/*
 * Runs a drop party: a permitted player issues /dp create with a radius and a run count, and a
 * repeating sync task drops copies of the held item at random points above where they stood.
 * Config values load into fields on enable and on reload. Create copies the player's position,
 * world and item into fields that the task reads on every run. The task clears the scheduler field
 * when it finishes, and /dp cancel does the same.
 */
package com.garnolix.fredde.pluginSpigot;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class main extends JavaPlugin implements Listener {

	ItemStack item;

	int seconds;
	int maxRadius;
	int maxTime;
	int distanceY;
	int x;
	int y;
	int z;
	int radius;

	BukkitScheduler scheduler;
	int taskId;
	Long itemTick;

	World w;

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		loadConfiguration();
	}

	public void onDisable() {
		
	}
	
	public void updateConfiguration() {
		saveConfig();
	}

	public void reloadConfiguration() {
		reloadConfig();
		// A running task reads distanceY on each run, so a reload changes its drop height at once;
		// its period was fixed when it was scheduled.
		updateGlobalVariables();
	}
	
	public void loadConfiguration() {
		// The defaults only fill missing keys; copyDefaults plus saveConfig writes them to the
		// file and leaves existing values as they are.
		getConfig().addDefault("plugin.itemTick", 15L);
		getConfig().addDefault("plugin.maxRadius", 60);
		getConfig().addDefault("plugin.maxTime", 600);
		getConfig().addDefault("plugin.distanceY", 40);
		getConfig().options().copyDefaults(true);
		updateConfiguration();

		updateGlobalVariables();
	}
	
	public void updateGlobalVariables() {
		itemTick = getConfig().getLong("plugin.itemTick");
		maxRadius = getConfig().getInt("plugin.maxRadius");
		maxTime = getConfig().getInt("plugin.maxTime");
		distanceY = getConfig().getInt("plugin.distanceY");
	}

	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String args[]) {

		if (sender instanceof Player) {
			Player p = (Player) sender;

			// All three subcommands need this label, at least one argument and the permission;
			// anything else falls through to return false.
			if (commandLabel.equalsIgnoreCase("dp") && args.length > 0 && p.hasPermission("dp.admin")) {

				if (args[0].equalsIgnoreCase("create") && args.length == 3) {

					// A null scheduler is the only sign that no party is running, so every path
					// that ends a party must set it back to null. A running party reads the fields
					// below, so a second create is refused before it sets any of them.
					if (scheduler != null) {
						p.sendMessage(ChatColor.RED + "Drop party instance already running.");
						return false;
					}

					// The casts truncate toward zero, so an X of -3.7 becomes -3.
					x = (int) p.getLocation().getX();
					y = (int) p.getLocation().getY();
					z = (int) p.getLocation().getZ();
					w = p.getWorld();
					item = p.getItemInHand();

					if (item.getType() != Material.AIR) {

						if (args[1].endsWith("r")) {

							// Every "r" is removed, so "12r" becomes "12"; isNumeric then rejects
							// signs and an empty result such as from "r".
							String tempR = args[1].replaceAll("r", "");

							if (isNumeric(tempR)) {

								radius = Integer.parseInt(tempR);

								if (radius > maxRadius) {
									p.sendMessage(ChatColor.RED + "Value higher than limit.");
									return false;
								}

							} else {
								p.sendMessage(ChatColor.RED + "Argument needs to be numeric.");
								return false;
							}
						} else {
							p.sendMessage(ChatColor.RED + "Use the correct format: #r.");
							return false;
						}

						if (args[2].endsWith("s")) {

							String tempS = args[2].replaceAll("s", "");

							if (isNumeric(tempS)) {

								seconds = Integer.parseInt(tempS);

								if (seconds > maxTime) {
									p.sendMessage(ChatColor.RED + "Value higher than limit.");
									return false;
								}

							} else {
								p.sendMessage(ChatColor.RED + "Argument needs to be numeric.");
								return false;
							}
						} else {
							p.sendMessage(ChatColor.RED + "Use correct format: #s.");
							return false;
						}
					} else {
						p.sendMessage(ChatColor.RED + "Use a valid item.");
						return false;
					}
					
					p.sendMessage(ChatColor.GREEN + "Drop-party started!");
					scheduler = Bukkit.getServer().getScheduler();
					// The task runs every itemTick ticks starting at once, and seconds counts
					// runs, not seconds: with itemTick 15 and "10s" it drops ten stacks.
					taskId = scheduler.scheduleSyncRepeatingTask(this, new Runnable() {

						int timer = 0;

						@Override
						public void run() {

							// With seconds at 0 the first run ends the party without dropping
							// anything.
							if (timer >= seconds) {
								scheduler.cancelTask(taskId);
								scheduler = null;
								
								if (p != null) {
									p.sendMessage(ChatColor.YELLOW + "Drop-party ended.");
								}
								
								return;
							}

							// The upper bound of nextInt is exclusive, hence the +1: x 100 with
							// radius 5 gives 95 to 105.
							int randomX = ThreadLocalRandom.current().nextInt(x - radius, x + radius + 1);
							int randomZ = ThreadLocalRandom.current().nextInt(z - radius, z + radius + 1);

							Location loc = new Location(w, randomX, y + distanceY, randomZ);

							if (item.getType() != Material.AIR) {
								// Only type, amount and durability are copied, so names and
								// enchantments on the held item are not dropped.
								ItemStack is = new ItemStack(item.getType(), item.getAmount(), item.getDurability());
								w.dropItem(loc, is);
							}

							timer++;

						}
					}, 0L, itemTick);
					
					return true;
				}
				else if (args[0].equalsIgnoreCase("cancel") && args.length == 1) {
					// The field is cleared and the message sent even when no party was running.
					if (scheduler != null) {
						scheduler.cancelTask(taskId);
					}
					scheduler = null;
					
					p.sendMessage(ChatColor.YELLOW + "Drop-party cancelled.");
					return true;
				}
				else if (args[0].equalsIgnoreCase("reload") && args.length == 1) {
					reloadConfiguration();
					
					p.sendMessage(ChatColor.GREEN + "Drop-party reloaded.");
					return true;
				}
			}
		}

		return false;
	}

	public boolean isNumeric(String s) {
		// Only one or more ASCII digits match, so an empty string fails.
		return s.matches("\\d+");
	}
}
