/*
 * Chooses a language on first start with a file-backed record store and checks that the choice is
 * saved and used on the next start.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import app.menu.movisol.Mid;

public class LanguageChoiceTest {
	@Test
	public void savesTheChosenLanguageAndStartsInItNextTime() throws Exception {
		// A fresh home directory on each run leaves the file-backed store with no earlier records.
		String home = new File("target/home-" + System.nanoTime()).getAbsolutePath();
		System.setProperty("user.home", home);
		Emulator.start("--rms", "file");
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		assertEquals(2, Mid.languageIndex);
		assertEquals(2, Emulator.savedSettings()[0]);
		assertTrue("the German splash follows", Emulator.shows("Drücke 5 zum Starten", Emulator.MEDIUM, Emulator.LIGHT));
		Emulator.press('5');
		assertTrue("5 leads to the main menu", Emulator.shows("Spielen", Emulator.MEDIUM, Emulator.DARK));
		// Restarting with the same home is expected to report language 2 and the splash.
		assertEquals("started 2 splash", Emulator.startAgain(home));
	}
}
