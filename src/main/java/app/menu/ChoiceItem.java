package app.menu;

import javax.microedition.lcdui.Graphics;

/**
 * One row of ChoiceMenu2: a button (frame 0, or 1 while selected), the mark of the chosen answer
 * (frame 2) over it, and the label on a bar (frame 7) beside it.
 */
public final class ChoiceItem extends WheelElement implements Selectable {
	public Sprite sprite;
	public int frame = 0;
	public Label label;
	public BitmapFont font;
	public int textX;
	public boolean chosen = false;

	public ChoiceItem(Sprite sprite, int index) {
		this.sprite = sprite;
	}

	public final void setSelected(boolean selected) {
		frame = selected ? 1 : 0;
		if (label != null) {
			label.setSelected(selected);
		}
	}

	public final void paint(Graphics g) {
		// The label bar is drawn first, so the button and its mark paint over it where they
		// overlap.
		sprite.drawFrame(g, 7, textX, bounds.y, 0);
		sprite.drawFrame(g, frame, bounds.x, bounds.y, 0);
		if (chosen) {
			// The mark is drawn over whichever button frame is showing, so it stays visible while
			// the row is selected.
			sprite.drawFrame(g, 2, bounds.x, bounds.y, 0);
		}
		if (label != null) {
			label.paint(g);
		}
	}
}
