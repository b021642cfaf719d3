package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Stand-in for the game server's API: fired when a player joins.
public class PlayerLoginEvent {
	private final Player player;

	public PlayerLoginEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
