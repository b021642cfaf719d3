package org.bukkit.event;

// Stand-in for the game server's API: a class with event handlers.
public interface Listener {
}
