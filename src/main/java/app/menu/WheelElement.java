/*
 * Base element that holds bounds, starting as the full 320x480 screen, with empty layout, hide and
 * paint.
 */
package app.menu;

import javax.microedition.lcdui.Graphics;

public class WheelElement {
	public Position bounds;
	public WheelElement() {
		bounds = new Position(0, 0, 320, 480);
	}
	public void layout() {}
	public void hide() {}
	public void paint(Graphics g) {}
}
