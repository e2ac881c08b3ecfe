/*
 * Checks the main menu's highlight and scrolling: only part of the list fits, six DOWNs reach More
 * at the bottom, and a submenu's SOFT_RIGHT returns with its entry still highlighted.
 */
package app.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainMenuTest {
	@Test
	public void movesAndScrollsTheHighlightAndGoesBackFromASubmenu() {
		Emulator.startAtMainMenu();
		assertTrue(Emulator.shows("Play", Emulator.MEDIUM, Emulator.DARK));
		assertTrue(Emulator.shows("About", Emulator.MEDIUM, Emulator.LIGHT));
		assertFalse("not all items fit", Emulator.shows("More", Emulator.MEDIUM, Emulator.LIGHT));
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN);
		assertTrue(Emulator.shows("More", Emulator.MEDIUM, Emulator.DARK));
		assertFalse("scrolled past the first item", Emulator.shows("Play", Emulator.MEDIUM, Emulator.LIGHT));
		// Five UPs from More, at index 6, land on Sound at index 1.
		Emulator.press(Emulator.UP, Emulator.UP, Emulator.UP, Emulator.UP, Emulator.UP, Emulator.FIRE);
		assertTrue("the Sound submenu", Emulator.shows("Yes", Emulator.MEDIUM, Emulator.DARK));
		Emulator.press(Emulator.SOFT_RIGHT);
		assertTrue("back on Sound", Emulator.shows("Sound", Emulator.MEDIUM, Emulator.DARK));
	}
}
