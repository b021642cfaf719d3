package org.bukkit.command;

// Stand-in for the game server's API: whoever types a command.
public interface CommandSender {
	void sendMessage(String message);
}
