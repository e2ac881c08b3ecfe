/*
 * Opens Play from the main menu to reach the introduction screen, id 0, then checks that SOFT_LEFT
 * returns to the menu and that the quiz screen, id 1, starts from there.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HomeTest {
	@Test
	public void showsTheIntroductionAndLeadsBackOrIntoTheQuiz() {
		Emulator.startAtMainMenu();
		Emulator.press(Emulator.FIRE);
		assertEquals(0, BodyScreen.currentScreenId);
		assertTrue(Emulator.shows("Welcome to the recipe quiz!", Emulator.SMALL, Emulator.LIGHT));
		Emulator.press(Emulator.SOFT_LEFT);
		assertTrue(Emulator.shows("Play", Emulator.MEDIUM, Emulator.DARK));
		Emulator.startQuiz();
		assertEquals(1, BodyScreen.currentScreenId);
	}
}
