package app.menu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.menu.movisol.Mid;

public final class GameCanvas extends Canvas{
	
    static private byte appState = 0;

    private static final int APP_INIT = 0;
    private static final int APP_SPLASH = 1;
    private static final int APP_MENU = 2;
    private static final int APP_TEXTREADER = 3;

    static private InfoPanel infoPanel = null;
    static private byte menuType = 0;
    private static Image splashImage,
						 backgroundImage,
						 basePanelImage;

    public static FrameClock menuPanel;
    public static int pixelScaleX = 1,
					  pixelScaleY = 1;

    private static Image logoBannerImage,
						 titlePanelImage,
						 titleImage;

	// Per-language images
	private static String[] splashImageNames = {"splash_en.png", "splash_fr.png", "splash_de.png", "splash_it.png",
		"splash_es.png" };

	private static String[] titleImageNames = {"title_en.png", "title_fr.png", "title_de.png", "title_it.png",
	    "title_es.png" };


    public static BodyScreen bodyScreen = null;

    public static Sprite softKeys; // soft key icons
    private static String[] strings; // language strings (loaded from lang*.dat)
    private static KeyInput keyInput = new KeyInput("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00d16^PQRS7^TUV8^WXYZ9^*^#");
    private static Image[] menuButtonImages; // index 0 = highlighted, 1 = dimmed
    private static Sprite arrowSprite; // menu scroll arrow (animated AJO)

    public static String pageFlipSoundFile = "pageflip.mid";
    public static String bellSoundFile = "bell.mid";
    public static int pageFlipSoundId;
    public static int bellSoundId;
    private static byte menuFlags = 0;

    private static int softKeyHeight = 0;
    private static int softKeyYCopy = 0; 
	private static int softKeyWidth = 0;
	private static int softKeyY = 0;
	private static int softKeyRightX = 320 - softKeyWidth - 2;

    private static short[] itemIds; // string IDs for the currently active menu
	
	private static int firstVisibleItem = 0;
    private static int lastVisibleItem = 0;
    private static int selectedItem = 0;
	
    private byte[] savedMenuTypes = new byte[4];
	private byte[] savedMenuFlags = new byte[4];
	private byte[] savedMenuSelections = new byte[4];
    private int stackTop = -1; // menu navigation stack pointer
	
    private static int logoHeight = 0;
	private static int titleTopY = 0;
	private static int titlePanelHeight = 0;  // panel height
    private static int visibleItemCount;
	public static int contentTopY = 0;   // top of menu area (between logo + softkeys)
    private static int contentHeight = 0; // height of the menu panel
	private static int firstItemY;       // Y of first visible item
    private static int itemSpacing = 0;
    private static int arrowHeight;
    private static int arrowY;

    public static int progressValue = 0;
    public static int progressMax = 0;
    public static boolean loading = false;
	
    private Settings settings = Settings.getInstance();

    public static BitmapFont mediumFont;
    private static BitmapFont bigFont;
    public static BitmapFont smallFont;

    public GameCanvas()
    {
        super.setFullScreenMode(true);
        appState = APP_INIT;
        menuType = 0;

        // apply music preference to the settings
        this.settings.setMusicEnabled(Mid.musicEnabled);
    }
	
    public final void refreshDisplay()
    {
        if (loading)
        {
            repaint();
            serviceRepaints();
            progressValue++;
        }
    }

    private void showSplash() {
        keyInput.reset();
        loading = true;
        progressMax = 3;
        progressValue = 0;

        this.refreshDisplay();

        final String splashFileName = splashImageNames[Mid.languageIndex];
        ImageLoader.getInstance();
        splashImage = ImageLoader.loadImage(splashFileName);

        this.refreshDisplay();

        loading = false;
    }

