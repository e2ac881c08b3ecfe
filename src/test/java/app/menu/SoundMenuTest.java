/*
 * Turns sound off and on through the main menu's second entry and checks that the page flip is
 * silent, with no sound id playing, and then heard when the quiz starts.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.menu.movisol.Mid;

public class SoundMenuTest {
	@Test
	public void noSilencesThePageFlipAndYesPlaysIt() {
		Emulator.startAtMainMenu();
		// The final UP returns the highlight to Play before the quiz starts.
		Emulator.press(Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.FIRE, Emulator.UP);
		assertFalse(Mid.soundEnabled);
		Emulator.startQuiz();
		assertEquals(1, BodyScreen.currentScreenId);
		assertEquals(-1, SoundPlayer.getInstance().playingId);
		// Two SOFT_LEFTs lead from the quiz to Home and then to the main menu.
		Emulator.press(Emulator.SOFT_LEFT, Emulator.SOFT_LEFT, Emulator.DOWN, Emulator.FIRE, Emulator.FIRE, Emulator.UP);
		assertTrue(Mid.soundEnabled);
		Emulator.startQuiz();
		assertEquals(GameCanvas.pageFlipSoundId, SoundPlayer.getInstance().playingId);
	}
}
