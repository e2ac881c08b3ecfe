package app.menu;

public final class Choice {
	public int index;
	/** The icon's name. */
	public String id;
	public String name;
	/** The votes of this choice, one per recipe, separated by commas. */
	public String values;
	/**
	 * Field 4 of its C line in pages.txt: the page it leads to, counted from 0.
	 */
	public String targetId;
	public String feedback;
}
