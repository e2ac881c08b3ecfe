package app.menu;

import java.util.Vector;

/** One wheel: its options first, then the numbers of its range. */
public final class PickerItem {
	public int kind;
	public String label;
	/**
	 * Null when the W line's min field is empty, which leaves only the options.
	 */
	public ItemRange range;
	public String maxText;
	public Vector options = new Vector();
	public String selectedText;
}
