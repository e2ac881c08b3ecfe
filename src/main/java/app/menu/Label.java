/*
 * Draws one string in a bitmap font. When the string is wider than maxWidth, a shortened copy
 * ending in "..." is built at construction and shown while the label is not highlighted. While
 * highlighted, the full text is animated instead: scrolled when centered, marqueed otherwise.
 * Selection goes through setHighlighted, which also resets the font's scroll state.
 */
package app.menu;

import javax.microedition.lcdui.Graphics;

// A label draws a line of text, truncated with an ellipsis when it is too wide

public final class Label extends WheelElement implements Selectable {
	private BitmapFont font;
	private String text;
	private String truncatedText;
	private int textWidth;
	/**
	 * Set once by the constructor, and used both for truncation and as the width of the scrolled
	 * or marquee text.
	 */
	private int maxWidth = 0;	// width limit for truncation and the marquee effect
	private boolean visible = true;
	private boolean highlighted = false;
	/**
	 * Set only by truncate, so it stays false when the text fits or no cut point is found.
	 */
	private boolean truncated = false;
	private boolean centered = false;
	
	public Label(BitmapFont font, String text, int maxWidth)  {
		this.font = font;
		this.maxWidth = maxWidth;
		
		textWidth = this.font.measure(text.toCharArray());					
		if(textWidth > this.maxWidth) truncatedText = truncate(text, this.maxWidth);										// truncate if needed
					
		this.text = text;		
	}
	
	public Label(BitmapFont font, String text, int maxWidth, boolean centered)  {
		this.font = font;
		this.maxWidth = maxWidth;
		this.centered = centered;
		
		textWidth = this.font.measure(text.toCharArray());					
		if(textWidth > this.maxWidth) truncatedText = truncate(text, this.maxWidth);										// truncate if needed
					
		this.text = text;		
		layout();
	}
	
	/**
	 * Adds one character at a time and re-measures the prefix, keeping room for the width of "
	 * ...". For example, if " ..." measures 12 and maxWidth is 100, it stops at the first prefix
	 * wider than 88 and appends "...". If no prefix gets that wide, the whole string comes back
	 * unchanged.
	 */
	private String truncate(String str, int maxWidth) {
		char chars[] = str.toCharArray();
		String truncated = "";
		String ellipsis = " ...";
		
		for(int i = 0, lineWidth = 0; i < chars.length; i++) {			
			truncated += chars[i];
			lineWidth = font.measure(truncated.toCharArray());		
						
			if(lineWidth > maxWidth - font.measure(ellipsis.toCharArray())) { 	
				truncated += "...";
				this.truncated = true;
				
				return truncated;
			}						
		}		
		
		return truncated;
	}
	
	public final void layout() { 		
	   if (font != null) {	     
	     bounds.width = (short)font.measure(text.toCharArray());			// Set the label dimensions based on the text itself rather than the canvas space
	     bounds.height = (short)font.getHeight();
	   } 
	 }
	 
	/**
	 * Centered labels draw at bounds.y minus the font height. Left-aligned labels draw at bounds.y
	 * wrapped to bounds.width.
	 */
	public final void paint(Graphics g) {		
	  if (visible) {
	    if (centered && !truncated) {      
	      font.drawString(g, text, bounds.x, bounds.y - font.getHeight(), 3);	      
	    } else if (centered && truncated) {
	      if (!highlighted) {
	      	font.drawString(g, truncatedText, bounds.x, bounds.y - font.getHeight(), 3);
	      } else {	      	
	    	int padding = GameCanvas.menuPanel.sprite.getFrameHeight(10);
			padding = padding / 2;
		
			// The animated text is drawn only when bounds.y is above the panel's content area:
			// frame 1 height, less half of frame 10 height, less 19.
			int contentHeight = GameCanvas.menuPanel.sprite.getFrameHeight(1) - padding - 19;
			
			if (bounds.y < GameCanvas.contentTopY + contentHeight)   			                        
	    		font.drawScrolled(g, text, bounds.x, bounds.y - font.getHeight(), maxWidth, 3);

	      }
	    } else {
	      if (truncated) {
	        if (!highlighted) {
	          font.drawWrapped(g, truncatedText, bounds.x, bounds.y, bounds.width, font.getHeight(), 0);
	        } else {	        	  
	        	  int padding = GameCanvas.menuPanel.sprite.getFrameHeight(10);
	  			padding = padding / 2;
	  		
	  			int contentHeight = GameCanvas.menuPanel.sprite.getFrameHeight(1) - padding - 19;
	  			
	  			if (bounds.y < GameCanvas.contentTopY + contentHeight)   			                        
	        		font.drawMarquee(g, text, bounds.x, bounds.y, maxWidth, font.getHeight(), 0);
	        }		    
	      } else {
	        font.drawWrapped(g, text, bounds.x, bounds.y, bounds.width, font.getHeight(), 0);
	      }       
	    }
	  }
	}
		  
	/**
	 * Calls font.resetScroll on every change, whether the label gains or loses the highlight.
	 */
	public final void setHighlighted(boolean highlight) {
		highlighted = highlight;
		font.resetScroll();
	}
	public final void setSelected(boolean selected) {
		setHighlighted(selected);
	}	
}
