/*
 * Starts the emulator fresh and checks the language list that follows the font loading.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.menu.movisol.Mid;

public class FirstStartTest {
	@Test
	public void loadsTheFontsThenOffersTheFiveLanguages() {
		Emulator.start();
		assertEquals("the loading bar ran to its end", GameCanvas.progressMax, GameCanvas.progressValue);
		assertTrue(Emulator.shows("English", Emulator.MEDIUM, Emulator.DARK));
		assertTrue(Emulator.shows("Español", Emulator.MEDIUM, Emulator.LIGHT));
		// Five DOWNs over a five-entry list stop on the last entry, index 4, so the highlight does
		// not wrap past the end back to index 0.
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		assertEquals("the fifth language is the last", 4, Mid.languageIndex);
	}
}
