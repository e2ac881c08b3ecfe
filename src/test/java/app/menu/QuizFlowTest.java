/*
 * Checks paging forward and back through the quiz, the progress banner's colour change once a step
 * is answered, and how SOFT_LEFT leads back from review to Home.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuizFlowTest {
	private final Settings quiz = Settings.getInstance();

	/**
	 * The banner is centred on the 320-pixel screen, so a bar 140 pixels wide gives 160 - 70 + 1 =
	 * 91, one pixel inside its left edge.
	 */
	private int bannerStart() {
		return 160 - ImageLoader.loadImage("progress_bar.png").getWidth() / 2 + 1;
	}

	@Test
	public void turnsAnsweredPagesForwardAndGoesBackToHome() {
		Emulator.startAtMainMenu();
		Emulator.startQuiz();
		assertTrue("the hint page", Emulator.pixel(Emulator.screen(), 30, 140) == Emulator.colourOf("postit.png"));
		// After two SOFT_RIGHTs the quiz is still on step 0, which is unanswered.
		Emulator.press(Emulator.SOFT_RIGHT, Emulator.SOFT_RIGHT);
		assertEquals("an unanswered page stays", 0, quiz.getStepIndex());
		int bannerY = new Banner().y + 2;
		assertEquals(Emulator.colourOf("progress_bar.png"), Emulator.pixel(Emulator.screen(), bannerStart(), bannerY));
		Emulator.press(Emulator.FIRE);
		assertEquals(1, quiz.getStepIndex());
		assertEquals(Emulator.colourOf("progress_bar_sel.png"), Emulator.pixel(Emulator.screen(), bannerStart(), bannerY));
		Emulator.press(Emulator.SOFT_LEFT);
		assertEquals(0, quiz.getStepIndex());
		assertTrue("review mode", quiz.isReviewMode());
		Emulator.press(Emulator.SOFT_LEFT);
		assertEquals(1, BodyScreen.currentScreenId);
		assertTrue("the hint page again", Emulator.pixel(Emulator.screen(), 30, 140) == Emulator.colourOf("postit.png"));
		Emulator.press(Emulator.SOFT_LEFT);
		assertEquals("Home", 0, BodyScreen.currentScreenId);
	}
}
