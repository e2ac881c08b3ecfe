package app.menu;

import javax.microedition.lcdui.Graphics;

// An info panel is a large non selectable scrollable text view

public final class InfoPanel extends WheelElement {
	public boolean scrollable;

	private BitmapFont font;
	private char text[] = new char[0];
	private short lines[][];
	private ProgressBar scrollBar;
	private int xPos;
	private int yPos;
	private int textAreaWidth;
	private int textAreaHeight;
	private int padding = 19;
	private int textAreaPadding = 9;
	private int scrollOffset;	  
	private int linesPerPage;
	
	public InfoPanel() {
		xPos = 0;
		yPos = 0;
		textAreaWidth = 0;
		textAreaHeight = 0;
		scrollOffset = 0;
		linesPerPage = 0;
		
		this.scrollBar = new ProgressBar(2);
		scrollable = false;          
	}
	
	public final void setText(BitmapFont font, String text) {		
		this.font = font;
		this.text = text.toCharArray();
		lines = font.wrap(this.text, textAreaWidth);

		int contentHeight = lines.length * (font.height + font.leading);
		
		if (contentHeight > textAreaHeight) scrollable = true;

		linesPerPage = textAreaHeight / (font.height + font.leading);
		scrollBar.max = lines.length * (font.height + font.leading);		// full height of the content
		scrollBar.value = linesPerPage * (font.height + font.leading);	// height of one visible page
	}
	
	 public final void setBounds(int x, int y, int width, int height) {
		  bounds.x = (short)x;
		  bounds.y = (short) (y + (padding << 1));	    
		  bounds.width = (short)width;
		  bounds.height = (short)(height - (padding << 1));
		  
		  scrollBar.bounds.width = 10;
		  scrollBar.bounds.x = (short)(bounds.x + bounds.width - scrollBar.bounds.width);
		  scrollBar.bounds.y = (short)(bounds.y - padding);
		  scrollBar.bounds.height = bounds.height;

		  xPos = bounds.x;
		  yPos = bounds.y;
		  textAreaWidth = bounds.width - scrollBar.bounds.width - (textAreaPadding << 1); 
		  textAreaHeight = bounds.height;
	  }
	  
	  public final void paint(Graphics g) {		  	  	  			  
	    if ( scrollable) {
	      font.drawLines(g, text, lines, xPos, yPos - scrollOffset % (font.height + font.leading), textAreaWidth,  Graphics.HCENTER, scrollOffset / (font.height + font.leading), linesPerPage);		
		  scrollBar.offset = scrollOffset < 0 ? 0 : scrollOffset > (scrollBar.max - scrollBar.value) ? (scrollBar.max - scrollBar.value) : scrollOffset;		  
		  scrollBar.paint(g);
	    } else {
	      font.drawLines(g, text, lines, xPos, yPos, textAreaWidth + 10 + (textAreaPadding << 1), Graphics.HCENTER, 0, linesPerPage);
	    } 
	  }
	  
	  public final void onKey(char keyCode) {
	    switch(keyCode) {
	    case '\u0005' :	// up
	    case '2' :
	      if( scrollable) {
	        scrollOffset -= 30;
	        if (scrollOffset < 0) scrollOffset = 0;
	      }      
	      break;
	    case '\u0006' :	// down
	    case '8' :
	      if ( scrollable) {	          
	        scrollOffset += 30;		       
			  if (scrollOffset >= (lines.length-linesPerPage) * (font.height + font.leading)) scrollOffset = (lines.length-linesPerPage) * (font.height + font.leading);
	      }	          
	      break;
	    }		
	  }
}
