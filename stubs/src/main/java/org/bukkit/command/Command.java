package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the game server's API: a command that a plug-in declares in its plugin.yml.
public class Command {
	public final String usage;
	public final JavaPlugin plugin;

	public Command(String usage, JavaPlugin plugin) {
		this.usage = usage;
		this.plugin = plugin;
	}
}
