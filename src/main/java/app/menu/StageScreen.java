package app.menu;

import javax.microedition.lcdui.Graphics;

/**
 * Drives one step of a staged sequence, switching between a hint page (mode -1), an arrow page
 * (mode 1) and a content panel picked from the page type; mode is the page being left on
 * navigation, currentMode the one drawn and fed keys.
 */
public final class StageScreen extends ScreenBase
{
    private Banner banner;

    private Panel panel;

    /**
     * Type of the last content panel built by selectPanel, so leaving a hint or arrow page can go
     * back to it.
     */
    private int savedMode;

    private HintPanel hintPanel;

    private int mode;

    private ArrowPanel arrowPanel;

    private int currentMode;

    public StageScreen(GameCanvas canvas, BodyScreen body)
    {
        super(canvas, body);
        super.host.prepare();
        this.banner = new Banner();
        this.banner.totalWidth = super.host.getStepCount();
        setSoftKeys(false);
        // Clearing the history and resetting the step index here makes every entry to this screen
        // start from the first step.
        super.host.getHistory().removeAllElements();
        super.host.setStepIndex(0);

        // start on the hint page when there is one
        if (inputState.hasHintPage())
        {
            mode = -1;
            currentMode = mode;
        }
        else
        {
            currentMode = savedMode;
        }

        // selectPanel must run before syncSoftKeys, because syncSoftKeys casts panel when mode is
        // 2 or 3.
        selectPanel();
        refreshBanner();
        syncSoftKeys();
        playSound();
    }

    public final void enter() {}

    public final void exit() {}

    public final void paint(Graphics graphics)
    {
        GameCanvas.drawMenuBackground(graphics, true);
        // Page content is drawn only while the shared menu panel sprite is active; the banner
        // below is drawn either way.
        if (GameCanvas.menuPanel.sprite.active)
        {
            switch (currentMode)
            {
                case -1:
                    hintPanel.onEnter();
                    hintPanel.paint(graphics);
                    break;
                case 0:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    panel.paint(graphics);
                    // Marks the page as seen once its content panel has actually been drawn.
                    super.host.getPageState().shown = true;
                    break;
                default:
                    break;
                case 1:
                    arrowPanel.paint(graphics);
                    break;
            }
        }
        // Progress bar: the full left image is drawn first, then the right image is clipped to
        // fillWidth/totalWidth of its width, measured from the image's left edge. With a 200 px
        // image and step 3 of 10 the clip is 60 px wide. Anchor 17 is HCENTER|TOP, so the left
        // edge is at 160 - width/2.
        Banner banner1 = banner;
        graphics.setClip(0, 0, 320, 480);
        graphics.drawImage(banner1.leftImage, 160, banner1.y, 17);
        // totalWidth is the step count; a step count of zero would divide by zero here.
        graphics.setClip(160 - (banner1.leftImage.getWidth() >> 1), banner1.y, banner1.fillWidth * banner1.leftImage.getWidth() / banner1.totalWidth, banner1.leftImage.getHeight());
        graphics.drawImage(banner1.rightImage, 160, banner1.y, 17);
        graphics.setClip(0, 0, 320, 480);
    }

    public final void onTimer(long time, int delta)
    {
        switch (currentMode)
        {
            case -1:
                hintPanel.tick(time);
                break;
            case 1:
                arrowPanel.tick(time);
                break;
            // Every mode other than -1 and 1 goes to panel, so panel must be non-null whenever
            // currentMode holds a content type.
            default:
                panel.tick(time);
                break;
        }
    }

    private void refreshBanner()
    {
        banner.fillWidth = super.host.getStepIndex();
    }

    private void returnToMenu()
    {
        super.navigator.switchState(2);
        GameCanvas.setMenuFlags(16);
        super.game.playSound(GameCanvas.bellSoundId);
    }

    private void startStage()
    {
        super.navigator.switchState(0);
        GameCanvas.setMenuFlags(10);
    }

