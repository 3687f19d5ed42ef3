/*
 * Each test builds a fresh Harness with its own preferences folder and plays the game from the
 * loader onwards, using only frames and taps at window pixels, then checks what a player would
 * see: which state is on top, which buttons exist, and the round, level and score values.
 * Harness.Recorder stands in for Google Play Games and logs every request, so a test can compare
 * that log with the exact list it expects. liveGlObjects is read before and after a trip through
 * other screens to check that replaced states deleted the textures and programs they made.
 */
package com.dradevel.mobile.brainspeed.components;

import com.jalnetor.game.JalneTorGame;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** One test for each job in JOBS.md, played from the game's start. */
public class JobsTest {

	@Test
	public void startShowsLoaderThenMenu() throws Exception {
		Harness.Recorder gpgs=new Harness.Recorder(false);
		Harness h=new Harness(gpgs, Harness.newPrefsDir());
		// The loader's sweep lasts 50 frames, so after 49 it must still be on top and the 50th
		// frame hands over to the menu.
		h.frames(49);
		assertTrue(h.top() instanceof LoaderState);
		h.frames(1);
		assertTrue(h.top() instanceof MenuState);
		for(String label: new String[]{"New Game", "High Scores", "Achievements", "Exit"}) assertNotNull(label, h.button(label));
		// The player is signed out, so the start asks once to log in and asks nothing else.
		assertEquals(Arrays.asList("login"), gpgs.calls);
	}

	@Test
	public void levelSelectionStartsReachedLevelsOnly() throws Exception {
		Harness h=new Harness(null, Harness.newPrefsDir());
		// The highest level reached is set before the menu opens, so level selection should show
		// buttons 1 and 2 but no 3.
		Prefs.setMaxLevelReached(2);
		h.toMenu();
		// set() disposes the state it replaces, so this count should match again once the level
		// selection has been replaced by a new menu.
		int live=h.liveGlObjects;
		h.tap(h.button("New Game"));
		assertTrue(h.top() instanceof LevelSelectionState);
		assertNull(h.button("3"));
		// "?" leaves level selection on top rather than starting a level.
		h.tap(h.button("?"));
		assertTrue(h.top() instanceof LevelSelectionState);
		h.tap(h.button("Back"));
		assertTrue(h.top() instanceof MenuState);
		assertEquals("menu and level selection free what they made", live, h.liveGlObjects);
		assertEquals(2, h.startLevel("2").level);
	}

	@Test
	public void roundFlashesSquaresThenJudgesTaps() throws Exception {
		Harness h=new Harness(null, Harness.newPrefsDir());
		h.toMenu();
		GameState game=h.startLevel("1");
		assertEquals(4, game.gameArea.buttons.size());
		List<Integer> seen=h.watchSequence(game);
		assertEquals(game.gameArea.sequence, seen);
		for(int i: seen) h.tap(game.gameArea.buttons.get(i));
		// Only the first of the three answer slots is filled after one correct round.
		assertArrayEquals(new Boolean[]{true, null, null}, game.latestAnswers);
		assertEquals("2 more to advance to the next level", game.gameArea.hintTexts[game.gameArea.hintTextIndex]);
		// The round is back at NOT_STARTED, so Go! must be tapped to start the next one.
		assertEquals(GameState.GamePlayPhase.NOT_STARTED, game.currentPhase);
	}

	@Test
	public void threeRightGiveNextLevelKeptAfterRestart() throws Exception {
		String prefs=Harness.newPrefsDir();
		Harness h=new Harness(null, prefs);
		h.toMenu();
		GameState game=h.startLevel("1");
		float interval=game.sequenceInterval;
		for(int i=0;i<3;i++) h.playRound(game, true);
		assertEquals(2, game.level);
		// Going up to level 2 at 100% accuracy adds 2 * 125 * 100 / 100 = 250.
		assertEquals(250, game.score);
		assertEquals(100, game.accuracy);
		assertTrue(game.sequenceInterval<interval);

		// A second Harness on the same folder acts as a restart, and button 2 exists only if the
		// reached level was saved.
		Harness restarted=new Harness(null, prefs);
		restarted.toMenu();
		assertEquals(2, restarted.startLevel("2").level);
	}

	@Test
	public void threeWrongEndTheGameThenReplayOrMenu() throws Exception {
		Harness h=new Harness(null, Harness.newPrefsDir());
		h.toMenu();
		int live=h.liveGlObjects;
		GameState game=h.startLevel("1");
		for(int i=0;i<3;i++) h.playRound(game, false);
		GameOverState over=(GameOverState)h.top();
		assertEquals(0, over.score);
		// The default of -1 would show if nothing had been saved, so 0 proves a score of 0 was
		// written.
		assertEquals(0, JalneTorGame.prefs.getInteger("best_score", -1));
		h.tap(h.button("REPLAY"));
		game=(GameState)h.top();
		assertEquals(1, game.level);
		for(int i=0;i<3;i++) game.wrongAnswer();
		h.frames(1);
		h.tap(h.button("MENU"));
		assertTrue(h.top() instanceof MenuState);
		// The counts match only if each replaced state, menu, game and both game-over screens,
		// deleted what it made.
		assertEquals("game and game over free what they made", live, h.liveGlObjects);
	}

	/** Taps the menu button signed in, then again signed out, and returns what was asked of GPGS. */
	private static List<String> tapSignedInThenOut(String label) throws Exception {
		Harness.Recorder gpgs=new Harness.Recorder(true);
		Harness h=new Harness(gpgs, Harness.newPrefsDir());
		h.toMenu();
		h.tap(h.button(label));
		// Signing out between the two taps shows both branches of the same button.
		gpgs.signedIn=false;
		h.tap(h.button(label));
		return gpgs.calls;
	}

	@Test
	public void highScoresShowLeaderboardOrAskToSignIn() throws Exception {
		assertEquals(Arrays.asList("leaderboard", "login"), tapSignedInThenOut("High Scores"));
	}

	@Test
	public void achievementsShowOrAskToSignIn() throws Exception {
		assertEquals(Arrays.asList("achievements", "login"), tapSignedInThenOut("Achievements"));
	}

	@Test
	public void exitFreesMenuAndCloses() throws Exception {
		Harness h=new Harness(null, Harness.newPrefsDir());
		MenuState menu=h.toMenu();
		h.tap(h.button("Exit"));
		assertTrue(h.exited);
		// After Exit the menu stage holds no actors, so the menu was disposed before the app
		// closed.
		assertEquals(0, menu.stage.getActors().size);
	}

	@Test
	public void tapsLandAfterResize() throws Exception {
		Harness h=new Harness(null, Harness.newPrefsDir());
		h.toMenu();
		// 1200x1000 fits the area at 1.25x, 600x1000, with bars of 300 on each side.
		h.resize(1200, 1000);
		// Harness.tap maps through the same letterbox, so the tap lands only if the game's
		// viewport fits the area the same way.
		h.tap(h.button("New Game"));
		assertTrue(h.top() instanceof LevelSelectionState);
	}
}
