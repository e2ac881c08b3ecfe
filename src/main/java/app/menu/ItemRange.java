/*
 * A wheel's numeric range, read from a W line's min, max, step and precision fields.
 */
package app.menu;

public final class ItemRange {
	public int min;
	public int max;
	public int step;
	public int precision;
}
