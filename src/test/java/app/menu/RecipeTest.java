/*
 * Answers two quizzes in a row and checks that the recipe shown has the most votes, that the
 * recipe scrolls, and that a new quiz drops the earlier votes.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RecipeTest {
	@Test
	public void showsTheRecipeWithTheMostVotesScrollsAndLeadsToTheMenu() {
		Emulator.startAtMainMenu();
		Emulator.startQuiz();
		// fresh, then an apple and no oven: 0,0,2 + 0,0,2 + 0,0,1 votes
		Emulator.press(Emulator.SOFT_RIGHT, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE, Emulator.RIGHT, Emulator.RIGHT, Emulator.FIRE);
		Emulator.type("1990");
		Emulator.press(Emulator.SOFT_RIGHT, Emulator.DOWN, Emulator.SOFT_RIGHT, Emulator.RIGHT, Emulator.RIGHT, Emulator.FIRE,
			Emulator.RIGHT, Emulator.FIRE, Emulator.SOFT_RIGHT);
		// The first quiz sums to 0, 0 and 5 votes, so the third recipe is shown.
		assertEquals(2, BodyScreen.currentScreenId);
		// lineOf gives the text's vertical position; DOWN lowers it as the recipe scrolls up, and
		// UP restores it exactly.
		int top = Emulator.lineOf("Fruit salad", Emulator.MEDIUM, Emulator.LIGHT);
		assertTrue(top > 0);
		Emulator.press(Emulator.DOWN);
		assertTrue("scrolled up", Emulator.lineOf("Fruit salad", Emulator.MEDIUM, Emulator.LIGHT) < top);
		Emulator.press(Emulator.UP);
		assertEquals(top, Emulator.lineOf("Fruit salad", Emulator.MEDIUM, Emulator.LIGHT));
		Emulator.press(Emulator.SOFT_RIGHT);
		assertTrue(Emulator.shows("Play", Emulator.MEDIUM, Emulator.DARK));
		// a new quiz counts only its own answers: sweet, an egg and an oven: 2,0,1 + 2,0,0 + 1,1,0 + 2,0,0
		Emulator.startQuiz();
		Emulator.press(Emulator.SOFT_RIGHT, Emulator.FIRE, Emulator.RIGHT, Emulator.RIGHT, Emulator.FIRE);
		Emulator.type("1990");
		Emulator.press(Emulator.SOFT_RIGHT, Emulator.DOWN, Emulator.SOFT_RIGHT, Emulator.FIRE, Emulator.FIRE, Emulator.FIRE,
			Emulator.SOFT_RIGHT, Emulator.SOFT_RIGHT);
		// Summed, the second quiz gives 7, 1 and 1 votes, so the first recipe is shown.
		assertTrue(Emulator.shows("Pancakes", Emulator.MEDIUM, Emulator.LIGHT));
	}
}
