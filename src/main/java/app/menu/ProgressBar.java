/*
 * Draws a vertical scroll bar inside its bounds: a border of borderWidth nested rectangles, a
 * filled track and a thumb. The thumb's top and height are offset and value, each scaled by the
 * inner track height over max.
 */
package app.menu;

import javax.microedition.lcdui.Graphics;

public final class ProgressBar extends WheelElement {
	private int borderColor = 0xffafafaf;
	private int trackColor = 0xffafafaf;
	private int thumbColor = 0xffffffff;
	private int borderWidth = 1;
	
	public int max;						// max value represents pixel count for the scrollable content
	public int offset;
	public int value;
	
	public ProgressBar(int border) {
		borderWidth = border;
		max = 0;						
		offset = 0;
		value = 0;
	}
	
	public final void paint(Graphics g) {
		int i;
		
		// Nothing is drawn when max is 0, which avoids dividing by zero, or when value exceeds
		// max.
		if (max >= value && max > 0) {
			g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);

		    g.setColor(borderColor);
		    for(i = 0; i < borderWidth; i++) {
		      g.drawRect(bounds.x + i, bounds.y + i, bounds.width - 1 - (i << 1), bounds.height - 1 - (i << 1));
		    }
		    
		    g.setColor(trackColor);
		    g.fillRect(bounds.x + borderWidth, bounds.y + borderWidth, bounds.width - (borderWidth << 1), bounds.height - (borderWidth << 1));
		    
		    g.setColor(thumbColor);
		    // Example: inner height 100, max 400, value 100 and offset 200 give a thumb 25 pixels
		    // tall, starting 50 pixels below the track top.
		    g.fillRect(bounds.x + borderWidth, bounds.y + borderWidth + offset * (bounds.height - (borderWidth << 1)) / max, bounds.width - (borderWidth << 1), value * (bounds.height - (borderWidth << 1)) / max);	    
		}
		
		// The clip is reset to the full 320x480 screen whether or not the bar was drawn.
		g.setClip(0, 0, 320, 480);	    
	  }	
}