    private void loadMenuResources()
    {
        keyInput.reset();

        if(this.softKeysLoaded)
        {
            return;
        }

        loading = true;
        progressMax = 9;
        progressValue = 0;

        this.refreshDisplay();

        ImageLoader.getInstance();
        backgroundImage = ImageLoader.loadImage("background.png");
        this.refreshDisplay();

        menuPanel = new FrameClock(new Sprite(GameUtil.loadWithRetry("menu_panel.ajo"), -1, true));
        this.refreshDisplay();

        ImageLoader.getInstance();
        basePanelImage = ImageLoader.loadImage("base_panel.png");
        this.refreshDisplay();

        softKeys = new Sprite(GameUtil.loadWithRetry("softkeys.ajo"), -1, true);
        this.refreshDisplay();

        arrowSprite = new Sprite(GameUtil.loadWithRetry("arrow.ajo"), -1, true);
        ImageLoader.getInstance();
        this.refreshDisplay();

        ImageLoader.getInstance();
        logoBannerImage = ImageLoader.loadImage("logobanner.png");
        this.refreshDisplay();

        ImageLoader.getInstance();
        titlePanelImage = ImageLoader.loadImage("title_panel.png");
        this.refreshDisplay();

        menuButtonImages = new Image[2];
        ImageLoader.getInstance();
        menuButtonImages[0] = ImageLoader.loadImage("menu_btn_on.png");
        ImageLoader.getInstance();
        menuButtonImages[1] = ImageLoader.loadImage("menu_btn_off.png");
        ImageLoader.getInstance();
        this.refreshDisplay();

        SoundPlayer.getInstance();
        pageFlipSoundId = SoundPlayer.loadSound( pageFlipSoundFile );
        SoundPlayer.getInstance();
        bellSoundId = SoundPlayer.loadSound( bellSoundFile );
        this.refreshDisplay();

        progressValue = progressMax;
        this.softKeysLoaded = true;

        loading = false;
        arrowHeight = arrowSprite.getFrameHeight(0);
        softKeyHeight = softKeys.getFrameHeight(0);
        softKeyY = softKeyYCopy = CANVAS_HEIGHT - softKeyHeight;
        itemSpacing = mediumFont.getHeight() >> 1;
        contentHeight = menuPanel.sprite.getFrameHeight(1);
        softKeyWidth = softKeys.getFrameWidth(0);
        softKeyRightX = CANVAS_WIDTH - softKeyWidth - 2;
        
    }

    private void loadLanguage(final int langIndex, final boolean newLangSelected) {
        
		if (newLangSelected) {
            Mid.languageIndex = langIndex;
            Mid.saveSettings();
        }
		strings = GameUtil.loadLines("lang" + Mid.languageCodes[Mid.languageIndex] + ".dat");     
        final String titleFileName = titleImageNames[Mid.languageIndex];
        ImageLoader.getInstance();
        titleImage = ImageLoader.loadImage(titleFileName);
        
    }

    // App state
    private boolean fontsLoaded = false;
    private boolean softKeysLoaded = false;
    private boolean paused = false;

    // Timing
    public static long elapsedTime = 0L;
    private static long splashDeadline = 0L;
    private static boolean running = false;
    private static boolean frameDirty = false;
    private static long totalTime = 0L;
	private static long lastTick;
    private static int accumulator;
    private static final int CANVAS_WIDTH = 320;
    private static final int CANVAS_HEIGHT = 480;
    private static final int TICK_INTERVAL = 30;

    public final void showNotify()
    {
        paused = false;
        if (keyInput != null)
        {
            keyInput.reset();
        }
    }

    public final void hideNotify()
    {
        paused = true;
        SoundPlayer.getInstance().stop();
        if (keyInput != null)
        {
            keyInput.reset();
        }
    }

    // ---- Rendering ----

