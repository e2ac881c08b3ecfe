/*
 * Switches music off and on again through the main menu's fourth entry and checks that both flags
 * and the saved second setting byte follow.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.menu.movisol.Mid;

public class MusicMenuTest {
	@Test
	public void keepsTheSwitchInSettingsAndSavesIt() throws Exception {
		Emulator.startAtMainMenu();
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.FIRE);
		assertFalse(Mid.musicEnabled);
		assertFalse(Settings.getInstance().musicEnabled);
		assertEquals(0, Emulator.savedSettings()[1]);
		// FIRE reopens the submenu and the second FIRE takes its highlighted entry, which here
		// turns music on.
		Emulator.press(Emulator.FIRE, Emulator.FIRE);
		assertTrue(Settings.getInstance().musicEnabled);
		assertEquals(1, Emulator.savedSettings()[1]);
	}
}
