/*
 * Checks that the More entry hands a web address to the phone and then ends the MIDlet.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import app.menu.movisol.Mid;

public class MoreTest {
	@Test
	public void handsTheConfiguredAddressToThePhoneAndEnds() {
		final Vector<String> messages = new Vector<String>();
		// The emulator reports the address as a message, so the listener collects each message's
		// text for the check below.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.addElement(text);
			}
		});
		Emulator.startAtMainMenu();
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		assertTrue(Emulator.shows("Find more recipes on our website.", Emulator.SMALL, Emulator.LIGHT));
		Emulator.press(Emulator.SOFT_RIGHT);
		assertTrue(Emulator.shows("More", Emulator.MEDIUM, Emulator.DARK));
		Emulator.press(Emulator.FIRE, Emulator.FIRE);
		// Vector's toString brackets its elements, so this also proves that exactly one message
		// arrived.
		assertEquals("[MIDlet requests that the device handle the following URL: http://localhost:8080/more]", messages.toString());
		assertNotSame(Mid.instance, MIDletBridge.getCurrentMIDlet());
	}
}
