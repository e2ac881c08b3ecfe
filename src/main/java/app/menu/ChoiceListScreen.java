package app.menu;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Panel for a question shown as a grid of icon choices in two columns, with scroll arrows when the
 * question and icons do not fit.
 */
public final class ChoiceListScreen extends Panel {

	private Vector items;

	/**
	 * Static so it is shared by every instance; it is reset each time onEnter runs, and onKey
	 * wraps the selection by it.
	 */
	private static int itemCount = 0;

	private Image[] icons;

	private BitmapFont font;

	private short[][] lines;

	private String title;

	private int textWidth;

	private int firstY;

	private int gap;

	private int padding;

	private int margin;

	private int texth;

	private int rowY;

	private int selected;

	private boolean scrolling = false;

	private int listHeight = 0;

	private int areaWidth = 0;

	private int hintHeight = 0;

	private int scrollStep = 0;

	private static Sprite arrowSprite;

	private static int arrowWidth;

	private static int scrollTop = 0;

	private static int addX = 0;

	private static int addY;

	private static int addWidth;

	private static int arrowOffset;

	private static int scrollRange;

	private static int scrollPos = 0;

	private ChoiceModel listState;

	public final void onEnter() {
		selected = 0;
		items = new Vector();
		listState = (ChoiceModel) super.owner.getPageState();
		if (listState != null) {
			for (Enumeration e = listState.choices.elements(); e
					.hasMoreElements();)
				items.addElement(e.nextElement());
		}
		if (items != null)
			itemCount = items.size();
		// Icons must be loaded before layout, which scales them and reads icons[0]; an empty
		// choice list makes icons[0] throw there.
		loadResources();
		// layout leaves room for the arrow's width beside the icons
		arrowSprite = new Sprite(GameUtil.loadWithRetry("arrow.ajo"), -1,
				true);
		arrowWidth = arrowSprite.getFrameWidth(0);
		layout();
		if (scrolling) {
			scrollPos = 0;
			ImageLoader.getInstance();
			addWidth = arrowSprite.getFrameHeight(0);
			addY = GameCanvas.contentTopY;
			addX = 320 - arrowWidth;
		}
	}

	private void layout() {
		font = GameCanvas.smallFont;
		margin = 19;
		padding = 9;
		arrowOffset = margin << 1;
		gap = margin;
		rowY = GameCanvas.contentTopY;
		firstY = GameCanvas.contentTopY;
		int half = GameCanvas.menuPanel.sprite.getFrameHeight(10) / 2;
		listHeight = GameCanvas.menuPanel.sprite.getFrameHeight(1) - half - margin;
		areaWidth = GameCanvas.menuPanel.sprite.getFrameWidth(0);
		textWidth = areaWidth - (padding << 1);
		title = listState.text;
		lines = font.wrap(title.toCharArray(), textWidth);
		texth = margin + (font.getHeight() + font.getLeading()) * lines.length;
		int topMargin = margin;
		int avail = areaWidth - (gap << 2);
		int iconSize;
		// With two or more icons two fit per row; each icon is scaled to a square of iconSize.
		if (icons.length > 1)
			iconSize = (avail - arrowWidth) / 2;
		else
			iconSize = avail - arrowWidth;
		for (int k = 0; k < icons.length; k++)
			icons[k] = GameUtil.scaleImage(icons[k], iconSize, iconSize);

		scrollStep = 96;
		// Icon area height counts (size + 1) / 2 rows, so 5 choices count 3 rows.
		hintHeight = (padding << 1) + icons[0].getHeight() * ((items.size() + 1) / 2);

		if (listHeight < texth + hintHeight) {
			scrolling = true;
			firstY = GameCanvas.contentTopY + margin;
			rowY = firstY + texth;
			scrollTop = listHeight + margin;
			// Number of 96 px scroll steps plus two. With texth + hintHeight = 500 and scrollTop =
			// 20 this gives 480/96 + 2 = 7.
			scrollRange = ((texth + hintHeight - scrollTop) / scrollStep + 2);
			return;
		}
		int spare;
		if ((spare = listHeight - texth - icons.length / 2 * gap - topMargin) > hintHeight) {
			int pad = (spare - hintHeight) / 2;
			rowY = GameCanvas.contentTopY + half + texth + pad;
			// The question is centered in the space above the icons, but never placed higher than
			// contentTopY + half.
			if ((rowY - GameCanvas.contentTopY - texth) / 2 > half) {
				firstY = GameCanvas.contentTopY
						+ (rowY - GameCanvas.contentTopY - texth) / 2;
				return;
			}
			firstY = GameCanvas.contentTopY + half;
			return;
		}
		firstY = GameCanvas.contentTopY + margin;
		rowY = firstY + texth;
	}

