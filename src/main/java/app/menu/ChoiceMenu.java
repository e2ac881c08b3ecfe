package app.menu;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChoiceMenu extends Panel {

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
		imageY = GameCanvas.contentTopY;
		textTop = GameCanvas.contentTopY + margin;
		halfHeight = GameCanvas.menuPanel.sprite.getFrameHeight(10) / 2;
		clipHeight = GameCanvas.menuPanel.sprite.getFrameHeight(1) - halfHeight - margin;
		itemWidth = GameCanvas.menuPanel.sprite.getFrameWidth(0);
		textWidth = itemWidth - 2 * padding;
		text = model.text;
		wrappedLines = font.wrap(text.toCharArray(), textWidth);
		textHeight = 2 * margin
				+ (font.getHeight() + font.getLeading())
				* wrappedLines.length;
		int buttonHeight = padding + buttonImages[0].getHeight();
		int titleImageSize;
		if (clipHeight > itemWidth)
			titleImageSize = itemWidth / 2;
		else
			titleImageSize = clipHeight / 2;
		titleImage = GameUtil.scaleImage(titleImage, titleImageSize,
				titleImageSize);
		int totalTitleHeight = titleImage.getHeight() + padding;
		itemHeight = 2 * padding + buttonHeight;
		titleY = margin;
		int heightDiff = clipHeight - textHeight;
		clipBottom = clipHeight + margin;
		if (clipHeight < textHeight + totalTitleHeight + buttonHeight) {
			paged = true;
			textTop = GameCanvas.contentTopY + margin;
			imageY = textTop + textHeight;
			maxPage = (textHeight + totalTitleHeight + buttonHeight - clipBottom)
					/ itemHeight + 1;
		} else {
			if (heightDiff > totalTitleHeight + buttonHeight) {
				titleY = (heightDiff - (totalTitleHeight + buttonHeight)) / 2;
				imageY = GameCanvas.contentTopY + textHeight + titleY;
				textTop = GameCanvas.contentTopY
						+ margin
						+ (imageY - GameCanvas.contentTopY - textHeight) / 2;
			} else {
				textTop = GameCanvas.contentTopY + margin;
				imageY = textTop + textHeight;
			}
		}
		itemY = imageY + titleImage.getHeight() + titleY / 2;
		if (paged) {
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
			buttonImages = new Image[2];
			ImageLoader.getInstance();
			buttonImages[0] = ImageLoader.loadImage("choice_btn_on.png");
			ImageLoader.getInstance();
			buttonImages[1] = ImageLoader.loadImage("choice_btn_off.png");
			ImageLoader.getInstance();
			titleImage = ImageLoader.loadImage(model.imageName.toLowerCase() + ".png");
		}
	}

	public final void paint(Graphics g) {
		g.setClip(((320 - GameCanvas.menuPanel.sprite.getFrameWidth(0)) / 2),
				GameCanvas.contentTopY + margin, 320, clipHeight);
		int x = 320 - textWidth >> 1;
		font.setFrame(1);
		font.drawLines(g, text.toCharArray(), wrappedLines, x, textTop + padding,
				textWidth, 3, 0, wrappedLines.length);
		g.drawImage(titleImage, 160, imageY, 17);
		int i = 0;
		for (int len = items.size(); i < len; i++) {
			Choice choice = (Choice) items.elementAt(i);
			String text = choice.name;
			int textLen = font.measure(text.toCharArray());
			Image image;
			if (model.answered
					&& GameUtil.equalsIgnoreCaseSafe(model.selectedChoice.name,
							text))
				image = buttonImages[1];
			else
				image = buttonImages[0];
			int bx = (320 - itemWidth) / 2;
			int itemSum = (itemWidth - items.size() * image.getWidth())
					/ (items.size() + 1);
			int itemX = bx + itemSum + itemSum * i + image.getWidth() * i;
			int itemY = this.itemY;
			font.setFrame(1);
			BitmapFont f;
			char chars[];
			String temp;
			int currX;
			int currY;
			int width;
			if (i == selectedIndex) {
				g.fillRect(itemX - 1, itemY - 1, image.getWidth() + 2,
						image.getHeight() + 2);
				font.setFrame(0);
			}
			g.drawImage(image, itemX, itemY, 20);
			width = image.getWidth();
			if (width > textLen)
				itemX = itemX + (width - textLen) / 2;
			else
				itemX = itemX + 2;
			itemY = itemY
					+ font.getHeight()
					+ (image.getHeight() - font.getHeight()) / 2;
			//裁剪
			if (font.measure(text.toCharArray()) > width) {
				f = font;
				temp = "";
				chars = text.toCharArray();
				currX = 0;
				int len2 = chars.length;
				do {
					if (currX >= len2)
						break;
					char ch = chars[currX];
					temp = temp + ch;
					currY = f.measure(temp.toCharArray()) + 10;
					if (currY > width - f.measure(" ...".toCharArray())) {
						text = temp + "...";
						break;
					}
					currX++;
				} while (true);
			}
			font.drawString(g, text, itemX, itemY, 4);
			drawArrows(g);
		}
	}

	public final void tick(long ticks) {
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
			if (--selectedIndex < 0) {
				selectedIndex = itemCount - 1;
				return;
			}
			break;
		case '\u0004':
		case '6':
			if (++selectedIndex >= itemCount) {
				selectedIndex = 0;
				return;
			}
			break;
		case '\u0005':
		case '2':
			if (paged && pageIndex != 0) {
				pageIndex--;
				if (textTop < GameCanvas.contentTopY
						+ margin) {
					textTop = textTop + itemHeight;
					imageY = textTop
							+ textHeight;
					itemY = imageY
							+ titleImage
									.getHeight()
							+ titleY
							/ 2;
					return;
				}
			}
			break;
		case '\u0006':
		case '8':
			if (paged && pageIndex != maxPage) {
				pageIndex++;
				if (itemY + buttonImages[0].getHeight() > GameCanvas.contentTopY
						+ clipHeight) {
					textTop = textTop - itemHeight;
					imageY = textTop
							+ textHeight;
					itemY = imageY
							+ titleImage
									.getHeight()
							+ titleY
							/ 2;
					return;
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void drawArrows(Graphics graphics){
		  if(paged)
          {
              if(pageIndex == 0){
                  arrowSprite.drawFrame(graphics, 1, GameCanvas.elapsedTime, arrowX, (arrowBaseY + clipHeight) - margin, 0, true);
                  }
              if(pageIndex == maxPage){
                  arrowSprite.drawFrame(graphics, 0, GameCanvas.elapsedTime, arrowX, (arrowBaseY + arrowGap) + arrowHeight, 0, true);
                  }
              if(pageIndex > 0 && pageIndex < maxPage)
              {
                  arrowSprite.drawFrame(graphics, 0, GameCanvas.elapsedTime, arrowX, (arrowBaseY + arrowGap) + arrowHeight, 0, true);
                  arrowSprite.drawFrame(graphics, 1, GameCanvas.elapsedTime, arrowX, (arrowBaseY + clipHeight) - margin, 0, true);
              }
          }
	}

	public final void onKeyRelease() {
	}

	private ChoiceModel model;
	private Vector items; //所有的choice
	private int selectedIndex; //记录当前所选中的列表中的
	private static int itemCount = 0; //元素数量
	private Image buttonImages[];
	private Image titleImage;
	private BitmapFont font; //字体
	private int margin;
	private int padding;
	private int textWidth; //所绘制文字的宽度
	private short wrappedLines[][]; //截取后的制文字
	private String text; //文字
	private int textHeight;
	private int titleY;
	private int halfHeight;
	private int clipHeight; //绘制的大小
	private int itemWidth;
	private int itemHeight; //每个元素的高度
	private boolean paged; //分页
	private int textTop;
	private int imageY;
	private int itemY;//绘制后的选择器的y坐标
	private static Sprite arrowSprite; //上下的箭头
	private static int arrowHeight;
	private static int arrowWidth;
	private static int clipBottom; //截取后底部
	private static int arrowX;
	private static int arrowBaseY;
	private static int arrowGap; //2 * margin
	private static int maxPage; //总页数
	private static int pageIndex; //当前分页

	{
		halfHeight = 0;
		clipHeight = 0;
		itemWidth = 0;
		paged = false;
		itemHeight = 0;
		itemY = 0;
	}
}
