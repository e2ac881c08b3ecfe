package app.menu;

import java.util.Vector;

/** A page answered by turning wheels, one PickerItem each. */
public final class PickerModel extends PageState {
	/**
	 * PickerItem objects, in the order of the W lines that follow the page's P line.
	 */
	public Vector items = new Vector();
}
