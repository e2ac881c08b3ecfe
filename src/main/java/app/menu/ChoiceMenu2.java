/*
 * Builds, places and paints a vertical column of choice buttons, one ChoiceItem per Choice held in
 * the items Vector. The constructor loads the button sprites and calls rebuild. layoutAt then sets
 * the column's origin, updatePositions places each item and its Label, and paint draws them. The
 * highlighted row comes from selectedIndex, while the chosen mark is recomputed on every paint by
 * comparing names with selectedName.
 */
package app.menu;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChoiceMenu2 extends WheelElement
{
	private Sprite choiceButtons;
	private boolean visible;
	private Vector items;
	private String selectedName;
	private int selectedIndex;
	private ChoiceItem[] itemWidgets;
	private static Sprite arrowSprite;
	
	public ChoiceMenu2(final Vector items, final Listener listener) {
		this.choiceButtons = null;
		this.visible = true;
		this.items = items;
		this.choiceButtons = new Sprite(GameUtil.loadWithRetry("choice_buttons.ajo"), -1, true);
		arrowSprite = new Sprite(GameUtil.loadWithRetry("arrow.ajo"), -1, true);
		this.rebuild();
	}
	
	public final void rebuild() {
		if (this.items != null) {
			this.itemWidgets = new ChoiceItem[this.items.size()];
			for (int i = 0; i < this.items.size(); ++i) {
				this.itemWidgets[i] = new ChoiceItem(this.choiceButtons, i);
				final String name = ((Choice)this.items.elementAt(i)).name;
				final BitmapFont smallFont = GameCanvas.smallFont;
				final ChoiceItem chItem = this.itemWidgets[i];
				// The label's width is frame 8's width minus the height of the item's own frame.
				chItem.label = new Label(smallFont, name, chItem.sprite.getFrameWidth(8) - chItem.sprite.getFrameHeight(chItem.frame));
				chItem.font = smallFont;
				// Selection is restored from selectedIndex, so rebuilding after items change keeps
				// the same row highlighted.
				this.itemWidgets[i].setSelected(i == this.selectedIndex);
			}
		}
	}
	
	public final void layoutAt(final int y) {
		// Centres the column on a 320-pixel-wide area, taking the widths of frames 7 and 0
		// together as the column width; for example, 100 and 60 give x = 80.
		final int freeWidth = 320 - (this.choiceButtons.getFrameWidth(7) + this.choiceButtons.getFrameWidth(0));
		super.bounds.x = (short)(freeWidth >> 1);
		super.bounds.y = (short)y;
	}
	
	public final void updatePositions() {
		for (int i = 0; i < this.items.size(); ++i) {
			// Rows are spaced by the height of frame 0 plus 9 pixels.
			final int itemY = super.bounds.y + i * (this.choiceButtons.getFrameHeight(0) + 9);
			final ChoiceItem chItem = this.itemWidgets[i];
			chItem.bounds.x = super.bounds.x;
			chItem.bounds.y = (short)itemY;
			chItem.textX = chItem.bounds.x + chItem.sprite.getFrameWidth(chItem.frame);
			// Text starts right after the item's frame. The label is shifted a further half frame
			// height and centred vertically on the frame using the font height.
			final int markerX = chItem.textX + chItem.sprite.getFrameHeight(chItem.frame) / 2;
			final int y = chItem.bounds.y + ((chItem.sprite.getFrameHeight(chItem.frame) >> 1) - (chItem.font.getHeight() >> 1));
			if (chItem.label != null) {
				chItem.label.bounds.x = (short)markerX;
				chItem.label.bounds.y = (short)y;
			}
		}
	}
	
	public final void paint(final Graphics graphics) {
		if (this.visible) {
			for (int i = 0; i < this.items.size(); ++i) {
				final ChoiceItem chItem = this.itemWidgets[i];
				final String name = ((Choice)this.items.elementAt(i)).name;
				// The chosen mark is recomputed on every paint, and a null selectedName marks no
				// row.
				chItem.chosen = name.equals(this.selectedName);
				this.itemWidgets[i].paint(graphics);
			}
		}
	}
	
	public final void setSelectedName(final String selectedName) {
		this.selectedName = selectedName;
	}
	
	public final void setSelectedIndex(final int n) {
		// itemWidgets must match items in size, so rebuild has to have run after the Vector last
		// changed.
		this.selectedIndex = n;
		for (int i = 0; i < this.items.size(); ++i) {
			this.itemWidgets[i].setSelected(i == n);
		}
	}
}
