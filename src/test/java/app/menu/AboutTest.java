/*
 * Checks the About screen. Four downs and fire from the main menu open it and show the version
 * line; two downs scroll that line away, and two ups bring it back.
 */
package app.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AboutTest {
	@Test
	public void showsTheVersionAndScrolls() {
		Emulator.startAtMainMenu();
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		assertTrue(Emulator.shows("Program 1.0.0", Emulator.SMALL, Emulator.LIGHT));
		Emulator.press(Emulator.DOWN, Emulator.DOWN);
		assertFalse(Emulator.shows("Program 1.0.0", Emulator.SMALL, Emulator.LIGHT));
		Emulator.press(Emulator.UP, Emulator.UP);
		assertTrue(Emulator.shows("Program 1.0.0", Emulator.SMALL, Emulator.LIGHT));
	}
}