    public final void paint(Graphics g)
    {
        if (loading)
        {
            SoundPlayer.getInstance().stop();
            g.setColor( 0xFF000000 );
            g.fillRect(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);
            // progressbar
            g.setColor( 0x67290 );
            g.fillRect(4, 474, 312, 4);
            g.setColor( 0xFF000000 );
            g.fillRect(5, 475, 310, 2);
            g.setColor( 0x67290 );
            g.fillRect(5, 475, (progressValue * 310) / progressMax, 2);

            if (appState > APP_SPLASH)
            {
                mediumFont.setFrame(1);
                mediumFont.drawString(g, strings[13], CANVAS_WIDTH >> 1, 475 - (mediumFont.height << 1), Graphics.VCENTER | Graphics.HCENTER);
                mediumFont.setFrame(1);
            }
            return;
        }
        switch (appState)
        {
            case APP_SPLASH:
                if (splashImage != null)
                {
                	g.drawImage(splashImage, 0, 0, 0);
    				int promptHeight = mediumFont.height + mediumFont.leading + 5;
                    // Text banner at the bottom of the screen
                    int textY = CANVAS_HEIGHT - promptHeight;
                    String prompt = strings[14];     
                    mediumFont.setFrame(1);
                    GameUtil.drawFade(g, 0x67290, 0xCC, 0x60, GameUtil.statePingPong, 0, textY, CANVAS_WIDTH, promptHeight); 
                    mediumFont.drawWrapped(g, prompt, 0, textY, CANVAS_WIDTH, promptHeight, 3);
                    mediumFont.setFrame(0);
                }
                return;
            case APP_MENU:
                drawMenuBackground(g, true);

                int itemY = firstItemY;
                int textOffset;
                for (int item = firstVisibleItem; item <= lastVisibleItem; ++item)
                {	
                	textOffset = mediumFont.getHeight() + (menuButtonImages[0].getHeight() - mediumFont.getHeight()) / 2;
                	if(menuType == 3)
                		mediumFont.wrap(Mid.languageNames[ item ].toCharArray(), 320);
                	else
                		mediumFont.wrap(strings[itemIds[item]].toCharArray(), 320);
                	// draw highlight button
                    if (item == selectedItem)
                    {
                        drawMenuButton(g, 0, itemY);
                    }
                    // draw text

                    g.setClip(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);
                    
                    if(menuType == 3)
                    {
                    	mediumFont.setFrame(0);
                    	
                    	if(item != selectedItem)
                    	{
                    		mediumFont.setFrame(1);
                    		drawMenuButton(g, 1, itemY);
                    	}
                    	mediumFont.drawString(g, Mid.languageNames[ item ], 160, itemY + textOffset, Graphics.HCENTER);
                    }
                    else
                    {    	
                    	mediumFont.setFrame(0);
                    	
                    	if(item != selectedItem)
                    	{
                    		mediumFont.setFrame(1);
                    		drawMenuButton(g, 1, itemY);
                    	}
                    	if(itemIds[item] == 9 && Mid.languageIndex == 4)
                    		strings[itemIds[item]] = "S\u00ed";
                    	else if(itemIds[item] == 9 && Mid.languageIndex == 3)
                    		strings[itemIds[item]] = "S\u00ec";
                    	mediumFont.drawString(g, strings[itemIds[item]], 160, itemY + textOffset, Graphics.HCENTER);
                    }
                    	
                    itemY += menuButtonImages[0].getHeight() + itemSpacing;
                }

                // draw up/down arrows if scrolling
                if (firstVisibleItem > 0)
                {
                    arrowY = contentTopY + arrowHeight;
                    arrowSprite.drawFrame(g, 0, elapsedTime, 160 - (arrowSprite.getFrameWidth(0) >> 1), arrowY + 4, 0, true);
                }
                if (lastVisibleItem < itemIds.length - 1)
                {
                    arrowSprite.drawFrame(g, 1, elapsedTime, 160 - (arrowSprite.getFrameWidth(0) >> 1), contentTopY + contentHeight - arrowHeight - 4, 0, true);
                }

			drawSoftKeys(g, menuFlags);
			return;
            case APP_TEXTREADER:
                bodyScreen.drawState(g);
                drawSoftKeys(g, menuFlags);
                break;
            default:
                break;
        }

    }

