/*
 * Something that changes its look as it gains or loses the selection, as ChoiceItem does.
 */
package app.menu;

public interface Selectable {
	void setSelected(boolean selected);
}
