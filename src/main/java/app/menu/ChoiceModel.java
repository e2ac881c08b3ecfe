package app.menu;

import java.util.Vector;

/** A page answered by one of its choices (types 0, 4, 6 and 7). */
public final class ChoiceModel extends PageState {
	/**
	 * Choice objects in file order; each one's index is its place in this vector.
	 */
	public Vector choices = new Vector();
	public String imageName;
	public Choice selectedChoice;
	public String label;
	public String feedback;
	/** The page the quiz goes to next, counted from 0; null goes on to the following page. */
	public String nextId;
}