    public static void drawMenuBackground(Graphics graphics, boolean vertCenter)
    {
        graphics.drawImage(backgroundImage, 0, 0, 0);
        // Draw title panel
        graphics.drawImage(titlePanelImage, 160, titleTopY, 17);
        if(menuType != 1 && menuType != 0)
        {
            String titleText = String.valueOf(strings[menuType]);
            bigFont.setFrame(1);
            int textOffset = bigFont.getHeight() + (titleImage.getHeight() - bigFont.getHeight()) / 2;
            bigFont.drawString( graphics, titleText, 160, titleTopY + textOffset, Graphics.HCENTER);
        }
        else
        {
            graphics.drawImage(titleImage, 160, titleTopY, 17);
        }
        // Draw the menu panel
        if(BodyScreen.currentScreenId == 1)
        {
            int panelY = contentTopY + (menuPanel.sprite.getFrameHeight(1) >> 1);
            FrameClock panel = menuPanel;
            // start the panel animation on its first drawn frame
            if (-1L == panel.startTime)
            {
                panel.startTime = elapsedTime;
            }
            panel.sprite.drawFrame(graphics, 0, elapsedTime - panel.startTime, CANVAS_WIDTH >> 1, panelY, 0, false);
        }
        else
        {
            int panelY = contentTopY + (menuPanel.sprite.getFrameHeight(0) >> 1);
            menuPanel.sprite.drawFrame(graphics, 0, 160, panelY, 0);
        }
        // Draw info panel content if active
        if(menuType != 1 && menuType != 0)
        {

            if(menuType == 5)
            {
                smallFont.setFrame(1);
                infoPanel.paint(graphics);
            } else
            if(menuType == 6)
            {
                drawTextBlock(graphics, strings[8], mediumFont);
            } else
            if(menuType == 7)
            {
                drawTextBlock(graphics, new StringBuffer().append(strings[17]).append(strings[18]).append(strings[19]).toString(), smallFont);
            }
        }
        graphics.drawImage(basePanelImage, 0, CANVAS_HEIGHT - basePanelImage.getHeight(), 20);
        graphics.drawImage(logoBannerImage, 160, 4, 17);
    }

    /** Draw wrapped text inside the menu panel, vertically centered when it fits */
    private static void drawTextBlock(Graphics graphics, String text, BitmapFont font)
    {
        font.setFrame(1);
        int margin = menuPanel.sprite.getFrameHeight(10) / 2;
        int availableHeight = menuPanel.sprite.getFrameHeight(0) - margin;
        int textWidth = menuPanel.sprite.getFrameWidth(0) - margin / 2 - 18;
        int textX = CANVAS_WIDTH - textWidth >> 1;
        int textY = contentTopY + 19;
        short[][] lines = font.wrap(text.toCharArray(), textWidth);
        int textHeight = font.getHeight() * lines.length + 19;
        if (availableHeight > textHeight)
        {
            textY = contentTopY + (availableHeight - textHeight) / 2;
        }
        font.drawLines(graphics, text.toCharArray(), lines, textX, textY, textWidth, 1, 0, 10);
    }

