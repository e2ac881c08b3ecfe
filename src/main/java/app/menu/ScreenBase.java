package app.menu;

import javax.microedition.lcdui.Graphics;

/** A screen of the body; BodyScreen builds one at a time and hands it the loop's calls. */
public abstract class ScreenBase {
	/** False between the old screen's exit and the new one's entry. */
	public static boolean active = false;
	protected GameCanvas game;
	protected Settings host;
	protected BodyScreen navigator;

	public ScreenBase(GameCanvas game, BodyScreen navigator) {
		this.game = game;
		this.host = Settings.getInstance();
		this.navigator = navigator;
		// enter runs in the base constructor, before the subclass's field initialisers; active
		// turns true only after it returns.
		enter();
		active = true;
	}

	public abstract void enter();

	public abstract void exit();

	public abstract void paint(Graphics g);

	public abstract void onTimer(long time, int delta);

	public abstract void onKey(char key);

	public abstract void onKeyReleased(char key);
}