	public final void onText(String message) {
	}

	public final void loadResources() {
		if (items != null) {
			icons = new Image[items.size()];
			for (int i = 0; i < items.size(); i++) {
				ImageLoader.getInstance();
				icons[i] = ImageLoader.loadImage((((Choice) items.elementAt(i)).id
						.toLowerCase()) + ".png");
			}
		}
	}

	public final void paint(Graphics graphics) {
		int tx = 320 - textWidth >> 1;
		graphics.setClip((320 - GameCanvas.menuPanel.sprite.getFrameWidth(0)) / 2,
				GameCanvas.contentTopY + margin, 320, listHeight);
		font.drawLines(graphics, title.toCharArray(), lines, tx, firstY + padding,
				textWidth, 1, 0, lines.length);
		int startX;
		// Centers two icon columns separated by gap across the 320 px width.
		startX = (320 - (icons[0].getWidth() << 1) - gap) / 2;
		int y = rowY;
		boolean colFlag = false;
		for (int i = 0; i < items.size(); i++) {
			// Alternates columns: even indices go to the left column, odd ones to the right, and
			// the row moves down after each odd index.
			colFlag = !colFlag;
			int x;
			if (!colFlag) {
				x = startX + icons[0].getWidth() + gap;
			} else
				x = startX;
			// green frame marks the chosen answer once the page is answered
			if (listState.answered
					&& listState.selectedChoice.id
							.equals(((Choice) listState.choices.elementAt(i)).id)) {
				graphics.setColor(65280);
				graphics.fillRect(x - 2, y - 2, icons[0].getWidth() + 4,
						icons[0].getHeight() + 4);
			}
			// The black selection frame is drawn after the green answer frame, so it covers the
			// green frame on the same item.
			if (i == selected) {
				graphics.setColor(0);
				graphics.fillRect(x - 2, y - 2, icons[0].getWidth() + 4,
						icons[0].getHeight() + 4);
			}
			graphics.drawImage(icons[i], x, y, 20);
			if (i % 2 != 0)
				y += icons[0].getHeight() + gap;
		}
		Graphics g = graphics;
		if (scrolling) {
			if (scrollPos == 0)
				arrowSprite.drawFrame(g, 1, GameCanvas.elapsedTime, addX,
						addY + listHeight - margin, 0, true);
			if (scrollPos == scrollRange)
				arrowSprite.drawFrame(g, 0, GameCanvas.elapsedTime, addX, addY
						+ arrowOffset + addWidth, 0, true);
			if (scrollPos > 0 && scrollPos < scrollRange) {
				arrowSprite.drawFrame(g, 0, GameCanvas.elapsedTime, addX, addY
						+ arrowOffset + addWidth, 0, true);
				arrowSprite.drawFrame(g, 1, GameCanvas.elapsedTime, addX,
						addY + listHeight - margin, 0, true);
			}
		}
	}

	public final void tick(long l) {
	}

	/**
	 * Both keypad digits and direction codes are accepted: 4/6 step by one with wrap-around, 2/8
	 * move one row (two items) without wrapping, 5 confirms.
	 */
	public final void onKey(char key) {
		switch (key) {
		case '5':
		case '\u0002':
			super.owner.getPageState().setValid(true);
			Choice choice = (Choice) items.elementAt(selected);
			ChoiceModel ls = (ChoiceModel) super.owner.getPageState();
			ls.selectedChoice = choice;
			if (choice.feedback != null && choice.feedback.length() > 0) {
				((ChoiceModel) super.owner.getPageState()).feedback = choice.feedback;
			}
			break;

		case '4':
		case '\u0003':
			if (--selected < 0) {
				selected = itemCount - 1;
				break;
			}
			break;

		case '6':
		case '\u0004':
			if (++selected >= itemCount) {
				selected = 0;
				break;
			}
			break;

		case '2':
		case '\u0005':
			if (selected - 2 >= 0)
				selected -= 2;
			// A scroll step shifts the title and icons by 96 px only while they still lie outside
			// the visible area; at either end of the range the key returns without further change.
			if (scrolling)
				if (scrollPos != 0) {
					scrollPos--;
					if (firstY < GameCanvas.contentTopY + margin) {
						firstY += scrollStep;
						rowY = firstY + texth;
					}
				} else
					return;
			break;

		case '8':
		case '\u0006':
			if (selected + 2 < itemCount)
				selected += 2;
			if (scrolling)
				if (scrollPos != scrollRange) {
					scrollPos++;
					if (rowY + hintHeight > GameCanvas.contentTopY
							+ listHeight) {
						firstY -= scrollStep;
						rowY = firstY + texth;
					}
				} else
					return;
			break;
		}

	}

	public final void onKeyRelease() {
	}
}