    /** Draw menu button image: 0=highlighted, 1=dimmed */
    private static void drawMenuButton(Graphics g, int state, int y)
    {
        g.drawImage(menuButtonImages[state], 160, y, 17);
    }

    
    /** Draw the soft key icons selected by the bits of mask */
    private static void drawSoftKeys(Graphics g, int mask)
    {
        if ((mask & 1) == 1 && BodyScreen.currentScreenId == 1)
        {
            softKeys.drawFrame(g, 0, softKeyRightX, softKeyY, 0 );
        }
        else if ((mask & 1) == 1)
        {
            softKeys.drawFrame(g, 0, 2, softKeyY, 0 );
        }
        if ((mask & 2) == 2)
        {
            if (appState != APP_TEXTREADER)  softKeys.drawFrame(g, 1, softKeyRightX, softKeyY, 0 );
            else softKeys.drawFrame(g, 1, 2, softKeyY, 0 );
        }
        if ((mask & 4) == 4)
        {
        	softKeys.drawFrame(g, 2, 2, softKeyY, 0 );
        }
        if ((mask & 8) == 8)
        {
            softKeys.drawFrame(g, 3, softKeyRightX, softKeyY, 0 );
        }
        else if ((mask & 32) == 32)
        {
            softKeys.drawFrame(g, 5, softKeyRightX, softKeyY, 0 );
        }
        else if ((mask & 64) == 64)
        {
            softKeys.drawFrame(g, 6, softKeyRightX, softKeyY, 0 );
        }
        else if ((mask & 16) == 16)
        {
            softKeys.drawFrame(g, 4, softKeyRightX, softKeyY, 0 );
        }
    }

    public static void setMenuFlags(int flags){
        menuFlags = (byte)flags;
    }

    /** Navigate to a new menu, pushing the current one when bit 1 of flags is set */
    public final void openScreen(byte newMenuType, byte flags)
    {

        if ((flags & 2) == 2)
        {
            // Push current menu state onto the navigation stack
            stackTop++;
            savedMenuTypes[stackTop] = menuType;
            savedMenuFlags[stackTop] = menuFlags;
            savedMenuSelections[stackTop] = (byte)(firstVisibleItem << 4);
            savedMenuSelections[stackTop] |= (selectedItem & 15);
        }
        else
        {
            stackTop = -1; // clear nav stack
        }

        selectedItem = 0;
        firstVisibleItem = 0;
        menuType = newMenuType;
        itemIds = ItemTable.menus[newMenuType];
        menuFlags = (byte)flags;

        layoutMenu();

    }

    private void resetToStart()
    {
        splashImage = null;
        keyInput.reset();
        advanceLanguage();
        openScreen((byte)0, (byte)1);
    }
    
    /** Load the selected language and leave the init or splash state; without a language, open the language menu. */
	private void advanceLanguage() {
		if(Mid.languageIndex != -1)
		{
			 System.out.println("langId = " + Mid.languageIndex + "= appState = " + appState);
			 this.loadLanguage(Mid.languageIndex, true);
			 if(GameCanvas.appState == APP_INIT)
			 {
				 this.showSplash();
				GameCanvas.appState = APP_SPLASH;
				GameCanvas.splashDeadline = GameCanvas.elapsedTime + 5000L;	
			 }
			 else if(GameCanvas.appState == APP_SPLASH)	
			 {
					GameCanvas.appState = APP_MENU;
					this.loadMenuResources();
			 }
		}
		else // No language selected yet
		{
			Mid.languageIndex = 0;
			this.loadLanguage(Mid.languageIndex, false);
			this.loadMenuResources();
			 
			this.openScreen((byte) 3, (byte)1);
			 
			 appState = APP_MENU;
		}
		keyInput.reset();
		
	}
    /**
     * Set the current app state (APP_INIT, APP_SPLASH, APP_MENU, etc).
     *
     * @param state one of the APP_* state constants
     */
    public static void setAppState( byte state ) {
        GameCanvas.appState = state;
    }


    /** Pop back to parent menu from the navigation stack */
    private void popMenu()
    {
        firstVisibleItem = savedMenuSelections[stackTop] >> 4;
        menuType = savedMenuTypes[stackTop];
        selectedItem = savedMenuSelections[stackTop] & 15;
        itemIds = ItemTable.menus[savedMenuTypes[stackTop]];
        menuFlags = savedMenuFlags[stackTop];

        layoutMenu();
        stackTop--;
    }


