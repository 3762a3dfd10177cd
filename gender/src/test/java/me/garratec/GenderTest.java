/*
 * Runs the Gender plug-in in a StandinServer rooted in a fresh temporary folder with alice online,
 * and checks players' messages, the server log, System.out and the per-player YAML files written
 * under plugins/Gender.
 */
package me.garratec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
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

// Gender as the stand-in server loads it from target/classes.
class GenderTest {
	static final String REMINDER = "§ePlease set your gender with §6/male§e or §6/female§e!";
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream console = System.out;
	@TempDir
	File dir;
	StandinServer server;
	StandinPlayer alice;

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		server = new StandinServer(dir);
		server.load(new File("target/classes"));
		alice = server.join("alice");
	}

	@AfterEach
	void end() {
		System.setOut(console);
	}

	String stored(String name) throws Exception {
		File f = new File(dir, "plugins/Gender/" + name + ".yml");
		// null when no file exists; trim drops the newline that ends the YAML dump.
		return f.exists() ? Files.readString(f.toPath()).trim() : null;
	}

	static String last(StandinPlayer p) {
		return p.messages.get(p.messages.size() - 1);
	}

	@Test
	void enableAndDisablePrint() {
		server.stop();
		// The exact match means loading and alice's join print nothing else.
		assertEquals("[Gender] Enabled v1.0\n[Gender] Disabled v1.0\n", out.toString());
	}

	@Test
	void maleIsStoredOnce() throws Exception {
		server.chat("alice", "/male");
		assertEquals("§6Gender set!", last(alice));
		assertEquals("gender: Male", stored("alice"));
		server.chat("alice", "/female");
		assertEquals("§4You cannot set your gender more than once.", last(alice));
		assertEquals("gender: Male", stored("alice"));
	}

	@Test
	void femaleIsStoredOnce() throws Exception {
		server.chat("alice", "/female");
		assertEquals("gender: Female", stored("alice"));
		server.chat("alice", "/male");
		assertEquals("§4You cannot set your gender more than once.", last(alice));
		assertEquals("gender: Female", stored("alice"));
	}

	@Test
	void adminFormNeedsPermissionOverwritesAndStaysInDataFolder() throws Exception {
		StandinPlayer bob = server.join("bob");
		// bob has no op and no node, so both admin forms are refused and alice's file is not made.
		server.chat("bob", "/male alice");
		server.chat("bob", "/female alice");
		assertEquals(List.of("§4You do not have access to this command.", "§4You do not have access to this command."), bob.messages);
		assertNull(stored("alice"));
		server.chat("alice", "/female");
		server.op("bob");
		// Once bob is op, the admin form overwrites a gender alice already set, unlike her own
		// second /male.
		server.chat("bob", "/male alice");
		assertEquals("gender: Male", stored("alice"));
		server.chat("bob", "/female ../x");
		assertFalse(new File(dir, "plugins/x.yml").exists());
	}

	@Test
	void genderShowsOnlinePlayerByPartOfNameElseReadsFile() {
		server.chat("alice", "/male");
		// No player is named "al", so getPlayer falls back to the first online name starting with
		// it, alice.
		server.chat("alice", "/gender al");
		assertEquals("§6alice §eis Male", last(alice));
		server.join("bob");
		server.chat("bob", "/female");
		server.quit("bob");
		// bob is offline, so the answer comes from his stored file; a name with no file prints as
		// null.
		server.chat("alice", "/gender bob");
		assertEquals("§6bob §eis Female", last(alice));
		server.chat("alice", "/gender nobody");
		assertEquals("§6nobody §eis null", last(alice));
		server.chat("alice", "/gender");
		assertEquals("§4Incorrect usage, use /gender <player> ", last(alice));
	}

	@Test
	void moveRemindsOnlyOncePer1000Ticks() {
		StandinPlayer bob = server.join("bob");
		// alice's move reminds her; bob's moves at tick 0 and 999 get nothing, so the wait is
		// shared by all players, and tick(1) reaches 1000 and runs any task due by then.
		server.move("alice");
		assertEquals(List.of(REMINDER), alice.messages);
		server.move("bob");
		server.tick(999);
		server.move("bob");
		assertTrue(bob.messages.isEmpty());
		server.tick(1);
		server.chat("alice", "/male");
		// With her gender set, alice's move no longer reminds her.
		server.move("alice");
		assertEquals("§6Gender set!", last(alice));
		server.move("bob");
		assertEquals(List.of(REMINDER), bob.messages);
	}

	@Test
	void chatIsLockedUntilGenderIsSetButCommandsPass() {
		// Plain chat is cancelled before it is logged.
		server.chat("alice", "hello");
		assertEquals("§ePlease set your gender with §6/male§e or §6/female§e before playing!", last(alice));
		assertFalse(server.log.contains("<alice> hello"));
		// A command is a PlayerChatEvent too, so the lock must let lines starting with "/"
		// through.
		server.chat("alice", "/gender alice");
		assertEquals("§6alice §eis null", last(alice));
		server.chat("alice", "/male");
		server.chat("alice", "hello");
		assertTrue(server.log.contains("<alice> hello"));
	}
}
