package app.menu;

/** One page of the quiz, with its hint page and its arrow page's text when it has them. */
public class PageState {
	public ModeInfo info = new ModeInfo();
	public String text;
	public boolean answered = false;
	public boolean shown = false;
	/**
	 * Built only when the P line's hint field is not empty, and then holds only text.
	 */
	public PageState hint;
	public String body;

	public void setValid(boolean valid) {
		answered = valid;
	}
}