    /** Calculate layout dimensions for the current menu (content centered between logo/title and softkeys) */
    private void layoutMenu()
    {
        logoHeight = GameCanvas.logoBannerImage.getHeight();
        titlePanelHeight = GameCanvas.titlePanelImage.getHeight();
        titleTopY = 4 + logoHeight + 4;
        int nextTopY =  titleTopY + titlePanelHeight;
        contentTopY = nextTopY + ((CANVAS_HEIGHT - nextTopY - softKeys.getFrameHeight(0)) - contentHeight >> 1);

        visibleItemCount = (contentHeight - 2 * arrowHeight) / (menuButtonImages[0].getHeight() + itemSpacing);

        if (visibleItemCount > itemIds.length)
        {
            visibleItemCount = itemIds.length;
        }

        int totalHeight = visibleItemCount * menuButtonImages[0].getHeight() + (visibleItemCount - 1) * itemSpacing;
        firstItemY = contentTopY + (contentHeight - totalHeight) / 2;

        GameCanvas.clampLastItem(itemIds.length);
    }


    private static void clampLastItem(int itemCount)
    {
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

        if (lastVisibleItem > (itemCount - 1))
        {
            lastVisibleItem = itemCount - 1;
        }
    }

    public final void playSound(final int id) {
        if (Mid.soundEnabled && !this.paused) {
            SoundPlayer.getInstance().stop();
            SoundPlayer.getInstance().play(id, false);
        }
    }

    // ---- Key Events ----

    public final void keyPressed(final int keyCode) {
        if (loading) {
            return;
        }
        keyInput.keyPressed(keyCode);
    }

    public final void keyReleased(final int keyCode) {
        if (loading) {
            return;
        }
        keyInput.keyReleased(keyCode);
    }

    public final void pointerPressed(final int x, final int y) {
    }

    public final void pointerReleased(final int x, final int y) {
    }

    public final void pointerDragged(final int x, final int y) {
    }

