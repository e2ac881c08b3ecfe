package app.menu;

import javax.microedition.lcdui.Graphics;

/**
 * The content of one quiz page. The constructor already loads the resources, before onEnter has
 * read the page, so the loaders check for what they need.
 */
public abstract class Panel implements Listener {
	protected Settings owner;

	public Panel() {
		owner = Settings.getInstance();
		// This runs inside the base constructor, before subclass field initialisers, so fields set
		// in loadResources must not have initialisers.
		loadResources();
	}

	public abstract void onEnter();

	public abstract void onText(String text);

	public abstract void loadResources();

	public abstract void paint(Graphics g);

	public abstract void tick(long time);

	public abstract void onKey(char key);

	public abstract void onKeyRelease();
}
