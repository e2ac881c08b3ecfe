/*
 * Changes the language through the main menu's third entry and checks that the labels change at
 * once and that the index is saved as the first setting byte.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.menu.movisol.Mid;

public class LanguageMenuTest {
	@Test
	public void relabelsTheMenusAtOnceAndSavesTheLanguage() throws Exception {
		Emulator.startAtMainMenu();
		Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
		assertEquals(3, Mid.languageIndex);
		assertEquals(3, Emulator.savedSettings()[0]);
		assertTrue(Emulator.shows("Lingua", Emulator.MEDIUM, Emulator.DARK));
		assertTrue(Emulator.shows("Gioca", Emulator.MEDIUM, Emulator.LIGHT));
	}
}
