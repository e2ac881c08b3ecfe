package app.menu;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// the recipe screen information is static, only the graphics are loaded in

public final class RecipeScreen extends ScreenBase {
	private Settings dataStore;
	private static boolean showArrows = false;	
		
	private static int viewHeight = 0;
	private static int screenWidth = 0;
	private static int pageStep = 0;
	private static int gap;
	private static int padding;
	private static int textWidth;
	
	private static Sprite arrowImage;
	private static int arrowWidth;
	private static int arrowHeight;
	private static int arrowX = 0;
	private static int topY;
	private static int topPadding;
	
	private static int viewTop = 0;
	private static int viewBottom = 0;
	
	private static String title;
	private static String body;
	private static short[][] titleLines;
	private static short[][] bodyLines;	
	private static int titleHeight;
	private static int bodyHeight;	
	private static int scrollY;	
	private static int originY;
	
	private static int contentHeight;
	private static int availableHeight;
	
	private static int panelHeight; 
	  
	public RecipeScreen(GameCanvas parent, BodyScreen bodyScreen) {
	    super(parent, bodyScreen);
	    
	    dataStore = Settings.getInstance();
	    
	    RecipeScreen.gap  = 19;
	    padding = 9;
	    topPadding = RecipeScreen.gap;
	    
	    viewHeight = GameCanvas.menuPanel.sprite.getFrameHeight(1) - gap;
	    panelHeight = GameCanvas.menuPanel.sprite.getFrameHeight(1);
	    screenWidth = GameCanvas.menuPanel.sprite.getFrameWidth(0);	  	 
	    textWidth = screenWidth - (padding << 1);
	    pageStep = viewHeight / 10;
	    availableHeight = viewHeight;
	    originY = GameCanvas.contentTopY;	    	    
	    
	    String key = "R" + findBestIndex();
	    
	    title = dataStore.getString(key);
	    key += "Description";
	    body = dataStore.getString(key);	    	   	    

	    // heights
	    titleLines = GameCanvas.mediumFont.wrap(title.toCharArray(), textWidth);
	    bodyLines = GameCanvas.smallFont.wrap(body.toCharArray(), textWidth);	    	    

	    titleHeight = (GameCanvas.mediumFont.getHeight() + GameCanvas.smallFont.getLeading()) * titleLines.length;
	    bodyHeight = (GameCanvas.smallFont.getHeight() + GameCanvas.smallFont.getLeading()) * bodyLines.length;
	    contentHeight = titleHeight + gap + bodyHeight + gap;	    	    
	    
	    showArrows = false;
	    if(availableHeight < contentHeight) {
	      // recipe does not fit in view area => enable scrolling
	      showArrows = true;	     
	      scrollY = originY + gap;				// scrollY starts from the top of the panel
	    } else	    		
	      scrollY = originY + ((availableHeight - contentHeight) / 2);	     	    		    	

	    if(showArrows) {
	      arrowImage = new Sprite(GameUtil.loadWithRetry("arrow.ajo"), -1, true);
	      ImageLoader.getInstance();

	      arrowWidth = arrowImage.getFrameWidth(0);
	      arrowHeight = arrowImage.getFrameHeight(0);
	      
	      topY = GameCanvas.contentTopY;
	      arrowX = 320 - arrowHeight;
	    } 	    	    
	  }

	  public final void enter() { }

	  public final void exit() {
	  }

