/*
 * Plays console lines into the stub server with the limitFly plug-in loaded and checks what it
 * prints and writes to its config. run creates the server once per test and returns only what its
 * own lines printed, so players stay logged in across calls; setting server to null makes the next
 * run load the plug-in again from disk.
 */
package com.garnolix.fredde.limitFly;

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

	String run(String... lines) throws Exception {
		if (server == null) {
			server = new Server(new PrintStream(out, true, UTF_8), plugins.toFile());
			server.load(new File("target/classes"));
		}
		// Drops earlier output, such as what loading or a previous call printed.
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString(UTF_8);
	}

	@Test
	void enableWritesMissingDefaults() throws Exception {
		run();
		Path config = plugins.resolve("limitFly/config.yml");
		Files.writeString(config, "limitfly:\n  two: 30\n");
		// Forces a fresh server, so the plug-in reads the trimmed file and must keep two at 30
		// while adding the other defaults back.
		server = null;
		run();
		assertTrue(Files.readString(config).matches("(?s).*two: 30.*five: 150.*limit: '&b.*reload: .*"));
	}

	@Test
	void loginStoresHighestTier() throws Exception {
		assertTrue(run("login bob limitfly.fly limitfly.three limitfly.one", "move bob 0 115 0").startsWith("bob teleported to 0.0 112.0"));
	}

	@Test
	void moveAboveLimitPullsDown() throws Exception {
		// Tier two allows 25 blocks over the stub world's ground at 64, so y 89 passes and only
		// the move to y 90 is pulled back to 87.
		assertEquals("alice teleported to 10.0 87.0 10.0 0.0 0.0\n[alice] §bReached your limit, which is: 25 blocks.\n",
				run("login alice limitfly.fly limitfly.two", "move alice 10 89 10", "move alice 10 90 10"));
		// A block at y 70 raises the ground there, which moves the ceiling to 95.
		assertEquals("", run("block 10 70 10", "move alice 10 95 10"));
	}

	@Test
	void flyToggles() throws Exception {
		assertEquals("alice allow-flight true\nalice flying true\n[alice] §aFlying enabled.\n", run("login alice limitfly.fly limitfly.one", "cmd alice fly"));
		assertEquals("alice allow-flight false\nalice flying false\n[alice] §bFlying disabled.\n", run("cmd alice fly"));
	}

	@Test
	void reloadReadsEditedConfig() throws Exception {
		run("login alice limitfly.fly limitfly.two limitfly.reload");
		Path config = plugins.resolve("limitFly/config.yml");
		Files.writeString(config, Files.readString(config).replace("25", "40").replace("&aLimitFly reloaded", "&eDone"));
		assertEquals("[alice] §eDone\n", run("cmd alice fly reload"));
		// The reloaded limit of 40 puts the ceiling at 104.
		assertTrue(run("cmd alice fly", "move alice 0 104 0", "move alice 0 105 0").contains("teleported to 0.0 102.0"));
	}

	@Test
	void refusalsAndExemptions() throws Exception {
		assertEquals("", run("login op op", "login adm limitfly.admin limitfly.fly limitfly.one", "move op 0 300 0", "move adm 0 300 0"));
		String usage = "[carl] /fly [reload]\n";
		// Carl first lacks a tier, then lacks limitfly.fly and limitfly.reload; each refused
		// command prints the usage, and the move prints nothing.
		assertEquals(usage + usage + usage, run("login carl limitfly.fly", "cmd carl fly", "move carl 0 300 0", "login carl limitfly.one", "cmd carl fly", "cmd carl fly reload"));
	}
}
