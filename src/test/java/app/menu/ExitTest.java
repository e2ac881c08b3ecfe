/*
 * Checks the quit path: the question opens, backing out keeps Exit highlighted, and confirming
 * ends the MIDlet.
 */
package app.menu;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.menu.movisol.Mid;

public class ExitTest {
	@Test
	public void asksThenEndsTheProgramOnFire() {
		Emulator.startAtMainMenu();
		// Five DOWNs from Play land on Exit, the sixth main-menu entry.
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		assertTrue(Emulator.shows("Do you really want to quit?", Emulator.MEDIUM, Emulator.LIGHT));
		Emulator.press(Emulator.SOFT_RIGHT);
		assertTrue(Emulator.shows("Exit", Emulator.MEDIUM, Emulator.DARK));
		// The first FIRE reopens the question and the second confirms it.
		Emulator.press(Emulator.FIRE, Emulator.FIRE);
		assertNotSame("the MIDlet is destroyed", Mid.instance, MIDletBridge.getCurrentMIDlet());
	}
}
