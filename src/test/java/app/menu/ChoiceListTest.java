/*
 * Checks the first choice page. Its three rows are evenly spaced, and fire on the second row
 * answers it and turns the page; going back keeps the rows and marks the chosen answer.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ChoiceListTest {
	/** The tops of the label bars of the choice rows, in a column through them. */
	private static String rowTops(Image screen) {
		StringBuffer tops = new StringBuffer();
		int bar = 0xD6EAF8;
		for (int y = 1; y < 480; ++y) {
			// A top is a pixel in column 250 with the bar's colour whose neighbour above lacks it.
			// Starting y at 1 keeps y - 1 on the screen.
			if (Emulator.pixel(screen, 250, y) == bar && Emulator.pixel(screen, 250, y - 1) != bar) {
				tops.append(y).append(' ');
			}
		}
		return tops.toString();
	}

	@Test
	public void listsTheChoicesEvenlyAndFireAnswers() {
		Emulator.startAtMainMenu();
		Emulator.startQuiz();
		Emulator.press(Emulator.SOFT_RIGHT);
		assertTrue(Emulator.shows("What do you feel like today?", Emulator.SMALL, Emulator.LIGHT));
		String[] tops = rowTops(Emulator.screen()).split(" ");
		assertEquals(3, tops.length);
		assertEquals("rows evenly spaced", Integer.parseInt(tops[1]) - Integer.parseInt(tops[0]), Integer.parseInt(tops[2]) - Integer.parseInt(tops[1]));
		Emulator.press(Emulator.DOWN, Emulator.FIRE);
		// getChoices lists the answered choice pages along the history, so index 0 is the page
		// just left.
		ChoiceModel page = (ChoiceModel) Settings.getInstance().getChoices().elementAt(0);
		assertEquals("Something warm", page.selectedChoice.name);
		assertEquals("Something warm", page.label);
		assertEquals(1, Settings.getInstance().getStepIndex());
		Emulator.press(Emulator.SOFT_LEFT);
		Image screen = Emulator.screen();
		assertEquals("back on the answered page, the rows stay", tops[1], rowTops(screen).split(" ")[1]);
		// The pixel at x 45, 18 below the second row's top, must show the colour of the chosen
		// mark.
		assertEquals("the chosen answer is marked", 0x27AE60, Emulator.pixel(screen, 45, Integer.parseInt(tops[1]) + 18));
	}
}
