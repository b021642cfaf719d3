package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Stand-in for the game server's API: fired when a player joins.
public class PlayerLoginEvent extends PlayerEvent {
	public PlayerLoginEvent(Player player) {
		super(player);
	}
}