    private void handleKeys() {
        while (keyInput.hasEvents) {
            final char key = keyInput.nextKey();
            if (keyInput.eventType == 1) {
                return;
            }
            switch (key) {
                case '\0':
                case '\u0002':
                case '5': {
                    if (menuType == 6) {
                        running = false;
                        continue;
                    }
                    
					if (menuType == 7) {
                        try {
	                        Mid.instance.platformRequest(Mid.platformUrl);
	                        running = false;
	                        frameDirty = false;
	                        keyInput.reset();
	                        SoundPlayer.getInstance().stop();
	                        GameCanvas.appState = -1;
	                        Mid.instance.quit();
	                        continue;
                        }
                        catch (Exception ex) {
                            continue;
                        }
                    }
                    
                    if (menuType != 5) {
					    final short itemId = itemIds[GameCanvas.selectedItem];
                        if (menuType == 3) {
                            this.loadLanguage(GameCanvas.selectedItem, true);
						    if (this.stackTop < 0) {
                                this.showSplash();
                                GameCanvas.splashDeadline = GameCanvas.elapsedTime + 5000L;
                                GameCanvas.appState = APP_SPLASH;
                                GameCanvas.menuType = 0;
							    continue;
                            }
                            this.popMenu();
                            continue;
                        }
                        switch (itemId) {
                            case 1: {
                                keyInput.reset();
                                GameCanvas.appState = APP_TEXTREADER;
                                GameCanvas.bodyScreen = new BodyScreen(this);
                                this.openScreen((byte)1, (byte)10);
                                GameCanvas.bodyScreen.switchState(0);
                                continue;
                            }
                            case 2: {
                                this.openScreen((byte)2, (byte)3);
                                continue;
                            }
                            
							case 3: {
                                this.openScreen((byte)3, (byte)3);
                                continue;
                            }
                            
							case 4: {
                                this.openScreen((byte)4, (byte)3);
                                continue;
                            }
                            
							case 5: {
                                this.openScreen((byte)5, (byte)2);
                                if (GameCanvas.infoPanel == null) {
                                    GameCanvas.infoPanel = new InfoPanel();
                                }
                                
                                final BitmapFont font = GameCanvas.smallFont;
                                font.setFrame(1);
                                final int margin = menuPanel.sprite.getFrameHeight(10) / 2;
                                final int availableHeight = menuPanel.sprite.getFrameHeight(0) - margin;
                                final int textW = menuPanel.sprite.getFrameWidth(0) - margin / 2 - 9;
                                final String aboutText = GameUtil.replaceAll(strings[16], "[[BUNDLEVERSION]]", " " + Mid.version);
                                final int panelX = (CANVAS_WIDTH - textW >> 1);
                                final int dimPanelTop = GameCanvas.contentTopY;
                                final short[][] textLines = font.wrap(aboutText.toCharArray(), textW);
                                final int textHeight = (font.getHeight() + font.getLeading()) * textLines.length + 19;
                                final int panelTop;
                                if (availableHeight > textHeight) {
                                    panelTop = dimPanelTop + (availableHeight - textHeight) / 2 - 19;
                                    GameCanvas.infoPanel.scrollable = false;
                                }
                                else {
                                    panelTop = dimPanelTop + 9;
                                }
                                
                                GameCanvas.infoPanel.setBounds(panelX, panelTop, textW, availableHeight);
                                GameCanvas.infoPanel.setText(font, aboutText);
                                continue;
                            }
                            
							case 6: {
                                this.openScreen((byte)6, (byte)3);
                                continue;
                            }

                            case 7: {
                                this.openScreen((byte)7, (byte)3);
                                continue;
                            }

                            case 9: {
                                Mid.soundEnabled = true;
                                this.popMenu();
                                continue;
                            }
                            
							case 10: {
                                Mid.soundEnabled = false;
                                this.popMenu();
								continue;
                            }
                            
							case 11: {
                                this.settings.setMusicEnabled(true);
                                Mid.musicEnabled = true;
                                Mid.saveSettings();
                                this.popMenu();
                                continue;
                            }
                            
							case 12: {
                                this.settings.setMusicEnabled(false);
                                Mid.musicEnabled = false;
                                Mid.saveSettings();
                                this.popMenu();
                                continue;
                            }

                            default:
                                continue;
                        }
                    }
                    
                    continue;
                }
                case '\u0001': {
                    switch (appState) {
                        case APP_MENU: {
                            if (stackTop >= 0)
                            {
                                popMenu();
                            }
                            continue;
                        }
                        default:
                            continue;
                    }
                }
                case '\u0005':
                case '2': {
                    if (menuType == 5) {
                        GameCanvas.infoPanel.onKey(key);
                    }
                    final int previousItem = GameCanvas.selectedItem - 1;
                    GameCanvas.selectedItem = (previousItem >= 0) ? previousItem : 0;
                    if (GameCanvas.selectedItem <= GameCanvas.firstVisibleItem) {
                        final int previousFirst = GameCanvas.firstVisibleItem - 1;
                        GameCanvas.firstVisibleItem = ((previousFirst >= 0) ? previousFirst : 0);
                        GameCanvas.clampLastItem(itemIds.length);
                    }
                    continue;
                }
                case '\u0006':
                case '8': {
                    if (menuType == 5) {
                        GameCanvas.infoPanel.onKey(key);
                    }
                    final int length = itemIds.length;
                    if (length != 0) {
                        final int nextItem = GameCanvas.selectedItem + 1;
                        GameCanvas.selectedItem = (nextItem < length) ? nextItem : (length - 1);
                    }
                    if (GameCanvas.selectedItem >= GameCanvas.lastVisibleItem && length > GameCanvas.lastVisibleItem + 1) {
                        final int nextFirst = GameCanvas.firstVisibleItem + 1;
                        final int lastFirst = length - GameCanvas.visibleItemCount;
                        GameCanvas.firstVisibleItem = ((nextFirst < lastFirst) ? nextFirst : lastFirst);
                        GameCanvas.clampLastItem(length);
                    }
                    continue;
                }
                default:
                    continue;
            }
        }
    }