	  public final void paint(Graphics graphics) {
	    // draw the menu background
	    GameCanvas.drawMenuBackground(graphics, true);
	    
	    // paint the recipe body with respect to the currently paintable region on the Y axis
	    
	    viewTop = GameCanvas.contentTopY + padding;	    
	    viewBottom = GameCanvas.contentTopY + viewHeight;
	    graphics.setClip(0, viewTop, 320, viewHeight);
	    	    
	    int x = (320 - textWidth) >> 1;
	    GameCanvas.mediumFont.setFrame(1);
	    GameCanvas.mediumFont.drawLines(graphics, title.toCharArray(), titleLines, x, scrollY + 10, textWidth, Graphics.HCENTER, 0, titleLines.length);
	    int bodyY = scrollY + titleHeight + gap;	    
	    GameCanvas.smallFont.setFrame(1);
	    GameCanvas.smallFont.drawLines(graphics, body.toCharArray(), bodyLines, x, bodyY, textWidth, Graphics.HCENTER, 0, bodyLines.length);
	        	    
	    // paint the up and down arrows overlay 
	    if (showArrows) {
	      // draw up arrow unless we are showing the beginning of the recipe
	      if (scrollY < originY + gap) {
	    	  arrowImage.drawFrame(graphics, 0, GameCanvas.elapsedTime, arrowX, topY + topPadding + arrowWidth, 0, true);
	      }	      
	      // draw down arrow unless we are showing the end of the recipe
	      if (scrollY + contentHeight > viewBottom)	         
	        arrowImage.drawFrame(graphics, 1, GameCanvas.elapsedTime, arrowX, topY + panelHeight - topPadding - padding - (arrowWidth / 2), 0, true);
	    }

	    graphics.setClip(0, 0, 320, 480);
	   }	

	  public final void onTimer(long elapsedMillis, int elapsedTicks) {
	    GameCanvas.setMenuFlags(16);
	  }

	  public final void onKey(char keyCode) {
	    switch(keyCode) {
	    case '\u0000':
	    case '\u0002':
	    case '5':
	    case '\u0003':
	    case '4':
	    case '\u0004':
	    case '6':
	      // disable default behaviour by doing nothing
	      break;

	    case '\u0001' :
	      BodyScreen.currentScreenId = 0;
	      GameCanvas.setAppState((byte) 2);	 
	      game.openScreen((byte) 0, (byte) 1);
	      break;

	    case '\u0005':
	    case '2': 
	      if (showArrows) 
	        // stop at the top of the view
	        if (scrollY < viewTop)
	          scrollY += pageStep;
	      break;

	    case '\u0006':
	    case '8': 
	      if (showArrows) 
	        if (scrollY + contentHeight > viewBottom)
	          scrollY -= pageStep;
	      break;
	    }
	  }

	  public final void onKeyReleased(char keyChar) {
	    // nothing needed
	  }
	  
	  
	  private int findBestIndex(){
		  
		  Vector recipes = dataStore.getChoices();
		  
		  int bestPosition = 0, maxValue = 0, currentValue = 0;
		  Vector arrayKey=new Vector();
		  
		  
		for (int i=0; i<recipes.size(); i++ ) {
			ChoiceModel choice = (ChoiceModel)recipes.elementAt(i);
			Vector ingredients;
			ingredients = splitIngredients(choice.selectedChoice);
			
			for (int j=0; j<ingredients.size(); j++){
				if (arrayKey.size()<ingredients.size()) {
					arrayKey.addElement("0");
				}
				arrayKey.setElementAt(new Integer( Integer.parseInt(arrayKey.elementAt(j).toString())+ Integer.parseInt( ingredients.elementAt(j).toString()) ), j);
				currentValue = Integer.parseInt(arrayKey.elementAt(j).toString());
				System.out.println("the corrent value"+currentValue+"");
				if (currentValue>maxValue){
					maxValue = currentValue;
					bestPosition=j;
					System.out.println("Setting position" +bestPosition+"");
				}
			}			
		}
		
		return ++bestPosition; // return the position of the index plus 1
	  }
	  
	  private static Vector splitIngredients(Choice choice){
		  Vector ingredients = new Vector();
		  int index; //  just the index
		  String aux= choice.values + ",";
		  while(aux.indexOf(",")!=-1  ) {  			
			  index = aux.indexOf(",");
			  ingredients.addElement(aux.substring(0,index));
			  aux=aux.substring(index+1);			    			  
		   	}
		  return ingredients;
	  }
}
