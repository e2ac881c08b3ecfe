/*
 * One option of a picker wheel: its shown text and the number it stands for.
 */
package app.menu;

public final class ItemOption {
	public String text;
	public int value;
}
