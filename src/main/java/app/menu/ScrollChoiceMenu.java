package app.menu;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollChoiceMenu extends Panel implements Listener {

	public final void onEnter() {
		selectedIndex = 0;
		items = new Vector();
		model = (ChoiceModel) super.owner.getPageState();
		if (model != null) {
			for (Enumeration iter = model.choices.elements(); iter
					.hasMoreElements();) {
				items.addElement(iter.nextElement());
			}
		}

		if (items != null) {
			itemCount = items.size();
		}
		loadResources();
		font = GameCanvas.smallFont;
		margin = (int) (0.06D * 320);
		padding = (int) (0.03D * 320);
		arrowGap = 2 * margin;
		textY = GameCanvas.contentTopY + margin + padding;
		halfHeight = GameCanvas.menuPanel.sprite.getFrameHeight(10) / 2;
		clipHeight = GameCanvas.menuPanel.sprite.getFrameHeight(1) - halfHeight - margin;
		viewWidth = GameCanvas.menuPanel.sprite.getFrameWidth(0);
		textWidth = viewWidth - 2 * padding;
		text = model.text;
		wrappedLines = font.wrap(text.toCharArray(), textWidth);
		textHeight = margin
				+ (font.getHeight() + font.getLeading())
				* wrappedLines.length;
		listHeight = padding + items.size()
				* buttonSprite.getFrameHeight(0);
		int titleImageSize;
		if (clipHeight > viewWidth)
			titleImageSize = viewWidth / 2;
		else
			titleImageSize = clipHeight / 2;
		titleImage = GameUtil.scaleImage(titleImage, titleImageSize,
				titleImageSize);
		int totalTitleHeight = titleImage.getHeight() + padding;
		scrollStep = buttonSprite.getFrameHeight(0) + padding;
		titleY = GameCanvas.contentTopY + textHeight + margin;
		listY = titleY + titleImage.getHeight() + padding;
		clipBottom = clipHeight + margin;
		if (clipHeight < textHeight + totalTitleHeight + listHeight) {
			scrollable = true;
			maxPage = (textHeight + totalTitleHeight + listHeight - clipBottom)
					/ scrollStep + 2;
		}
		scroller.layoutAt(listY);
		if (scrollable) {
			pageIndex = 0;
			arrowSprite = new Sprite(
					GameUtil.loadWithRetry("arrow.ajo"), -1, true);
			ImageLoader.getInstance();
			arrowHeight = arrowSprite.getFrameHeight(0);
			arrowWidth = arrowSprite.getFrameWidth(0);
			arrowBaseY = GameCanvas.contentTopY;
			arrowX = 320 - arrowWidth;
		}
	}

	public final void onText(String title) {
	}

	public final void loadResources() {
		if (model != null) {
			buttonSprite = new Sprite(GameUtil.loadWithRetry("choice_buttons.ajo"),
					-1, true);
			ImageLoader.getInstance();
			titleImage = ImageLoader.loadImage(model.imageName.toLowerCase() + ".png");
			scroller = new ChoiceMenu2(items, this);
		}
	}

	public final void paint(Graphics g) {
		g.setClip(((320 - GameCanvas.menuPanel.sprite.getFrameWidth(0)) / 2),
				GameCanvas.contentTopY + margin, 320, clipHeight);
		int x = 320 - textWidth >> 1;
		font.drawLines(g, text.toCharArray(), wrappedLines, x, textY,
				textWidth, 3, 0, wrappedLines.length);
		g.drawImage(titleImage, 160, titleY, 17);
		font.setFrame(0);
		if (model.answered)
			scroller.setSelectedName(model.selectedChoice.name);
		scroller.paint(g);
		if(scrollable)
        {
            if(pageIndex == 0){
                arrowSprite.drawFrame(g, 1, GameCanvas.elapsedTime, arrowX, (arrowBaseY + clipHeight) - margin, 0, true);
                }
            if(pageIndex == maxPage){
                arrowSprite.drawFrame(g, 0, GameCanvas.elapsedTime, arrowX, (arrowBaseY + arrowGap) + arrowHeight, 0, true);
                }
            if(pageIndex > 0 && pageIndex < maxPage)
            {
                arrowSprite.drawFrame(g, 0, GameCanvas.elapsedTime, arrowX, (arrowBaseY + arrowGap) + arrowHeight, 0, true);
                arrowSprite.drawFrame(g, 1, GameCanvas.elapsedTime, arrowX, (arrowBaseY + clipHeight) - margin, 0, true);
            }
        }
	}

	public final void tick(long ticks) {
		scroller.layoutAt(listY);
		scroller.updatePositions();
	}

	public final void onKey(char key) {
		switch (key) {
		case '\0':
			return;
		case '\u0001':
			return;
		case '\u0002':
		case '5': {
			super.owner.getPageState().setValid(true);
			Choice choice = (Choice) items.elementAt(selectedIndex);
			ChoiceModel current = (ChoiceModel) super.owner.getPageState();
			current.selectedChoice = choice;
			// a choice with a target decides where the story goes next, one without goes on
			current.nextId = choice.targetId;
			break;
		}
		case '\u0003':
		case '4':
			return;
		case '\u0004':
		case '6':
			return;
		case '\u0005':
		case '2':
			// scroll the text back into view before moving the selection up
			if (selectedIndex == 0 && textY < GameCanvas.contentTopY + margin) {
				textY += scrollStep;
				titleY += scrollStep;
				listY += scrollStep;
			} else {
				if (--selectedIndex < 0)
	                selectedIndex = 0;
				if(scrollable && pageIndex != 0)
	            {
	                pageIndex--;
	                if(textY < GameCanvas.contentTopY + margin){
	                    textY += scrollStep;
	                    titleY += scrollStep;
	                    listY += scrollStep;
	                }
	            }
			}
			scroller.setSelectedIndex(selectedIndex);
			return;
		case '\u0006':
		case '8':
			// scroll down first while the next item would fall below the clip
			if (listY + (selectedIndex + 1)
					* (buttonSprite.getFrameHeight(0) + padding) > GameCanvas.contentTopY
					+ clipHeight) {
				textY -= scrollStep;
				titleY -= scrollStep;
				listY -= scrollStep;
			} else {
				if (++selectedIndex >= itemCount)
	                selectedIndex = itemCount - 1;
				if(scrollable && pageIndex != maxPage)
	            {
	                pageIndex++;
	                if(listY + listHeight > GameCanvas.contentTopY + clipHeight)
	                {
	                    textY -= scrollStep;
	                    titleY -= scrollStep;
	                    listY -= scrollStep;
	                }
	            }
			}
			scroller.setSelectedIndex(selectedIndex);
			return;
		default:
			break;
		}
	}

	public final void onKeyRelease() {
	}

	private ChoiceModel model;
	private Vector items;
	private ChoiceMenu2 scroller;
	private static int selectedIndex;
	private static int itemCount = 0;
	private Sprite buttonSprite = null;
	private Image titleImage;
	private BitmapFont font;
	private int margin;
	private int padding;
	private int textWidth;
	private String text;
	private short wrappedLines[][];
	private int textHeight;
	private int textY;
	private int titleY;
	private int listY;
	private int halfHeight;
	private int clipHeight;
	private int viewWidth;
	private int scrollStep;
	private int listHeight;
	private boolean scrollable;
	private static Sprite arrowSprite;
	private static int arrowHeight;
	private static int arrowWidth;
	private static int clipBottom;
	private static int arrowX;
	private static int arrowBaseY;
	private static int arrowGap;
	private static int maxPage;
	private static int pageIndex;

	{
		halfHeight = 0;
		clipHeight = 0;
		viewWidth = 0;
		scrollStep = 0;
		listHeight = 0;
		scrollable = false;
	}
}
