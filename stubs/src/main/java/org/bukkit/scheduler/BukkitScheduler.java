package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the game server's API: runs repeating tasks as the server's ticks go by.
public class BukkitScheduler {
	private Map<Runnable, long[]> tasks = new LinkedHashMap<>(); // next tick, period, id
	private long now, ids;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// Takes a null plugin; Bukkit refuses one.
		tasks.put(task, new long[] { now + delay, period, ++ids });
		return (int) ids;
	}

	public void cancelTask(int id) {
		tasks.values().removeIf(t -> t[2] == id);
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++, now++) {
			for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
				long[] times = task.getValue();
				if (tasks.get(task.getKey()) == times && times[0] <= now) {
					times[0] += times[1];
					task.getKey().run();
				}
			}
		}
	}
}
