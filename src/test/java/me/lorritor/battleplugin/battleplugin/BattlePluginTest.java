/*
 * Plays scripts of typed lines through the Server class and checks the text it prints. Each call
 * to play builds a new Server, sends every line of the script to Server.handle, and captures
 * standard output and standard error in one buffer. assertHas, looks and held then search that
 * buffer. READY sets up two players, one of them an op, a lobby and two arena spawns. ROUND adds
 * the start of a round, and most tests append their own lines to one of the two.
 */
package me.lorritor.battleplugin.battleplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

/**
 * Plays BattlePlugin in the stand-in server of stubs/ with the lines a person would type, and reads
 * what the players get.
 */
class BattlePluginTest {
	/** Alice, an op, and Bob in the lobby; the lobby at 5 70 5, arena spawns at 10 64 0 and 20 64 0. */
	static final String READY = "join Alice\njoin Bob\nop Alice\nAlice /bpJoin\nBob /bpJoin\nAlice goto 5 70 5\nAlice /bpLobby\n"
			+ "Alice goto 10 64 0\nAlice /bpSpawn\nAlice goto 20 64 0\nAlice /bpSpawn\n";
	/**
	 * With two lobby members and two spawns this start succeeds, as startsARound checks, so tests
	 * built on ROUND begin inside a running round.
	 */
	static final String ROUND = READY + "Alice /bpstart\n";