    public final void runGameLoop() {
        keyInput.reset();
        GameCanvas.lastTick = System.currentTimeMillis();
        GameCanvas.accumulator = 0;
        GameCanvas.running = true;
        while (GameCanvas.running) {
            GameCanvas.frameDirty = false;
            final long previous = GameCanvas.accumulator;
            final long now = System.currentTimeMillis();
            final long delta = now - GameCanvas.lastTick;
            GameCanvas.lastTick = now;
            GameCanvas.totalTime += delta;
            // after a long stall, re-notify the canvas
            if (delta > 7000L && Mid.canvas != null) {
                Mid.canvas.hideNotify();
                Mid.canvas.showNotify();
            }
            GameCanvas.accumulator = (int)(previous + (delta < 60L ? delta : 60L));
            while (GameCanvas.accumulator >= TICK_INTERVAL && GameCanvas.running) {
                GameCanvas.frameDirty = true;
                if (!this.paused) {
                    GameCanvas.elapsedTime += TICK_INTERVAL;
                    if (keyInput != null) {
                        switch (GameCanvas.appState) {
                            case APP_SPLASH: {
                                char key;
                                while (keyInput.hasEvents && (key = keyInput.nextKey()) != '\u0001') {
                                    switch (key) {
                                        case '\u0002':
                                        case '5': {
                                            this.resetToStart();
                                            continue;
                                        }
                                        default:
                                            continue;
                                    }
                                }
                                break;
                            }
                            case APP_MENU: {
                                this.handleKeys();
                                break;
                            }
                            case APP_TEXTREADER: {
                                while (keyInput.hasEvents) {
                                    final char key = keyInput.nextKey();
                                    if (keyInput.eventType == 0) {
                                        GameCanvas.bodyScreen.keyPressed( key);
                                    }
                                    if (keyInput.eventType == 1) {
                                        GameCanvas.bodyScreen.keyReleased( key);
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        keyInput.eventType = -100;
                    }
                    switch (GameCanvas.appState) {
                        case APP_INIT: {
                            if (!this.fontsLoaded) {
                                GameCanvas.loading = true;
                                GameCanvas.progressMax = 4;
                                GameCanvas.progressValue = 0;
                                this.refreshDisplay();
                                ImageLoader.getInstance();
                                this.refreshDisplay();
                                GameCanvas.smallFont = new BitmapFont(GameUtil.loadWithRetry("font_small.ajo"), -1);
                                ImageLoader.getInstance();
                                this.refreshDisplay();
                                GameCanvas.mediumFont = new BitmapFont(GameUtil.loadWithRetry("font_medium.ajo"), -1);
                                ImageLoader.getInstance();
                                this.refreshDisplay();
                                GameCanvas.bigFont = new BitmapFont(GameUtil.loadWithRetry("font_big.ajo"), -1);
                                ImageLoader.getInstance();
                                this.refreshDisplay();
                                GameCanvas.progressValue = GameCanvas.progressMax;
                                this.refreshDisplay();
                                GameCanvas.loading = false;
                                this.fontsLoaded = true;
                            }
							this.advanceLanguage();
							break;
                        }
                        case APP_SPLASH: {
                            if (GameCanvas.elapsedTime > GameCanvas.splashDeadline) {
                                this.resetToStart();
                            }
                            break;
                        }
                        case APP_TEXTREADER: {
                            if (GameCanvas.bodyScreen != null) {
                                GameCanvas.bodyScreen.updateState(GameCanvas.elapsedTime, 0);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                GameCanvas.accumulator -= TICK_INTERVAL;
            }
            if (GameCanvas.frameDirty) {
                this.repaint();
                this.serviceRepaints();
            }
            try {
                Thread.sleep(5L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        keyInput.reset();
    }
}
