package app.menu;

import javax.microedition.lcdui.Graphics;

import app.menu.movisol.Mid;

public final class HomeScreen extends ScreenBase {
  private InfoPanel textView;

  public HomeScreen(GameCanvas parent, BodyScreen bodyScreen) {
    super(parent, bodyScreen);
  }

  public final void enter() {     
	GameCanvas.loading = true;	
    GameCanvas.progressMax = 3;
    GameCanvas.progressValue = 0;            
    
    game.refreshDisplay();
    
	// read data from storage
	host.load();
	game.refreshDisplay();

	//get the correct labels based on the language selected.
    host.loadLabels(Mid.languageCodes[Mid.languageIndex]);
   
    Settings.setLabels(host.getLabels());     
    
    // set up the bounds depending on whether the text would overflow the screen or not
    
    textView =new InfoPanel();

    BitmapFont f = GameCanvas.smallFont;
    String informationText;
    short[][] tmpLines = null;
    int padding = GameCanvas.menuPanel.sprite.getFrameHeight(10) / 2;
    int panelHeight = GameCanvas.menuPanel.sprite.getFrameHeight(0) - padding;
    
    int textAreaWidth = GameCanvas.menuPanel.sprite.getFrameWidth(0), xOffset = 0, yOffset = 0;
    textAreaWidth -= 18;
    xOffset = 320 - textAreaWidth >> 1;
    
    informationText = host.getString("homeWebBody");
    tmpLines = f.wrap(informationText.toCharArray(), textAreaWidth);
      
    int outerTextHeight = (f.getHeight() + f.getLeading()) * tmpLines.length + (2 * 9);
    yOffset = GameCanvas.contentTopY;
    if(panelHeight > outerTextHeight) {    
    	yOffset = GameCanvas.contentTopY + ((panelHeight - outerTextHeight) / 2) - 38;    	
      if(yOffset < GameCanvas.contentTopY + 9) yOffset = GameCanvas.contentTopY;                      
      textView.scrollable = false;
    }    
    f.setFrame(1);
    textView.setBounds(xOffset, yOffset, textAreaWidth, panelHeight);
    textView.setText(f, informationText);
      
    game.refreshDisplay(); 
    
    GameCanvas.progressValue = GameCanvas.progressMax;    
    game.refreshDisplay();
  
    GameCanvas.loading = false;
    
  }

  public final void exit() {}

  public final void paint(Graphics g) {    
	GameCanvas.drawMenuBackground(g, true);    
    textView.paint(g);
  }

  public final void onTimer(long elapsedMillis, int elapsedTicks) {
    GameCanvas.setMenuFlags(10);
  }

  public final void onKeyReleased(char keyCode) {
	    // nothing needed
  }
  
  public final void onKey(char keyCode) {
    textView.onKey(keyCode);
    switch(keyCode) {
    case '\u0000' :
      GameCanvas.setAppState((byte) 2);
      game.openScreen((byte) 0, (byte) 1);
      navigator.switchState(-1);
      return;

    case '\u0001' :
      navigator.switchState(1);
      break;
    case '\u0003' :
    case '4' :
    case '\u0004' :
    case '6' :
    case '\u0005' :
    case '2' :
    case '\u0006' :
    case '8' :      
    	return;
    }
  }
}
