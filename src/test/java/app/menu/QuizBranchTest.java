/*
 * Checks that the answer on step 4 picks the next step, that the history records the steps left
 * behind, and that the last step leads to the recipe with the bell.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuizBranchTest {
	private final Settings quiz = Settings.getInstance();

	@Test
	public void followsABranchAndTheHistoryAndEndsOnTheRecipeWithTheBell() {
		Emulator.startAtMainMenu();
		Emulator.startQuiz();
		Emulator.answerUpToTheIcons();
		// FIRE keeps the icon choice, then RIGHT and FIRE answer No on step 4, which skips step 5.
		Emulator.press(Emulator.FIRE, Emulator.RIGHT, Emulator.FIRE);
		assertEquals("No leads to the last page", 6, quiz.getStepIndex());
		assertEquals("[0, 1, 2, 3, 4]", quiz.getHistory().toString());
		// SOFT_LEFT goes back to the last step in the history.
		Emulator.press(Emulator.SOFT_LEFT);
		assertEquals(4, quiz.getStepIndex());
		Emulator.press(Emulator.FIRE);
		assertEquals("Yes goes on to the next page", 5, quiz.getStepIndex());
		Emulator.press(Emulator.FIRE);
		assertTrue("the arrow page", Emulator.shows("Good choice! Keep it at hand.", Emulator.SMALL, Emulator.DARK));
		Emulator.press(Emulator.SOFT_RIGHT);
		assertEquals(6, quiz.getStepIndex());
		Emulator.press(Emulator.SOFT_RIGHT);
		assertEquals("the recipe", 2, BodyScreen.currentScreenId);
		assertEquals(GameCanvas.bellSoundId, SoundPlayer.getInstance().playingId);
	}
}
