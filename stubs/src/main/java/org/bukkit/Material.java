package org.bukkit;

// Stand-in for the game server's API: the kinds of items a player can hold.
public enum Material {
	AIR, STONE, DIAMOND
}
