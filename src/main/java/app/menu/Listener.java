package app.menu;

/** Receives the text typed into a text box. */
public interface Listener {
	/**
	 * Called by the text box's OK command with the box's whole text.
	 */
	void onText(String text);
}
