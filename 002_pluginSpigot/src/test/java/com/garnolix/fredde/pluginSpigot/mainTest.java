/*
 * Plays console lines into the stub server with the drop-party plug-in loaded and checks its
 * drops, messages and config file. Besides the plug-in's own tasks, run schedules a counter that
 * runs on every tick, so tests can see that ending a party leaves other tasks running.
 */
package com.garnolix.fredde.pluginSpigot;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class mainTest {
	@TempDir
	Path plugins;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	int otherTaskRuns;

	String run(String... lines) throws Exception {
		if (server == null) {
			server = new Server(new PrintStream(out, true, UTF_8), plugins.toFile());
			server.load(new File("target/classes"));
			server.getScheduler().scheduleSyncRepeatingTask(null, () -> otherTaskRuns++, 0, 1);
		}
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString(UTF_8);
	}

	@Test
	void enableWritesMissingDefaults() throws Exception {
		run();
		Path config = plugins.resolve("pluginSpigot/config.yml");
		Files.writeString(config, "plugin:\n  maxTime: 9\n");
		server = null;
		run();
		// Keys keep their order: the kept maxTime of 9 comes first, then the missing defaults.
		assertEquals("plugin:\n  maxTime: 9\n  itemTick: 15\n  maxRadius: 60\n  distanceY: 40\n", Files.readString(config));
	}

	@Test
	void createDropsHeldStackAroundPlayer() throws Exception {
		run("login dave dp.admin", "hold dave DIAMOND 2");
		String party = run("cmd dave dp create 5r 3s", "tick 60");
		// Exactly three drops of the held stack must appear, at y 105 and within 5 of the player
		// in x and z, before the end message.
		assertTrue(party.matches(".*started!\n(drop DIAMOND x2 at -?[0-5].0 105.0 -?[0-5].0\n){3}.*§eDrop-party ended.\n"), party);
		// The counter ran once on each of the 60 ticks.
		assertEquals(60, otherTaskRuns);
	}

	@Test
	void cancelStopsDrops() throws Exception {
		run("login dave dp.admin", "hold dave STONE", "cmd dave dp create 5r 3s", "tick 1");
		assertEquals("[dave] §eDrop-party cancelled.\n", run("cmd dave dp cancel", "tick 60"));
		// One tick before the cancel plus sixty after it, so cancelling removed only the party's
		// task.
		assertEquals(61, otherTaskRuns);
	}

	@Test
	void reloadReadsEditedConfig() throws Exception {
		run("login dave dp.admin", "hold dave STONE");
		Path config = plugins.resolve("pluginSpigot/config.yml");
		// Turns every 60 in the file into 3, maxRadius among them, so a radius of 4 is refused.
		Files.writeString(config, Files.readString(config).replace("60", "3"));
		assertEquals("[dave] §aDrop-party reloaded.\n", run("cmd dave dp reload"));
		assertTrue(run("cmd dave dp create 4r 3s").startsWith("[dave] §cValue higher than limit.\n"));
	}

	@Test
	void refusedCreateLeavesRunningPartyAlone() throws Exception {
		String usage = "[dave] /dp create <N>r <N>s | /dp cancel | /dp reload\n";
		assertEquals("[dave] §cUse a valid item.\n" + usage, run("login dave dp.admin", "cmd dave dp create 5r 3s"));
		run("hold dave DIAMOND 2");
		// A missing r, a non-number, a radius of 100, a missing s and 601s are each refused with a
		// red message.
		for (String refused : "5 3s,xr 3s,100r 3s,5r 3,5r 601s".split(",")) {
			assertTrue(run("cmd dave dp create " + refused).startsWith("[dave] §c"), refused);
		}
		// Without dp.admin, eve gets only the usage text.
		assertEquals(usage.replace("dave", "eve"), run("login eve", "hold eve STONE", "cmd eve dp create 5r 3s"));
		// A party of radius 0 starts at the origin, then dave moves away and swaps his item.
		run("cmd dave dp create 0r 2s", "move dave 50 65 50", "hold dave STONE");
		assertEquals("[dave] §cDrop party instance already running.\n" + usage, run("cmd dave dp create 5r 9s"));
		// The running party keeps the place and stack taken at create, so both drops are DIAMOND
		// x2 at the origin.
		assertEquals("drop DIAMOND x2 at 0.0 105.0 0.0\n".repeat(2) + "[dave] §eDrop-party ended.\n", run("tick 60"));
	}
}
