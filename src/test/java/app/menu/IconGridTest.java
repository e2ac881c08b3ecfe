/*
 * Walks the quiz to its icon page, moves the selection across and down the grid, and locates the
 * black selection frame and the green chosen frame by scanning the screen's pixels.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class IconGridTest {
	private final Settings quiz = Settings.getInstance();

	/** The first pixel of the colour, row by row from the top of the panel; null if none. */
	private static int[] find(Image screen, int colour) {
		// Scans from the content top down to y 439 across the 320-pixel width, so the returned
		// point is the topmost, then leftmost, pixel of exactly that colour.
		for (int y = GameCanvas.contentTopY; y < 440; ++y) {
			for (int x = 0; x < 320; ++x) {
				if (Emulator.pixel(screen, x, y) == colour) {
					return new int[] { x, y };
				}
			}
		}
		return null;
	}

	@Test
	public void wrapsStepsMovesRowsAndFramesTheChosenIcon() {
		Emulator.startAtMainMenu();
		Emulator.startQuiz();
		Emulator.answerUpToTheIcons();
		assertEquals(3, quiz.getStepIndex());
		assertTrue(Emulator.shows("Which ingredient do you like most?", Emulator.SMALL, Emulator.LIGHT));
		Emulator.press(Emulator.LEFT, Emulator.RIGHT, Emulator.DOWN, Emulator.DOWN);
		Image screen = Emulator.screen();
		int[] selected = find(screen, 0x000000);
		// The pixel checked lies 10 across and the icon's height plus 2 below the frame's first
		// black pixel, which puts it inside the milk icon.
		assertEquals("the last row scrolls into view, framed as selected", Emulator.colourOf("milk.png"),
			Emulator.pixel(screen, selected[0] + 10, selected[1] + 2 + ImageLoader.loadImage("milk.png").getHeight()));
		Emulator.press(Emulator.FIRE);
		ChoiceModel icons = (ChoiceModel) quiz.getChoices().lastElement();
		assertEquals("4 and 6 wrap around, 8 moves a row", "milk", icons.selectedChoice.id);
		// SOFT_LEFT returns to the icon page, where milk keeps the green chosen frame while DOWN
		// moves the black one to apple.
		Emulator.press(Emulator.SOFT_LEFT, Emulator.DOWN);
		screen = Emulator.screen();
		selected = find(screen, 0x000000);
		int[] chosen = find(screen, 0x00FF00);
		assertEquals("the chosen icon is framed in the column of the selected one", selected[0], chosen[0]);
		assertTrue("the third row lies below the second", chosen[1] > selected[1] + ImageLoader.loadImage("milk.png").getHeight());
		Emulator.press(Emulator.FIRE);
		assertEquals("apple", icons.selectedChoice.id);
		assertEquals(4, quiz.getStepIndex());
	}
}
