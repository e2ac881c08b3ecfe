package app.menu;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * ChoiceList is where we display a list of choices using ChoiceMenu2 and
 * Choices. Visually it looks like a scrolling text box and a list of buttons
 * beneath it.
 * 
 */
public final class ChoiceList extends Panel implements Listener {

	private ChoiceModel source;
	private Vector items;

	private ChoiceMenu2 listView;

	private static int focusIndex;
	private static int itemCount = 0;

	private Sprite buttons = null;

	private BitmapFont font;
	private int	topPadding;
	private int	rowGap;
	private static int listOffset;

	private int	textWidth;
	private String text;
	private short[][] lines;
	private int	textHeight;
	private int	textY;
	private int	listY;
	private int listHeight;
	private int rowHeight;



	/** Scrolling */
	private int viewHeight = 0;
	private int panelWidth = 0;

	private boolean scrollable = false;
	private	static int scrollStart = 0;

	private	static Sprite arrowImage;
	private static int arrowH;
	private static int arrowW;
	private static int arrowX = 0;
	private static int arrowBaseY;

	private static int maxScroll;
	private static int scrollPos = 0;


	public final void onEnter() {

		focusIndex = 0;
		items = new Vector();

		source = (ChoiceModel) super.owner.getPageState();

		if( source != null ) {
			Enumeration e = source.choices.elements();

			while (e.hasMoreElements()) {
				items.addElement(e.nextElement());
			}
		}

		if (items != null)
			itemCount = items.size();

		loadResources();

		// position of the text, then of the list
		int header = GameCanvas.menuPanel.sprite.getFrameHeight(10);

		font = GameCanvas.smallFont;
		topPadding=19;
		rowGap=9;
		listOffset = topPadding * 2;

		textY=GameCanvas.contentTopY + (header / 2) + topPadding;

		int head = GameCanvas.menuPanel.sprite.getFrameHeight(10);
		int tmp = GameCanvas.menuPanel.sprite.getFrameHeight(1) ;
		viewHeight = tmp - head;
		panelWidth = GameCanvas.menuPanel.sprite.getFrameWidth(0);
		textWidth=panelWidth - head;
		text=source.text;
		lines = font.wrap(text.toCharArray(), textWidth);
		textHeight = topPadding + (font.getHeight() + font.getLeading()) * lines.length;
		listHeight = items.size() * (buttons.getFrameHeight(0) + rowGap);
		rowHeight=(buttons.getFrameHeight(0) + rowGap);
		listY= GameCanvas.contentTopY + textHeight + topPadding;
		scrollStart = viewHeight + topPadding;

		if ((viewHeight - topPadding) < textHeight + topPadding + listHeight) {
			scrollable = true;
			maxScroll = ((textHeight + listHeight - scrollStart) / rowHeight) + 2;

		} else {
			// centre the text and list vertically in the remaining space
			int off = topPadding;
			
			int h1 = (viewHeight - textHeight);
			
			off = h1  - listHeight;
			off = (off >>  1);
			listY= GameCanvas.contentTopY + textHeight + off;

			textY+= (( listY - GameCanvas.contentTopY - textHeight) / 2) ;

			//cant let text get past margin
			if (textY < GameCanvas.contentTopY + (header / 2) + topPadding) {
				textY = GameCanvas.contentTopY + (header / 2) + topPadding;
			}
			if (listY < textY + textHeight + topPadding) {
				listY = textY + textHeight + topPadding;
			}
		}

		if (textY + textHeight + topPadding + listHeight > (GameCanvas.contentTopY + head / 2) + viewHeight - topPadding / 2) {
			scrollable = true;
			maxScroll = ((textHeight + listHeight - scrollStart) / rowHeight) + 2;
		}

		listView.layoutAt(listY);
		
		//set up arrows once available room is defined
		if (scrollable) {
			scrollPos = 0;

			arrowImage = new Sprite(GameUtil.loadWithRetry("arrow.ajo"), -1, true);
			ImageLoader.getInstance();
			
			arrowH= arrowImage.getFrameHeight(0);
			arrowW= arrowImage.getFrameWidth(0);
			
			arrowBaseY = GameCanvas.contentTopY ;
			arrowX = 320 - arrowW;
		}
	}

