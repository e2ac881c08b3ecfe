/*
 * Checks the oven question reached after answering up to the icons. Yes starts highlighted, two
 * rights wrap back to it, and fire answers Yes and moves on to step 5.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChoiceMenuTest {
	@Test
	public void stepsThroughTheButtonsWithWrapAndFireAnswers() {
		Emulator.startAtMainMenu();
		Emulator.startQuiz();
		Emulator.answerUpToTheIcons();
		Emulator.press(Emulator.FIRE);
		ChoiceModel page = Emulator.page();
		assertTrue(Emulator.shows("Do you have an oven?", Emulator.SMALL, Emulator.LIGHT));
		// Yes in the dark palette and No in the light one show which button is selected.
		assertTrue(Emulator.shows("Yes", Emulator.SMALL, Emulator.DARK));
		assertTrue(Emulator.shows("No", Emulator.SMALL, Emulator.LIGHT));
		Emulator.press(Emulator.RIGHT, Emulator.RIGHT, Emulator.FIRE);
		assertEquals("Yes", page.selectedChoice.name);
		assertTrue(page.answered);
		assertEquals(5, Settings.getInstance().getStepIndex());
	}
}
