package app.menu;

import java.util.Date;

/** A page answered by a date. */
public final class NoteRecord extends PageState {
	/**
	 * Null until set; pages of type 2 are built as this class.
	 */
	public Date date;
}
