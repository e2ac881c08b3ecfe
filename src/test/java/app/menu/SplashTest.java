/*
 * Picks the first language and checks that the splash gives way to the main menu on its own: not
 * yet after 3 seconds, but by 5.5.
 */
package app.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SplashTest {
	@Test
	public void leadsToTheMainMenuAfterFiveSeconds() {
		Emulator.start();
		Emulator.press(Emulator.FIRE);
		assertTrue(Emulator.shows("Press 5 to start", Emulator.MEDIUM, Emulator.LIGHT));
		Emulator.sleep(3000);
		assertFalse(Emulator.shows("Play", Emulator.MEDIUM, Emulator.DARK));
		Emulator.sleep(2500);
		assertTrue(Emulator.shows("Play", Emulator.MEDIUM, Emulator.DARK));
	}
}
