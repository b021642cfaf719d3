package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Stand-in for the game server's API: fired when a player moves.
public class PlayerMoveEvent {
	private final Player player;

	public PlayerMoveEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