    /**
     * Builds the panel for currentMode; a hint or arrow page returns early and leaves panel null.
     * A page type not listed below also leaves panel null and mode and savedMode unchanged.
     */
    private void selectPanel()
    {
        if (panel != null)
        {
            panel = null;
        }
        // A hint or arrow object is built only when the page actually has one, so mode -1 or 1
        // without that page would leave the old object in use.
        if (inputState.hasHintPage() && currentMode == -1)
        {
            hintPanel = new HintPanel();
            hintPanel.onEnter();
            return;
        }
        if (inputState.hasArrowPage() && currentMode == 1)
        {
            arrowPanel = new ArrowPanel();
            arrowPanel.onEnter();
            return;
        }
        int type = super.host.getPageState().info.type;
        if (type == 0)
        {
            panel = new ChoiceList();
            panel.onEnter();
            mode = type;
            savedMode = mode;
        }
        else if (type == 4)
        {
            panel = new ChoiceListScreen();
            panel.onEnter();
            mode = type;
            savedMode = mode;
        }
        else if (type == 6)
        {
            panel = new ChoiceMenu();
            panel.onEnter();
            mode = type;
            savedMode = mode;
        }
        else if (type == 7)
        {
            panel = new ScrollChoiceMenu();
            panel.onEnter();
            mode = type;
            savedMode = mode;
        }
        else if (type == 2)
        {
            panel = new SelectPanel();
            panel.onEnter();
            mode = type;
            savedMode = mode;
        }
        else if (type == 3)
        {
            panel = new WheelPicker();
            panel.onEnter();
            mode = type;
            savedMode = mode;
        }
        else if (type == 5)
        {
            panel = new ResultPanel();
            panel.onEnter();
            mode = type;
            savedMode = mode;
        }
    }

    public final void onKey(char key)
    {
        switch (currentMode)
        {
            default:
                panel.onKey(key);
                break;
            case -1:
                hintPanel.onKey(key);
                break;
            case 1:
                arrowPanel.onKey(key);
                break;
        }

        // Key 1 or 2 moves forward and key 0 moves back; other keys only reach the active panel
        // above.
        switch (key)
        {
            default:
                break;
            case '\u0001':
            case '\u0002':
                setSoftKeys(false);
                // Forward is allowed from hint and arrow pages at any time, but from a content
                // page only once it is answered and the host is not locked; otherwise the soft
                // keys are only refreshed.
                if (super.host.getPageState().answered && !super.host.isInputActive() || mode == -1 || mode == 1)
                {
                    // Resets the menu panel's animation timer so the next page's transition starts
                    // over.
                    GameCanvas.menuPanel.startTime = -1L;
                    if (!super.host.isReviewMode())
                    {
                        playSound();
                    }
                    switch (mode)
                    {
                        case -1:
                            mode = savedMode;
                            currentMode = mode;
                            selectPanel();
                            break;
                        case 1:
                            // The arrow page comes after the content, so moving on goes to the
                            // next step's hint page if it has one, else its content, or back to
                            // the menu after the last step.
                            if (inputState.hasNext())
                            {
                                if (inputState.hasHintPage())
                                {
                                    mode = -1;
                                    currentMode = mode;
                                    selectPanel();
                                }
                                else
                                {
                                    currentMode = savedMode;
                                    selectPanel();
                                }
                            }
                            else
                            {
                                returnToMenu();
                            }
                            break;
                        default:
                            if (inputState.hasArrowPage())
                            {
                                mode = 1;
                                currentMode = mode;
                                selectPanel();
                                if (super.host.isReviewMode())
                                {
                                    playSound();
                                }
                            }
                            else
                            {
                                if (inputState.hasNext())
                                {
                                    // selectPanel runs before mode is switched to -1, so savedMode
                                    // already holds the new page's type when the hint page is left.
                                    selectPanel();
                                    if (inputState.hasHintPage())
                                    {
                                        mode = -1;
                                        currentMode = mode;
                                        selectPanel();
                                    }
                                    else
                                    {
                                        currentMode = savedMode;
                                    }
                                }
                                else
                                {
                                    returnToMenu();
                                }
                            }
                            break;
                    }
                }
                else
                {
                    syncSoftKeys();
                }
                break;
            case '\0':
                GameCanvas.menuPanel.startTime = -1L;
                playSound();
                switch (mode)
                {
                    // Backward order within a step is content, then arrow, then hint; going back
                    // from a hint page with no earlier step stops running and starts the stage.
                    case -1:
                        if (inputState.hasPrevious())
                        {
                            if (inputState.hasArrowPage())
                            {
                                mode = 1;
                                currentMode = mode;
                                selectPanel();
                            }
                            else
                            {
                                currentMode = savedMode;
                                selectPanel();
                            }
                        }
                        else
                        {
                            // setRunning(false) comes before startStage so the host is stopped
                            // before the navigator switches screens.
                            super.host.setRunning(false);
                            startStage();
                        }
                        break;
                    case 1:
                        mode = savedMode;
                        currentMode = mode;
                        selectPanel();
                        break;
                    default:
                        if (inputState.hasHintPage())
                        {
                            mode = -1;
                            currentMode = mode;
                            selectPanel();
                        }
                        else if (inputState.hasPrevious())
                        {
                            if (inputState.hasArrowPage())
                            {
                                mode = 1;
                                currentMode = mode;
                            }
                            else
                            {
                                currentMode = savedMode;
                            }
                            selectPanel();
                        }
                        else
                        {
                            super.host.setRunning(false);
                            startStage();
                        }
                        break;
                }
                break;
        }
        refreshBanner();
        // In review mode the menu flags are set again after navigation, because the hint and arrow
        // checks depend on the mode just reached.
        if (super.host.isReviewMode())
        {
            GameCanvas.setMenuFlags(5);
            if (inputState.hasHintPage() && mode == -1)
            {
                GameCanvas.setMenuFlags(12);
            }
            if (inputState.hasArrowPage() && mode != 1)
            {
                GameCanvas.setMenuFlags(12);
            }
        }
        syncSoftKeys();
    }

