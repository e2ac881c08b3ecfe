/*
 * A rectangle kept as shorts. The constructor narrows each int, so a value outside the short range
 * wraps.
 */
package app.menu;

public final class Position {
	public short x;
	public short y;
	public short width;
	public short height;

	public Position(int x, int y, int width, int height) {
		this.x = (short) x;
		this.y = (short) y;
		this.width = (short) width;
		this.height = (short) height;
	}
}
