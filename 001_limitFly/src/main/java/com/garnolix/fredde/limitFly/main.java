/*
 * Bukkit plugin that caps how far above the ground a player may fly, using per-player block limits
 * chosen by permission tier. Tier values and chat messages are read from the config into fields at
 * enable time and again on reload. Login and the /fly command store each player's limit in a map,
 * and the move handler reads it to pull players back down. Ops and limitfly.admin holders are
 * never capped.
 */
package com.garnolix.fredde.limitFly;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener{

	
	
	/**
	 * Player UUID to allowed height in blocks above the highest block at their column; filled at
	 * login and by /fly.
	 */
	HashMap<UUID, Integer> fly = new HashMap<UUID, Integer>();
	
	int one; // 10
	int two; // 25
	int three; // 50
	int four; // 100
	int five; // 150
	
	/**
	 * Cached config strings; {limit} in them is replaced with the player's limit before color
	 * codes are applied.
	 */
	String Slimit;
	String enable;
	String disable;
	String reload;

	
	
	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
		
		loadConfiguration();

	
	}

	public void onDisable(){}
	
	@EventHandler
	public void playerLogin(PlayerLoginEvent e){
		Player p = e.getPlayer();
		if(p.hasPermission("limitfly.one")){
			fly.put(p.getUniqueId(), one);
		}
		if(p.hasPermission("limitfly.two")){
			fly.put(p.getUniqueId(), two);
		}
		if(p.hasPermission("limitfly.three")){
			fly.put(p.getUniqueId(), three);
		}
		if(p.hasPermission("limitfly.four")){
			fly.put(p.getUniqueId(), four);
		}
		if(p.hasPermission("limitfly.five")){
			fly.put(p.getUniqueId(), five);
		}
	}
	
	
	@EventHandler
	public void playerMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		int x = (int) p.getLocation().getX();
		int y = (int) p.getLocation().getY();
		int z = (int)p.getLocation().getZ();
		if((p.isOp()) || (p.hasPermission("limitfly.admin"))){
			return;
		}
		if(p.hasPermission("limitfly.fly")){
			// The cap is measured from the highest block at the player's truncated x and z, not
			// from the ground directly below them.
			int dY = p.getLocation().getWorld().getHighestBlockYAt(x, z);
			Integer limit = fly.get(p.getUniqueId());
			if(limit == null){
				return; // no limit tier assigned
			}
			// Example: highest block 64 and limit 10 give a cap of 74, so y 75 triggers and the
			// player is moved to y 72.
			if(y > dY + limit){
				// The target uses the truncated block coordinates and sits two blocks under the
				// cap, so the player lands inside the allowed range.
				Location teleport = new Location(p.getWorld(), x, (dY + limit - 2), z);
				teleport.setPitch(p.getLocation().getPitch());
				teleport.setDirection(p.getLocation().getDirection());
				p.teleport(teleport);
				
				String newMessage = Slimit.replaceAll("\\{limit\\}", String.valueOf(fly.get(p.getUniqueId())));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', newMessage));
				
			}
		}
	}
	
	
	public void updateConfiguration(){
		saveConfig();
	}
	
	/**
	 * Only the cached fields are refreshed; limits already in the map stay as they were until the
	 * player logs in again or runs /fly.
	 */
	public void reloadConfiguration(){
		reloadConfig();
		updateGlobalVariables();
	}
	
	public void loadConfiguration(){
		getConfig().addDefault("limitfly.one", 10);
		getConfig().addDefault("limitfly.two", 25);
		getConfig().addDefault("limitfly.three", 50);
		getConfig().addDefault("limitfly.four", 100);
		getConfig().addDefault("limitfly.five", 150);
		getConfig().addDefault("limitfly.enable", "&aFlying enabled.");
		getConfig().addDefault("limitfly.disable", "&bFlying disabled.");
		getConfig().addDefault("limitfly.limit", "&bReached your limit, which is: {limit} blocks.");
		getConfig().addDefault("limitfly.reload", "&aLimitFly reloaded");
		
		// copyDefaults writes any missing keys into the config, and saving persists them before
		// the fields are cached, so the fields never read absent keys.
		getConfig().options().copyDefaults(true);
		updateConfiguration();
		updateGlobalVariables();
	}
	
	public void updateGlobalVariables(){
		
		one = getConfig().getInt("limitfly.one");
		two = getConfig().getInt("limitfly.two");
		three = getConfig().getInt("limitfly.three");
		four = getConfig().getInt("limitfly.four");
		five = getConfig().getInt("limitfly.five");
		enable = getConfig().getString("limitfly.enable");
		disable = getConfig().getString("limitfly.disable");
		Slimit = getConfig().getString("limitfly.limit");
		reload = getConfig().getString("limitfly.reload");
		
	}

	
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args){


		if (sender instanceof Player) {
			Player p = (Player) sender;
			
			// Returning false on missing permission or tier lets Bukkit show the command's usage
			// text.
			if (commandLabel.equalsIgnoreCase("fly") && args.length == 0) {
				if (!p.hasPermission("limitfly.fly")) {
					return false; // no permission
				}
				if (p.hasPermission("limitfly.one")) {
					fly.put(p.getUniqueId(), one);
				}
				if (p.hasPermission("limitfly.two")) {
					fly.put(p.getUniqueId(), two);
				}
				if (p.hasPermission("limitfly.three")) {
					fly.put(p.getUniqueId(), three);
				}
				if (p.hasPermission("limitfly.four")) {
					fly.put(p.getUniqueId(), four);
				}
				if (p.hasPermission("limitfly.five")) {
					fly.put(p.getUniqueId(), five);
				}
				if (fly.get(p.getUniqueId()) == null) {
					return false;
				}
				
				// Flight is toggled from its current allowed state, so each /fly flips it.
				if (p.getAllowFlight()) { 
					p.setAllowFlight(false);
					p.setFlying(false);
					String newMessage = disable.replaceAll("\\{limit\\}", String.valueOf(fly.get(p.getUniqueId())));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', newMessage));
				} else { // Player does not have flight enabled
					p.setAllowFlight(true);
					p.setFlying(true);
					String newMessage = enable.replaceAll("\\{limit\\}", String.valueOf(fly.get(p.getUniqueId())));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', newMessage));
				}
				
				return true; // handled the command!
				
			} else if (commandLabel.equalsIgnoreCase("fly") && args.length == 1 && args[0].equalsIgnoreCase("reload")){
				if(!p.hasPermission("limitfly.reload")){
					return false; // no permission
				}
				reloadConfiguration();
				String newMessage = reload.replaceAll("\\{limit\\}", String.valueOf(fly.get(p.getUniqueId())));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', newMessage));
				return true; // handled the command!
			} else {
				return false; // command not handled
			}
		} else {
			return false; // must be done via a player
		}
		
	}
	
	
	
	

}