    /**
     * Soft keys are enabled on answered pages, on hint and arrow pages, and on types 2 and 3,
     * which also need a current selection; the casts require panel to be a SelectPanel or
     * WheelPicker for those modes.
     */
    private void syncSoftKeys()
    {
        if (super.host.getPageState().answered || mode == -1 || mode == 1 || mode == 3 || mode == 2)
        {
            setSoftKeys(true);
            if (mode == 3)
            {
                if (!((WheelPicker) panel).isValid())
                {
                    setSoftKeys(false);
                }
            }
            if (mode == 2 && (!((SelectPanel) panel).isValid()))
            {
                setSoftKeys(false);
            }
        }
        else
        {
            setSoftKeys(false);
        }
    }

    /**
     * Sets the soft key flags for the current page; in review mode hint and arrow pages get the
     * same flag value, 12, as the enabled state.
     */
    private void setSoftKeys(boolean multi)
    {
        if (multi)
        {
            if (!super.host.isReviewMode())
            {
                GameCanvas.setMenuFlags(12);
            }
            else
            {
                GameCanvas.setMenuFlags(5);
                if (inputState.hasHintPage() && mode == -1)
                {
                    GameCanvas.setMenuFlags(12);
                }
                if (inputState.hasArrowPage() && mode != 1)
                {
                    GameCanvas.setMenuFlags(12);
                }
            }
        }
        else
        {
            if (super.host.isReviewMode())
            {
                GameCanvas.setMenuFlags(68);
                if (inputState.hasHintPage() && mode == -1)
                {
                    GameCanvas.setMenuFlags(36);
                }
                // In review mode, pages with no arrow page and the arrow page itself keep flags 68
                // or 36 and skip the final 36.
                if (!inputState.hasArrowPage() || mode == 1)
                {
                    return;
                }
            }
            GameCanvas.setMenuFlags(36);
        }
    }

    private void playSound()
    {
        super.game.playSound(GameCanvas.pageFlipSoundId);
    }

    public final void onKeyReleased(char key)
    {
        switch (currentMode)
        {
            default:
                panel.onKeyRelease();
                break;
            case -1:
                hintPanel.onKeyRelease();
                break;
            case 1:
                arrowPanel.onKeyRelease();
                break;
        }
        syncSoftKeys();
    }

    private InputState inputState = new InputState();
}
