/*
 * Reaches the list question on step 5 and checks that the list starts with its last button out of
 * view, that DOWN scrolls it in, and that FIRE answers with the highlighted button.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScrollChoiceMenuTest {
	@Test
	public void scrollsDownTheListAndFireAnswers() {
		Emulator.startAtMainMenu();
		Emulator.startQuiz();
		Emulator.answerUpToTheIcons();
		// The first FIRE keeps the icon choice, and the second answers Yes on step 4, which leads
		// here.
		Emulator.press(Emulator.FIRE, Emulator.FIRE);
		ChoiceModel page = Emulator.page();
		assertTrue(Emulator.shows("Which pan do you like to cook with?", Emulator.SMALL, Emulator.DARK));
		assertFalse(Emulator.shows("Grill", Emulator.SMALL, Emulator.DARK));
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN);
		assertTrue("scrolled to the last button", Emulator.shows("Grill", Emulator.SMALL, Emulator.DARK));
		Emulator.press(Emulator.FIRE);
		assertEquals("Grill", page.selectedChoice.name);
		assertTrue(page.answered);
	}
}