	public final void onText(String id) {
	}

	public final void loadResources() {

		if (source != null) {

			buttons = new Sprite(GameUtil
					.loadWithRetry("choice_buttons.ajo"), -1, true);
			listView = new ChoiceMenu2(items, this);
		}
	}

	public final void paint(Graphics g) {

		int h = GameCanvas.menuPanel.sprite.getFrameHeight(10);
		int y = GameCanvas.contentTopY + (h / 2) + (topPadding / 2);

		g.setClip( (320 - GameCanvas.menuPanel.sprite.getFrameWidth(0)) / 2, y, 320, viewHeight - topPadding);
		int x = (320 - textWidth) >> 1;

		font.setFrame(1);
		font.drawLines(g, text.toCharArray(), lines, x, textY, textWidth, Graphics.HCENTER | Graphics.VCENTER , 0, lines.length);
		font.setFrame(0);

		if( source.answered) {
			Choice c = source.selectedChoice;
			listView.setSelectedName(c.name);
		}

		listView.paint(g);
		
		if (scrollable) {
			if (scrollPos > 0){
				arrowImage.drawFrame(g, 0, GameCanvas.elapsedTime, arrowX , arrowBaseY + listOffset + (arrowH ), 0, true);
			}
			if (scrollPos <= maxScroll - 1) {
				arrowImage.drawFrame(g, 1, GameCanvas.elapsedTime, arrowX, arrowBaseY + viewHeight - topPadding - (arrowH / 2), 0, true);
			}
		}
	}

	public final void tick(long elapsedTime) {

		listView.layoutAt(listY);
		listView.updatePositions();
	}

	/**
	 * Fire message to target container, and start new menu transition of
	 * selected choice.
	 * 
	 * @param key
	 *            button pressed.
	 */
	public final void onKey(char key) {
		// application key codes alongside the numeric keypad
		switch (key) {
		case '\u0005':
		case Canvas.KEY_NUM2:
			if( focusIndex == 0 && textY < (GameCanvas.contentTopY + topPadding)) {
				textY += rowHeight;
				listY += rowHeight;
			} else {

			focusIndex--;

			if (focusIndex < 0) {
					focusIndex = 0;
			}

			if( scrollable && scrollPos != 0 ) {
				scrollPos--;

				if( textY < (GameCanvas.contentTopY + topPadding)) {
					textY += rowHeight;
					listY += rowHeight;
				}
			}
			}

			listView.setSelectedIndex(focusIndex);
			break;

		case '\u0006':
		case Canvas.KEY_NUM8:

			if( listY + ( (focusIndex + 1) * (buttons.getFrameHeight(0) + rowGap)) > (GameCanvas.contentTopY + viewHeight) ) {
				textY -= rowHeight;
				listY -= rowHeight;
				scrollPos++;
			} else {
				focusIndex++;
				if (focusIndex >= itemCount) {
					focusIndex = itemCount -1;
				}
				if( scrollable && scrollPos != maxScroll ) {
					scrollPos++;
					if (listY + listHeight > GameCanvas.contentTopY + viewHeight ) {
						textY -= rowHeight;
						listY -= rowHeight;
					}
				}

			}

			listView.setSelectedIndex( focusIndex );
			break;

		case '\0':
		case '\u0001':
			break;
		case '\u0003':
		case Canvas.KEY_NUM4:
			break;
		case '\u0004':
		case Canvas.KEY_NUM6:
			break;

		case '\u0002':
		case Canvas.KEY_NUM5:

			owner.getPageState().setValid(true);
			
			Choice choice  = (Choice) items.elementAt(focusIndex);
			ChoiceModel choiceModel = (ChoiceModel) owner.getPageState();
			choiceModel.selectedChoice = choice;

			if( choice.name != null ) {
				if(choice.name.length() > 0 ) {
						((ChoiceModel) owner.getPageState()).label = choice.name;
				}
			}
			break;

		}
	}

	public final void onKeyRelease() {
	}

}
