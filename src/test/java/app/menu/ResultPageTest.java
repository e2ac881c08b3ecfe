/*
 * Takes the No branch to the last step and checks that its text shows and that the step counts as
 * answered without any key pressed on it.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResultPageTest {
	@Test
	public void showsItsTextAndCountsAsAnsweredOnceShown() {
		Emulator.startAtMainMenu();
		Emulator.startQuiz();
		Emulator.answerUpToTheIcons();
		Emulator.press(Emulator.FIRE, Emulator.RIGHT, Emulator.FIRE);
		assertEquals(6, Settings.getInstance().getStepIndex());
		assertTrue(Emulator.shows("That is all!", Emulator.SMALL, Emulator.LIGHT));
		assertTrue(Settings.getInstance().getPageState().answered);
	}
}
