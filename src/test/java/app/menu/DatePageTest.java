/*
 * Drives the date page through typed values. Each field takes a value only when the result is a
 * valid date, and a year after this one is refused. The page counts as answered only once its date
 * is before today. After moving on and coming back, the page can still be changed.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import app.menu.movisol.Mid;

public class DatePageTest {
	private final Settings quiz = Settings.getInstance();

	private Calendar date() {
		Calendar date = Calendar.getInstance();
		// The current page must be a date page here, or the cast fails.
		date.setTime(((NoteRecord) quiz.getPageState()).date);
		return date;
	}

	/** Fire on the focused field, then the typed text. */
	private void enter(String text) {
		Emulator.press(Emulator.FIRE);
		Emulator.type(text);
	}

	@Test
	public void appliesTypedValuesOnlyWhenValidAndAnswersWithAValidDate() {
		Emulator.startAtMainMenu();
		Emulator.startQuiz();
		Emulator.press(Emulator.SOFT_RIGHT, Emulator.FIRE);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		assertFalse("today is not before today", quiz.getPageState().answered);
		// Two rights focus the year field. Fire then opens a text box instead of turning the page.
		Emulator.press(Emulator.RIGHT, Emulator.RIGHT, Emulator.FIRE);
		assertTrue(Display.getDisplay(Mid.instance).getCurrent() instanceof TextBox);
		assertEquals("fire opens the text box and does not turn the page", 1, quiz.getStepIndex());
		// 1899 is refused, so the year stays at this year.
		Emulator.type("1899");
		assertEquals(thisYear, date().get(Calendar.YEAR));
		enter(String.valueOf(thisYear + 1));
		assertEquals(thisYear, date().get(Calendar.YEAR));
		enter("2000");
		assertEquals(2000, date().get(Calendar.YEAR));
		assertTrue(quiz.getPageState().answered);
		Emulator.press(Emulator.LEFT);
		enter("13");
		// Typing 13 leaves the month at December rather than making a month 13.
		assertEquals("no month 13", Calendar.DECEMBER, date().get(Calendar.MONTH));
		Emulator.press(Emulator.LEFT);
		enter("31");
		assertEquals(31, date().get(Calendar.DAY_OF_MONTH));
		Emulator.press(Emulator.RIGHT);
		enter("2");
		assertEquals(Calendar.FEBRUARY, date().get(Calendar.MONTH));
		// Moving to February with day 31 leaves day 1, since 31 February does not exist.
		assertEquals("no 31 February", 1, date().get(Calendar.DAY_OF_MONTH));
		Emulator.press(Emulator.LEFT);
		enter("30");
		// 30 is refused in February, so the day stays at 1.
		assertEquals(1, date().get(Calendar.DAY_OF_MONTH));
		enter("29");
		assertEquals("2000 is a leap year", 29, date().get(Calendar.DAY_OF_MONTH));
		// The right soft key moves on once the page is answered, here to step 2.
		Emulator.press(Emulator.SOFT_RIGHT);
		assertEquals(2, quiz.getStepIndex());
		// The left soft key goes back to the date page, and two rights focus the year again.
		Emulator.press(Emulator.SOFT_LEFT, Emulator.RIGHT, Emulator.RIGHT);
		enter("2010");
		assertEquals("back on the page, a later year still applies", 2010, date().get(Calendar.YEAR));
	}
}
