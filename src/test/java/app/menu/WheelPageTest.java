/*
 * Reaches the wheel page on step 2 and checks that turning the focused wheel answers the page
 * unless every wheel reads zero, and that holding a key repeats the turn.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.menu.movisol.Mid;

public class WheelPageTest {
	private final Settings quiz = Settings.getInstance();

	/**
	 * Reads the value one wheel shows from the current page's picker items.
	 */
	private String wheel(int index) {
		return ((PickerItem) ((PickerModel) quiz.getPageState()).items.elementAt(index)).selectedText;
	}

	@Test
	public void turnsTheFocusedWheelAndRefusesAllZero() {
		Emulator.startAtMainMenu();
		Emulator.startQuiz();
		Emulator.press(Emulator.SOFT_RIGHT, Emulator.FIRE, Emulator.RIGHT, Emulator.RIGHT, Emulator.FIRE);
		Emulator.type("1990");
		Emulator.press(Emulator.SOFT_RIGHT);
		assertEquals(2, quiz.getStepIndex());
		assertFalse(quiz.getPageState().answered);
		Emulator.press(Emulator.DOWN);
		assertEquals("1", wheel(0));
		assertTrue(quiz.getPageState().answered);
		Emulator.press(Emulator.UP);
		assertFalse("all wheels at zero", quiz.getPageState().answered);
		Emulator.press(Emulator.RIGHT, Emulator.DOWN);
		assertEquals("0", wheel(0));
		assertEquals("15", wheel(1));
		assertTrue(quiz.getPageState().answered);
		Emulator.press(Emulator.LEFT);
		// Waiting on the game's own elapsed time rather than the wall clock makes the hold last
		// 300 ms as the game counts it.
		final long pressed = GameCanvas.elapsedTime;
		Mid.canvas.keyPressed(Emulator.DOWN);
		while (GameCanvas.elapsedTime < pressed + 300) {
			Emulator.sleep(5);
		}
		Mid.canvas.keyReleased(Emulator.DOWN);
		Emulator.settle();
		// Per the message, one turn on press plus two repeats, at 120 and 240 ms, give 3.
		assertEquals("held for 300 ms, the wheel turns once and then every 120 ms", "3", wheel(0));
		Emulator.press(Emulator.UP, Emulator.UP, Emulator.UP);
		Mid.canvas.keyPressed(Emulator.DOWN);
		Emulator.sleep(1000);
		Mid.canvas.keyReleased(Emulator.DOWN);
		Emulator.settle();
		// Held for 1000 ms, the wheel gets more repeats than it has values, yet it stays at 5, its
		// last value.
		assertEquals("held down, the wheel turns to its end", "5", wheel(0));
		Emulator.press(Emulator.SOFT_RIGHT);
		assertEquals(3, quiz.getStepIndex());
	}
}
