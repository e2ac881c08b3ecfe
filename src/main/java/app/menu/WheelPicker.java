package app.menu;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WheelPicker extends Panel {
   
	private PickerModel model;
	private Vector wheels = null;
	private boolean valid;
	private boolean scrolling=false;
	private int delta=0;
	private static int count=0;
	private int selected;	
	private static long nextRepeat = 0;

	private static final int SCROLL_INTERVAL=100;
	
	private int wheelY = 0;
	private int top = 0;
	private int padding = 0;
	private int wheelHeight = 0;
	private int itemX;
	private int itemOffset;

	public final void onEnter() {
		selected=0;
		model = (PickerModel) super.owner.getPageState();

		wheels = new Vector();
		wheelY = 0;
		top = 19;
		padding = 9;

		int height = GameCanvas.menuPanel.sprite.getFrameHeight(1);
		int h1 = 0;
		int width = GameCanvas.menuPanel.sprite.getFrameWidth(0);
		width = width - padding;
		
		short[][] lines = GameCanvas.mediumFont.wrap(
				model.text.toCharArray(), width);

		h1 = top + (GameCanvas.smallFont.getHeight() * lines.length);

		wheelHeight = h1;
		
		ImageLoader.getInstance();
		Image frame = ImageLoader.loadImage("wheel_picker_bg.png");
		int f2 = frame.getHeight();
		int total = h1 + f2;

		if (height > total)
			wheelY = GameCanvas.contentTopY + ((height - total) / 2) + h1;
		else
			wheelY = GameCanvas.contentTopY + h1 + padding;

		
		for (int i = 0; i < model.items.size(); i++) {
			Wheel wheel = new Wheel();
			int min = 0;
			int max = 0;
			int step = 1;
			int prec = 0;
			String word = null;
			PickerItem item = (PickerItem) model.items.elementAt(i);
			int kind = item.kind;

			int size = 0;
			int fields = 0;
			int index = 0;

			String l = item.label;
			Vector tmpValue = new Vector();
			Vector tmpIndex = new Vector();

			wheel.label = l;

			//set the range
			if (item.range != null) {
				min = item.range.min;
				max = item.range.max;
				step = item.range.step;
				prec =item.range.precision;
				fields = (max - min - step) / step;
				fields = fields + 1;
			}

			if (item.maxText != null) {
				if (!item.maxText.equals("0")) {
					int maxi = Integer.parseInt(item.maxText);

					maxi = maxi - min;
					word = String.valueOf(maxi) + "";
				}
			}

			// options come first, followed by the numeric range
			if (item.options != null) {
				
				
				if (item.options.size() > 0) {
					size = item.options.size();
					fields += size;
					index += size;
					int k = 0;
					for (k = 0; k < item.options.size(); k++) {					
							String s = ((ItemOption)item.options.elementAt(k)).text;
							int v = ((ItemOption)item.options.elementAt(k)).value;
	
							tmpValue.addElement(s);
							tmpIndex.addElement(new Integer(v));
				} 
			}
		}

			 //concat value
			if (item.range != null) {
				for (int k = index;k < fields; k++) {
					String append = "";
					int v = min + ((k - index) * step);
					append = String.valueOf(v);
					tmpValue.addElement(append);
					tmpIndex.addElement(new Integer(k));
				}
			}

			wheel.setValues(tmpValue);

			itemX = 160 - (GameCanvas.menuPanel.sprite.getFrameWidth(0) >> 1);

			if ((GameCanvas.menuPanel.sprite.getFrameWidth(0) >> 1) <= Wheel.backgroundImage
					.getWidth())
				itemOffset = 160 - Wheel.backgroundImage.getWidth() >> 1;
			else
				itemOffset = ((GameCanvas.menuPanel.sprite.getFrameWidth(0) >> 1) - 
						Wheel.backgroundImage.getWidth() >> 1);
			
			
			int x = 0;
			if( this.model.items.size() == 1 ) { 
				x = 160 - (Wheel.backgroundImage.getWidth() >> 1 );
			} else {
			
				if (i== 0) {
					 x = itemX + itemOffset;
				} else {
					x = 160 + itemOffset;
				}
			}
			int y = wheelY;
			wheel.bounds.x = (short) x;
			wheel.bounds.y = (short) y;
			wheel.layoutItems();

			// set prev value
			if (item.selectedText != null) {

				if (!item.selectedText.equals(""))	{

					wheel.setSelectedIndex(tmpValue.indexOf(item.selectedText));
					valid = true;
				}

			}
			
			
			wheels.addElement(wheel);
			
		}

		if ( wheels != null)
			count =  wheels.size();

		refreshValue();
	}

	public final void onText(String id) {
	}

	public final void loadResources() {
	}

	public final void paint(Graphics g) {

		int startY = GameCanvas.contentTopY;
		int width = GameCanvas.menuPanel.sprite.getFrameWidth(0);
		int x1 = 0;

		int w = (width - padding);		
		int t = (GameCanvas.menuPanel.sprite.getFrameHeight(10) >> 1) + padding;
		
		t = startY + t;
	
		int y1 = (wheelY - GameCanvas.contentTopY) - wheelHeight;
		int h1 = (y1 / 2) + padding;
		
		y1 = startY + h1;
		
		
		if (t > y1) {
			y1 = t;
			}
		x1 = (320 - w) >> 1;

		GameCanvas.smallFont.setFrame(1);
		
		GameCanvas.smallFont.drawWrapped(g, model.text, x1, y1, w, wheelHeight, Graphics.HCENTER | Graphics.TOP);

		int size = wheels.size();

		for (int i = 0; i < size; i++) {

			boolean f = false;

			if (size > 0) 
				f = (selected == i);
			Wheel w2 = (Wheel) wheels.elementAt(i);
			w2.focused = f;
			
			// draw wheel via box
			g.drawImage(w2.focused ? Wheel.selectedBackgroundImage : Wheel.backgroundImage,
					w2.bounds.x + (w2.bounds.width >> 1),
					w2.bounds.y + (w2.bounds.height >> 1), Graphics.HCENTER | Graphics.VCENTER);
			
			//clip and used h to "squeeze" 
			int h = (w2.bounds.height << 1) / 100;
		
			g.setClip(w2.bounds.x, w2.bounds.y + h, w2.bounds.width, w2.bounds.height - (h << 1));
			

			// draw wheel elements using element

			int eSize = w2.elements.size();
			Wheel.font.setFrame(0);

			for (int j = 0; j < eSize; j++) {
				// retrieve element and draw it

				WheelElement e = (WheelElement) w2.elements.elementAt(j);
				e.paint(g);
			}

			g.setClip(0, 0, 320, 480);

			g.drawImage(Wheel.panelImage, w2.bounds.x + (w2.bounds.width >> 1), w2.bounds.y + (w2.bounds.height >> 1), Graphics.HCENTER | Graphics.VCENTER);
			
			w2.layoutItems();
			Wheel.font.setFrame(2);
			Wheel.font.drawString(g, w2.label, w2.bounds.x + (3 * w2.bounds.width / 4)+2, w2.bounds.y + (w2.bounds.height >> 1) - Wheel.font.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
			
		}
		

	}

	public final void tick(long l) {
		// if pressed keep moving

		if (scrolling  && l > nextRepeat ) {

			Wheel wheel = (Wheel) wheels.elementAt(selected);
			wheel.scroll(delta);
			nextRepeat = l + SCROLL_INTERVAL;
		}

	}

	/**
	 * @param b
	 *            key
	 */

	public final void onKey(char b) {

		// application key codes alongside the numeric keypad
		switch (b) {
		case '\u0005':
		case Canvas.KEY_NUM2:
		
			scroll(-1);
			scrolling=true;
			nextRepeat = GameCanvas.elapsedTime + SCROLL_INTERVAL;

			break;
		case '\u0006':
		case Canvas.KEY_NUM8:
		
			scroll(1);
			scrolling =true;
			nextRepeat = GameCanvas.elapsedTime + SCROLL_INTERVAL;
			break;
		case '\u0003':
		case Canvas.KEY_NUM4:
			selected--;
			if (selected < 0) {
				selected = count - 1;
			}

			break;
		case '\u0004':
		case Canvas.KEY_NUM6:

			selected++;

			if (selected >= count) {
				selected = 0;
			}

			break;
		
		}

	}
	
	private void refreshValue() {

		int sel = 0;
		for (int i = 0; i < wheels.size(); i++) {

			Wheel w = (Wheel) wheels.elementAt(i);
			Vector vals = w.values;
			String tmp = vals.elementAt(w.selectedIndex).toString();
			System.out.println("tmp" + i + " = " + tmp);
			PickerItem it = ((PickerItem) model.items.elementAt(i));
			it.selectedText = tmp;

			if (tmp.equals("0") || tmp.equals("00") || tmp.equals("")) {
				++sel;
				System.out.println("Zero Man = " +tmp);
			}
		}
		
		// a selection that is zero on every wheel is not valid
		if( sel == wheels.size() ) {
			valid = false;
			model.setValid(false);
		} else {
			valid = true;
			model.setValid(true);

		}
		

	}
	
	public final boolean isValid() {
		
		return this.valid;
	}

	
	private void scroll(int i) {
		delta = i;
		Wheel wheel = (Wheel) wheels.elementAt(selected);
		wheel.scroll(delta);
	}
	
	public final void onKeyRelease() {
		scrolling = false;

		refreshValue();
	}
}
