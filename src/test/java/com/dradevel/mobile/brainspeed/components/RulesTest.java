/*
 * Calls GameState's rightAnswer and wrongAnswer directly instead of playing rounds, so that each
 * rule can be checked on its own. The tests cover the window of the last three answers, the hint
 * it selects, accuracy, level-up scoring, saving the best score, squares that ignore taps until
 * the sequence has played, the reached level and Google Play Games reports. newGame swaps a
 * GameState straight onto the stack and skips the menu.
 */
package com.dradevel.mobile.brainspeed.components;

import com.jalnetor.game.JalneTorGame;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

/** The rules the jobs rest on: answers, hints, scoring, saving, locking and Google Play Games. */
public class RulesTest {

	/**
	 * set() disposes the current top state, and one frame lets the new state run once before any
	 * answers are given.
	 */
	private static GameState newGame(Harness h, int level) {
		h.gsm.set(new GameState(h.gsm, level));
		h.frames(1);
		return (GameState)h.top();
	}

	@Test
	public void lastThreeAnswersPickHintAccuracyAndScore() throws Exception {
		Harness h=new Harness(null, Harness.newPrefsDir());
		h.toMenu();
		GameState game=newGame(h, 1);
		game.wrongAnswer();
		assertArrayEquals(new Boolean[]{false, null, null}, game.latestAnswers);
		// A single wrong answer selects hint 3, and a right one after it selects hint 1.
		assertEquals(3, game.gameArea.hintTextIndex);
		game.rightAnswer();
		assertEquals(1, game.gameArea.hintTextIndex);
		game.wrongAnswer();
		game.wrongAnswer();
		// full: the oldest answer drops out
		assertArrayEquals(new Boolean[]{true, false, false}, game.latestAnswers);
		assertEquals("Careful, last try", game.gameArea.hintTexts[game.gameArea.hintTextIndex]);
		assertEquals(29, game.accuracy);
		game.rightAnswer();
		game.rightAnswer();
		// With the window at false, true, true, hint 2 is shown.
		assertEquals(2, game.gameArea.hintTextIndex);
		game.rightAnswer();
		// level 2 at 29% adds 2 * 125 * 29 / 100, in whole numbers
		assertEquals(2, game.level);
		assertEquals(72, game.score);
		// Levelling up resets accuracy to 100, the hint to 0 and all three answer slots.
		assertEquals(100, game.accuracy);
		assertEquals(0, game.gameArea.hintTextIndex);
		assertArrayEquals(new Boolean[]{null, null, null}, game.latestAnswers);
	}

	@Test
	public void bestScoreIsSavedOnlyWhenBeaten() throws Exception {
		Harness h=new Harness(null, Harness.newPrefsDir());
		h.toMenu();
		GameState game=newGame(h, 1);
		// Three right answers give 250 points on level 2, then three wrong end the game and save
		// that score.
		for(int i=0;i<3;i++) game.rightAnswer();
		for(int i=0;i<3;i++) game.wrongAnswer();
		assertEquals(250, JalneTorGame.prefs.getInteger("best_score"));
		game=newGame(h, 1);
		// The second game ends at 0, which must not overwrite the saved 250.
		for(int i=0;i<3;i++) game.wrongAnswer();
		assertTrue(h.top() instanceof GameOverState);
		assertEquals(250, JalneTorGame.prefs.getInteger("best_score"));
	}

	@Test
	public void squaresIgnoreTapsUntilTheSequenceHasPlayed() throws Exception {
		Harness h=new Harness(null, Harness.newPrefsDir());
		h.toMenu();
		GameState game=newGame(h, 1);
		List<PlayButton> squares=game.gameArea.buttons;
		// The first tap comes before Go! and the second comes while the sequence is playing, and
		// both must be ignored.
		h.tap(squares.get(0));
		h.tap(game.btnGo.getButton());
		h.tap(squares.get(1));
		h.frames(200);
		// Go! is ignored too once the sequence has played
		h.tap(game.btnGo.getButton());
		assertEquals(GameState.GamePlayPhase.WAITING_FOR_PLAYER_INPUT, game.currentPhase);
		for(int i: game.gameArea.sequence) h.tap(squares.get(i));
		// Only the taps made after the sequence count, giving a single correct answer.
		assertArrayEquals(new Boolean[]{true, null, null}, game.latestAnswers);
	}

	@Test
	public void highestLevelNeverGoesDownAndLocksTheRest() throws Exception {
		Harness h=new Harness(null, Harness.newPrefsDir());
		Prefs.setMaxLevelReached(5);
		h.toMenu();
		GameState game=h.startLevel("1");
		// Going up to level 2 from a saved 5 must leave the saved value at 5.
		for(int i=0;i<3;i++) game.rightAnswer();
		assertEquals(5, Prefs.getMaxLevelReached());
		h.gsm.set(new LevelSelectionState(h.gsm));
		assertNotNull(h.button("5"));
		assertNull(h.button("6"));
	}

	@Test
	public void gameOverReportsToGooglePlayGamesOnlyWhenSignedIn() throws Exception {
		Harness.Recorder gpgs=new Harness.Recorder(true);
		Harness h=new Harness(gpgs, Harness.newPrefsDir());
		h.toMenu();
		// Going up from level 9 to 10 at 100% adds 10 * 125 * 100 / 100 = 1250, which is the score
		// reported.
		GameState game=newGame(h, 9);
		for(int i=0;i<3;i++) game.rightAnswer();
		for(int i=0;i<3;i++) game.wrongAnswer();
		assertEquals(Arrays.asList("score 1250", JalneTorGame.ACH_BEGINNER, JalneTorGame.ACH_QUICK_EYE, JalneTorGame.ACH_BRAINIAC), gpgs.calls);

		gpgs.signedIn=false;
		gpgs.calls.clear();
		game=newGame(h, 20);
		for(int i=0;i<3;i++) game.wrongAnswer();
		// Signed out, game over asks nothing of Google Play Games, not even a login.
		assertEquals(Collections.emptyList(), gpgs.calls);
	}
}
