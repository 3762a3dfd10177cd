/*
 * Runs the aPlugin plug-in in a StandinServer rooted in a fresh temporary folder, types lines as
 * players, and checks the messages each StandinPlayer received, the server log and the captured
 * System.out. start sends standard output to a buffer before loading, so the enable line is
 * caught. It then leaves admin, an op, and bob, with no nodes, online. end restores System.out and
 * empties aCmd.watching and aFakeOp.fakeops, which are static and would otherwise carry state into
 * the next test.
 */
package me.garratec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinPlayer;
import standin.StandinServer;

// aPlugin as the stand-in server loads it from target/classes; "admin" is an op, "bob" is not.
class aPluginTest {
	/**
	 * Sent when a player's whole command line matches one blocked for them with /cmd block.
	 */
	static final String BLOCKED = "§4[aPlugin] §cYou have been blocked from using that command.";
	/**
	 * What StandinServer.command replies when no plug-in declares the label; the tests also expect
	 * it where a fake op's command is stopped.
	 */
	static final String UNKNOWN = "Unknown command. Type \"help\" for help.";
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream console = System.out;
	@TempDir
	File dir;
	StandinServer server;
	aPlugin plugin;
	StandinPlayer admin;
	StandinPlayer bob;

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		server = new StandinServer(dir);
		// The cast and the later check against aCmd.plugin need this to be the class on the test
		// classpath; the loader built by load asks the test's class loader first.
		plugin = (aPlugin) server.load(new File("target/classes"));
		server.op("admin");
		admin = server.join("admin");
		bob = server.join("bob");
	}

	@AfterEach
	void end() {
		System.setOut(console);
		aCmd.watching.clear();
		aFakeOp.fakeops.clear();
	}

	File userdata(String name) {
		return new File(dir, "plugins/aPlugin/userdata/" + name + ".yml");
	}

	static String last(StandinPlayer p) {
		return p.messages.get(p.messages.size() - 1);
	}

	@Test
	void enableAndDisable() {
		assertSame(plugin, aCmd.plugin);
		server.stop();
		assertTrue(out.toString().startsWith("[aPlugin] Enabled aPlugin! (v1.0)\n"));
		assertTrue(out.toString().endsWith("[aPlugin] Disabled aPlugin! (v1.0)\n"));
	}

	@Test
	void commandsNeedPermissionOrOp() {
		server.chat("bob", "/hide");
		// After the error, bob also gets "/hide", the plugin.yml usage text the server sends when
		// onCommand returns false.
		assertEquals(List.of("§4Error: You do not have access to this command.", "/hide"), bob.messages);
		assertTrue(out.toString().contains("[aPlugin] Error: You do not have access to this command.\n"));
		server.perm("bob", "aplugin.hide");
		server.chat("bob", "/hide");
		assertEquals("§b[aPlugin] §3You have §bdissappeared.", last(bob));
	}

	@Test
	void apluginHelpAndReload() {
		server.chat("admin", "/aplugin");
		assertEquals("§6aPlugin v1.0:", admin.messages.get(0));
		server.chat("admin", "/aplugin help");
		assertEquals("§6Page 1/1", last(admin));
		// The block set before the reload must still hold after it, and it must be the only
		// message bob has.
		server.chat("admin", "/cmd block bob /home");
		server.chat("admin", "/aplugin reload");
		assertEquals("§6[aPlugin] §eReloaded version 1.0", last(admin));
		server.chat("bob", "/home");
		assertEquals(List.of(BLOCKED), bob.messages);
	}

	@Test
	void slapTiersAndErrors() {
		server.chat("admin", "/slap bob");
		assertEquals("§badmin§3 gently nudged §bbob", last(bob));
		// The third-from-last log line should be "bob velocity X,Y,Z", and its second comma field
		// is the upward speed; for "bob velocity 0.0,2.1,0.0" that gives 2.1.
		double up = Double.parseDouble(server.log.get(server.log.size() - 3).split(",")[1]);
		assertTrue(up >= 2.0 && up < 2.4);
		server.chat("admin", "/slap bob 10");
		assertEquals("§badmin§3 slapped §bbob", last(bob));
		server.chat("admin", "/slap bob 100");
		assertEquals("§badmin§3 Footslapped §bbob", last(bob));
		// Every StandinPlayer stands at 0,64,0, so this line means lightning hit bob; strength 100
		// must not cause it, 1000 must.
		assertFalse(server.log.contains("lightning strikes at 0.0,64.0,0.0"));
		server.chat("admin", "/slap bob 1000");
		assertEquals("§badmin§3 cast the spell FUS RO DAHHHH on §bbob", last(bob));
		assertTrue(server.log.contains("lightning strikes at 0.0,64.0,0.0"));
		server.chat("admin", "/slap bob x");
		assertEquals("§4Error: Not a number.", last(admin));
		server.chat("admin", "/slap");
		assertEquals("§4Error: Not enough or too many arguments.", last(admin));
		server.chat("admin", "/slap zed");
		assertEquals("§4Error: Player not found.", last(admin));
	}

	@Test
	void hideTogglesAndIsStored() throws Exception {
		server.chat("admin", "/hide");
		assertEquals("bob can no longer see admin", server.log.get(server.log.size() - 2));
		assertTrue(Files.readString(userdata("admin").toPath()).contains("hidden: true"));
		server.chat("admin", "/hide");
		assertEquals(List.of("bob can see admin", "[admin] §b[aPlugin] §3You have §breappeared."), server.log.subList(server.log.size() - 2, server.log.size()));
		assertTrue(Files.readString(userdata("admin").toPath()).contains("hidden: false"));
		server.chat("admin", "/hide x");
		assertEquals("§4Error: Not enough or too many arguments.", last(admin));
	}

	@Test
	void kickoKicksWithReasonAndTellsKickoPlayers() {
		StandinPlayer carol = server.join("carol");
		server.chat("admin", "/kicko bob");
		// With no reason after the name, "Kicked from server." is used; kickPlayer also takes bob
		// offline, so he must join again.
		assertTrue(server.log.contains("bob was kicked: Kicked from server."));
		assertEquals("§b[aPlugin] §6admin§e kicked §6bob§e for §6Kicked from server.", last(admin));
		server.join("bob");
		server.chat("admin", "/kicko bob too much spam");
		assertTrue(server.log.contains("bob was kicked: too much spam"));
		assertEquals("§b[aPlugin] §6admin§e kicked §6bob§e for §6too much spam", last(admin));
		assertTrue(carol.messages.isEmpty());
		server.chat("admin", "/kicko bob");
		assertEquals("§4Error: Player not found.", last(admin));
		server.chat("admin", "/kicko");
		assertEquals("§4Error: Not enough or too many arguments.", last(admin));
	}

	@Test
	void fakeopCancelsCommandsUntilRepeated() {
		server.chat("admin", "/fakeop bob");
		// bob is told he is op, but server.op never named him, so his /hide is stopped with the
		// unknown-command text and admin hears of the attempt.
		assertEquals(List.of("Opping bob", "§eYou are now op!"), bob.messages);
		assertEquals("§7bob was fake opped. Shhh.", last(admin));
		server.chat("bob", "/hide");
		assertEquals(UNKNOWN, last(bob));
		assertEquals("§bbob §3tried to use command §b/hide", last(admin));
		server.chat("admin", "/fakeop bob");
		assertEquals("§eYou are no longer op.", last(bob));
		server.chat("bob", "/hide");
		assertEquals("/hide", last(bob));
	}

	@Test
	void cmdBlockMatchesWholeCommandAndUnblockNeedsPlayerOnline() {
		server.chat("admin", "/cmd block bob /home");
		server.chat("bob", "/home");
		assertEquals(BLOCKED, last(bob));
		// The block compares the whole line, so "/home a" passes and, as no plug-in declares home,
		// gets the unknown-command reply.
		server.chat("bob", "/home a");
		assertEquals(UNKNOWN, last(bob));
		server.quit("bob");
		// Unblocking while bob is offline changes nothing, so the block is still there after he
		// rejoins.
		server.chat("admin", "/cmd unblock bob /home");
		bob = server.join("bob");
		server.chat("bob", "/home");
		assertEquals(BLOCKED, last(bob));
		server.chat("admin", "/cmd unblock bob /home");
		server.chat("bob", "/home");
		assertEquals(UNKNOWN, last(bob));
		// A name with a path part must be refused: no file is written outside userdata and the
		// console gets the failure line.
		server.chat("admin", "/cmd block ../x /home");
		assertFalse(new File(dir, "plugins/aPlugin/x.yml").exists());
		assertTrue(out.toString().contains("[aPlugin] CMD block command failed: invalid player name.\n"));
	}

	@Test
	void cmdWatchTellsOpsOfNonOpCommands() {
		server.chat("admin", "/cmd watch bob");
		server.chat("bob", "/home");
		assertEquals("§b[aPlugin] bob§3 used command §f/home", last(admin));
		server.chat("admin", "/cmd unwatch bob");
		server.chat("bob", "/home");
		// After the unwatch, bob's /home sends admin nothing, and commands of admin, an op, are
		// not reported, so admin's last three messages hold no watch notice.
		server.chat("admin", "/cmd watch admin");
		server.chat("admin", "/home");
		assertEquals(List.of("§b[aPlugin] §3You are no longer watching player §bbob", "§b[aPlugin] §3You are now watching player §badmin", UNKNOWN), admin.messages.subList(admin.messages.size() - 3, admin.messages.size()));
	}

	@Test
	void joinCreatesUserdataAndHidesHiddenPlayerAgain() throws Exception {
		assertEquals("config:\n  hidden: false\n", Files.readString(userdata("bob").toPath()));
		assertTrue(server.log.contains("admin can see bob"));
		server.chat("admin", "/hide");
		server.quit("admin");
		// The rejoined admin is a new StandinPlayer with an empty message list, so the reminder is
		// his only message, and he is hidden from bob again.
		admin = server.join("admin");
		assertEquals(List.of("§3Reminder: §byou are invisible."), admin.messages);
		assertEquals("bob can no longer see admin", server.log.get(server.log.size() - 1));
		server.join("carol");
		assertTrue(server.log.contains("carol can no longer see admin"));
	}
}