	static String play(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out, errors = System.err;
		// Autoflush pushes every println into the buffer before it is read. UTF-8 keeps the
		// section sign of colour codes intact when the buffer is decoded at the end.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// Errors go to the same new stream, so stack traces and "Could not pass" reports come out
		// in order with the rest of the output, and respawnsWithTheKeptItem can check for them.
		System.setErr(System.out);
		try {
			Server server = new Server();
			// The lines are handled one after another in script order. String.lines drops a
			// trailing empty line, and handle returns early on a blank line anyway.
			lines.lines().forEach(server::handle);
		}
		finally {
			// Restoring in finally keeps later tests from printing into this buffer when the
			// constructor or a line throws.
			System.setOut(console);
			System.setErr(errors);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Each part is searched on its own, so parts may appear anywhere and in any order. A part that
	 * contains newlines must match those consecutive output lines exactly. The failure text is
	 * built only when a check fails.
	 */
	static void assertHas(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), () -> "missing: " + part + "\nin:\n" + out);
		}
	}

	/**
	 * Picks the output of each "look name" line, in script order, by its "name: at " prefix, so
	 * index 0 is the first look in the script.
	 */
	static List<String> looks(String out, String name) {
		return out.lines().filter(line -> line.startsWith(name + ": at ")).toList();
	}

	/** What a look line shows in the inventory: one unbreakable item, or AIR for an empty one. */
	static String held(String look) {
		// Group 1 is the material when the brackets hold exactly one unbreakable item; empty
		// brackets still match, with group 1 null. A breakable item or two items make find fail,
		// and the assertion fails with the look line.
		Matcher matcher = Pattern.compile("inventory \\[(?:(\\w+) unbreakable)?\\]").matcher(look);
		assertTrue(matcher.find(), look);
		return matcher.group(1) == null ? "AIR" : matcher.group(1);
	}

	@Test
	void loadsAndJoinsCommandsAndListeners() throws Exception {
		String[] commands = {"bpstart", "bppoints", "bpSpawn", "bpDelSpawn", "bpmin", "bpmax", "bpLobby", "bpHelp", "bpEnd", "bpJoin", "bpLeave"};
		// Each name is sent upper-cased, e.g. "Ann /BPSTART", while the expected reply spells it
		// as in the array, so every label must have been matched regardless of case.
		String out = play("join Ann\n" + Stream.of(commands).map(command -> "Ann /" + command.toUpperCase() + "\n").collect(Collectors.joining()) + "Ann quit");
		// The Server constructor enables the plugin before any line runs, so its startup line
		// comes first.
		assertTrue(out.startsWith("Battle Plugin On!"));
		for (String command : commands) {
			assertHas(out, "[Ann] /" + command);
		}
		assertFalse(out.contains("Unknown command"));
		assertHas(out, "[broadcast] Ann has left the game!");
	}

	@Test
	void joinsTheLobby() throws Exception {
		String out = play("join Ann\nAnn /bpJoin\nAnn /bpJoin");
		// Each /bpJoin ends with the "[Ann] /bpJoin" line. Only the first adds "Joined!" and a
		// broadcast, so a member is counted once, <1/10>.
		assertHas(out, "[Ann] Joined!\n[broadcast] Ann has joined! <1/10>\n[Ann] /bpJoin\n[Ann] /bpJoin\n");
		// Cy reaches the server only after the round has started, so joining the lobby is refused.
		assertHas(play(ROUND + "join Cy\nCy /bpJoin"), "[Cy] Game In Progress!");
	}

	@Test
	void leavesTheLobby() throws Exception {
		String out = play("join Ann\nAnn /bpJoin\nAnn /bpLeave\nAnn /bpJoin");
		// After leaving, the same player can join again and the count is back at 1.
		assertHas(out, "[broadcast] Ann has left the game!\n[Ann] /bpLeave\n[Ann] Joined!\n[broadcast] Ann has joined! <1/10>");
	}

	@Test
	void addsArenaSpawnsWhereTheOpStands() throws Exception {
		String out = play(ROUND + "look Alice\nlook Bob");
		assertHas(out, "[Alice] Location 1 added!", "[Alice] Location 2 added!", "Alice: at 10.0 64.0 0.0", "Bob: at 20.0 64.0 0.0");
	}

	@Test
	void deletesTheSpawnItReportedAdded() throws Exception {
		String out = play(READY + "Alice /bpDelSpawn 1\nAlice /bpstart\nAlice goto 30 64 0\nAlice /bpSpawn\nAlice /bpstart\nlook Alice\nlook Bob\n"
				+ "Alice /bpDelSpawn\nAlice /bpDelSpawn x\nAlice /bpDelSpawn 0\nAlice /bpDelSpawn 3");
		// Deleting spawn 1 leaves one spawn, so the start fails. A spawn added at 30 64 0 is again
		// reported as "Location 2", so the number follows the list size. The round then puts Alice
		// at the remaining 20 64 0 and Bob at 30 64 0.
		assertHas(out, "[Alice] Deleted!", "Need more spawns!", "[Alice] Location 2 added!", "Alice: at 20.0 64.0 0.0", "Bob: at 30.0 64.0 0.0");
		// Split yields one more piece than there are matches, so length minus one counts the
		// pairs. All four bad forms must produce the pair: no argument, "x", 0, and 3 where only
		// two spawns exist.
		assertEquals(4, out.split("\\[Alice\\] Unable to do it!\n\\[Alice\\] Usage: /bpDelSpawn integer").length - 1);
	}

	@Test
	void setsTheLobby() throws Exception {
		String out = play(READY + "Alice /bpEnd\nlook Bob");
		// Ending with no round running still moves lobby members to the lobby location: Bob goes
		// from the server spawn to 5 70 5.
		assertHas(out, "[Alice] Lobby Location set!", "Bob: at 5.0 70.0 5.0");
	}

	@Test
	void setsThePointsToWin() throws Exception {
		String out = play(ROUND + "Alice /bppoints 1\nAlice /bppoints 0\nAlice /bppoints x\nAlice /bppoints\nAlice hit Bob\nBob dies");
		// Points of 1 are accepted, 0 is under the minimum, and "x" and a missing number each get
		// their own message. With the target at 1, a single kill ends the round.
		assertHas(out, "[Alice] Points set as 1", "[Alice] Minimum Points is 1!!", "[Alice] Points should be an Integer!\n[Alice] Eg: /bppoints 5",
				"[Alice] Please include number of points! /bppoints number", "[broadcast] Alice has won!!");
	}

	@Test
	void setsTheFewestPlayers() throws Exception {
		String out = play(READY + "Alice /bpmin 3\nAlice /bpmin 1\nAlice /bpstart");
		// A minimum of 3 is accepted and 1 is refused, so two lobby members are too few to start.
		assertHas(out, "[Alice] Set minimum Players!", "[Alice] Minimum 2!", "[Alice] Unable to start! Need more players");
	}

	@Test
	void setsTheMostPlayers() throws Exception {
		String out = play("join Alice\njoin Bob\nop Alice\nAlice /bpmax 1\nAlice /bpmax 13\nAlice /bpJoin\nBob /bpJoin");
		// A maximum of 1 admits Alice as <1/1> and turns Bob away, and 13 is refused as more than
		// 12.
		assertHas(out, "[Alice] Set maximum Players!", "[Alice] Max 12!", "<1/1>", "[Bob] Max reached!");
	}

	@Test
	void startsARound() throws Exception {
		String out = play(ROUND + "look Alice\nlook Bob");
		assertHas(out, "[Alice sound] ENTITY_EXPERIENCE_ORB_PICKUP\n[Bob sound] ENTITY_EXPERIENCE_ORB_PICKUP\n[broadcast] PVP AWAY!!");
		// Look prints sidebar entries sorted by score, highest first, so Bob with 2 comes before
		// Alice with 1. The 0 inside each entry name is what creditsAKill sees rise to 1.
		assertTrue(looks(out, "Bob").get(0).matches("Bob: at 20.0 64.0 0.0, ADVENTURE, inventory \\[\\w+ unbreakable\\], "
				+ "sidebar BATTLE PVP \\[\u00a76Bob\u00a7f : 0=2, \u00a76Alice\u00a7f : 0=1\\], ground \\[\\]"));
		assertHas(play("join Alice\nop Alice\nAlice /bpJoin\nAlice /bpstart"), "[Alice] Unable to start! Need more players");
		String three = play(READY + "join Cy\nCy /bpJoin\nAlice /bpstart\nlook Cy");
		// Three members and two spawns make the start fail: Cy stays at the server spawn in
		// survival with an empty inventory, and no round begins.
		assertHas(three, "[Alice] Unable to start! Need more spawns!", "Cy: at 0.0 64.0 0.0, SURVIVAL, inventory []");
		assertFalse(three.contains("PVP AWAY!!"));
		// The console counts as op, so it can start a round too.
		assertHas(play(READY + "console /bpstart"), "[Bob sound] ENTITY_EXPERIENCE_ORB_PICKUP\n[broadcast] PVP AWAY!!");
	}

	@Test
	void recordsTheLastHit() throws Exception {
		String out = play(ROUND + "Bob dies\nBob hit Alice\nAlice hit Bob\nBob dies");
		// Bob's first death follows no hit and credits nobody. Bob hitting Alice earns Bob
		// nothing, so only the death after Alice's hit prints "Power Down!", once, to Alice.
		assertEquals(1, out.split("Power Down!").length - 1);
		assertHas(out, "[Alice] \u00a7cPower Down!");
	}

	@Test
	void creditsAKill() throws Exception {
		String out = play(ROUND + "Alice hit Bob\nBob dies\nlook Alice\nlook Bob");
		assertHas(out, "[Alice] \u00a7cPower Down!\n[Alice] 1\n[broadcast] \u00a76Bob\u00a7c took the L to \u00a76Alice\n",
				"sidebar BATTLE PVP [\u00a76Bob\u00a7f : 0=2, \u00a76Alice\u00a7f : 1=1], ground []");
		// Bob's item is gone after death, and nothing is left on the ground.
		assertTrue(looks(out, "Bob").get(0).contains("inventory []"));
		// Cy is on the server but not in the round, and the kill is still credited to Cy.
		assertHas(play(ROUND + "join Cy\nCy hit Bob\nBob dies"), "[Cy] \u00a7cPower Down!\n[Cy] 1");
	}

	@Test
	void winsAndSendsEveryoneToTheLobby() throws Exception {
		// After wait 49 Alice is still at her arena spawn. One more tick runs the scheduled
		// return, so it falls due exactly 50 ticks after the winning death. After that, both
		// players are in the lobby with mode, items and sidebar reset, and Bob can join again.
		String out = play(ROUND + "Alice /bppoints 1\nAlice hit Bob\nBob dies\nwait 49\nlook Alice\nwait 1\nlook Alice\nlook Bob\nBob /bpJoin");
		assertHas(out, "[broadcast] Alice has won!!\n[Alice title] Winner is Alice\n[Alice sound] ENTITY_PLAYER_LEVELUP\n"
				+ "[Bob title] Winner is Alice\n[Bob sound] ENTITY_PLAYER_LEVELUP\n", "Alice: at 10.0 64.0 0.0",
				"Alice: at 5.0 70.0 5.0, SURVIVAL, inventory [], sidebar none", "Bob: at 5.0 70.0 5.0, SURVIVAL, inventory [], sidebar none",
				"Bob has joined! <1/10>");
	}

	@Test
	void respawnsWithTheKeptItem() throws Exception {
		// Bob is moved to 0 0 0 before respawning, so finding him back at 20 64 0 shows that the
		// plugin chose the respawn point. His item before death and after respawn must match. His
		// second death, with no new hit, must print no second "Power Down!".
		String out = play(ROUND + "look Bob\nAlice hit Bob\nBob dies\nBob goto 0 0 0\nBob respawn\nlook Bob\nBob dies");
		assertHas(out, "[broadcast] Bob respawned");
		assertTrue(looks(out, "Bob").get(1).startsWith("Bob: at 20.0 64.0 0.0"));
		assertEquals(held(looks(out, "Bob").get(0)), held(looks(out, "Bob").get(1)));
		assertEquals(1, out.split("Power Down!").length - 1);
		// Cy belongs to no round, and a respawn must not make a listener throw, which would be
		// reported as "Could not pass".
		assertFalse(play("join Cy\nCy dies\nCy respawn").contains("Could not pass"));
	}

	@Test
	void takesBackADroppedItem() throws Exception {
		String out = play(ROUND + "look Bob\nBob drop\nlook Bob");
		// The dropped item comes back, and nothing stays on the ground, so the two look lines are
		// identical.
		assertEquals(looks(out, "Bob").get(0), looks(out, "Bob").get(1));
	}

	@Test
	void quittingLeavesTheLastPlayerTheWinner() throws Exception {
		String out = play(ROUND + "Bob quit\nwait 50\nlook Alice");
		// Quitting mid-round leaves one player, who wins and is back in the lobby after 50 ticks.
		// Quitting before any start declares no winner.
		assertHas(out, "[broadcast] Bob has left the game!\n[broadcast] Alice has won!!\n[Alice title] Winner is Alice", "Alice: at 5.0 70.0 5.0, SURVIVAL");
		assertFalse(play(READY + "Bob quit").contains("has won!!"));
	}

	@Test
	void endsARound() throws Exception {
		String out = play(ROUND + "Alice /bpEnd\nlook Alice\nlook Bob");
		assertHas(out, "[Alice] Game Ended!", "Alice: at 5.0 70.0 5.0, SURVIVAL, inventory [], sidebar none", "Bob: at 5.0 70.0 5.0, SURVIVAL, inventory [], sidebar none");
		// Without a lobby set, ending the round leaves Bob at his arena spawn, but his mode, items
		// and sidebar are still reset.
		assertHas(play(ROUND.replace("Alice /bpLobby\n", "") + "Alice /bpEnd\nlook Bob"), "Bob: at 20.0 64.0 0.0, SURVIVAL, inventory [], sidebar none");
	}

	@Test
	void pointsToHelp() throws Exception {
		assertHas(play("join Ann\nAnn /bpHelp"), "[Ann] Visit https://battlepvp.example/help\n[Ann] /bpHelp");
	}

	@Test
	void startingItemIsNeverAHoeOrAirAndKillsRollAnotherMaterial() throws Exception {
		// Each round starts, looks, then twice has Alice kill Bob, Bob respawn and a look, then
		// ends and both rejoin. A target of 9 points keeps two kills from ending it. Sixty rounds
		// give 180 looks of Alice, read in triples.
		String round = "Alice /bpstart\nlook Alice\n" + "Alice hit Bob\nBob dies\nBob respawn\nlook Alice\n".repeat(2) + "Alice /bpEnd\nAlice /bpJoin\nBob /bpJoin\n";
		List<String> alice = looks(play(READY + "Alice /bppoints 9\n" + round.repeat(60)), "Alice");
		for (int i = 0; i < alice.size(); i += 3) {
			// The first item of every round is neither AIR nor any hoe.
			assertFalse(held(alice.get(i)).equals("AIR") || held(alice.get(i)).endsWith("HOE"), alice.get(i));
			// Each kill must change Alice's item from the one before.
			assertNotEquals(held(alice.get(i)), held(alice.get(i + 1)), alice.get(i + 1));
			assertNotEquals(held(alice.get(i + 1)), held(alice.get(i + 2)), alice.get(i + 2));
		}
	}

	@Test
	void afterTheWinNoOtherWinnerAndNoItemBack() throws Exception {
		String out = play(ROUND + "Alice /bppoints 1\nAlice hit Bob\nBob dies\nBob respawn\nlook Bob\nBob quit");
		// After the one-point win, Bob's quit must not produce a second winner, and his respawn
		// gives no item back.
		assertEquals(1, out.split("has won!!").length - 1);
		assertTrue(looks(out, "Bob").get(0).contains("inventory []"));
	}

	@Test
	void opCommandsDoNothingForOthers() throws Exception {
		String commands = "Bob /bpstart\nBob /bppoints 5\nBob /bpSpawn\nBob /bpDelSpawn 1\nBob /bpmin 3\nBob /bpmax 5\nBob /bpLobby\nBob /bpEnd\n";
		String out = play(READY + commands + "Alice /bpstart");
		// A non-op's commands must add only their reply lines: the READY output, then "[Bob]
		// /command" for each command, where a single-digit argument becomes <number>, e.g. "Bob
		// /bpmin 3" turns into "[Bob] /bpmin <number>". Alice can still start afterwards.
		assertTrue(out.startsWith(play(READY) + commands.replace("Bob /", "[Bob] /").replaceAll(" \\d\n", " <number>\n")), out);
		assertHas(out, "PVP AWAY!!");
	}
}
