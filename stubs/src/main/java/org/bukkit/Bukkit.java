package org.bukkit;

// Stand-in for the game server's API: the static way to the running server.
public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
