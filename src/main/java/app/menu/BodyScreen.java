/*
 * Owns the one active ScreenBase and forwards timer ticks, painting and key presses to it.
 * switchState exits the old screen, clears ScreenBase.active and builds the screen for ids 0 to 2.
 * Any other id leaves no screen, so drawState paints a black NULL STATE frame.
 */
package app.menu;

import javax.microedition.lcdui.Graphics;

public final class BodyScreen {
    public static int currentScreenId = -1;
    private GameCanvas gameCanvas = null;
    private ScreenBase currentState = null;

    BodyScreen(GameCanvas canvas) {
        this.gameCanvas = canvas;
    }

    final void updateState(long elapsedTime, int sequenceNumber) {
        if (this.currentState != null) {
            // The sequence number is not passed on; the screen always gets 0.
            this.currentState.onTimer(elapsedTime, 0);
        }
    }

    final void drawState(Graphics g) {
        // The screen itself is painted only while ScreenBase.active is true, and switchState
        // clears it. Exceptions from paint are printed and dropped, leaving the frame partly
        // drawn.
        if (this.currentState != null && ScreenBase.active) {
            try {
                this.currentState.paint(g);
                return;
            }
            catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        g.setColor(0);
        g.fillRect(0, 0, 320, 480);
        g.setColor(16777215);
        g.drawString("NULL STATE", 160, 240, 0);
    }

    public final void switchState(int stateId) {
        // Recorded even for an id that builds no screen.
        currentScreenId = stateId;
        if (this.currentState != null) {
            this.currentState.exit();
            ScreenBase.active = false;
            this.currentState = null;
        }
        switch (stateId) {
            case 0: {
                this.currentState = new HomeScreen(this.gameCanvas, this);
                break;
            }
            case 1: {
                this.currentState = new StageScreen(this.gameCanvas, this);
                break;
            }
            case 2: {
                this.currentState = new RecipeScreen(this.gameCanvas, this);
            }
        }
    }

    public final void keyPressed(char key) {
        if (this.currentState != null) {
            this.currentState.onKey(key);
        }
    }

    public final void keyReleased(char key) {
        if (this.currentState != null) {
            this.currentState.onKeyReleased(key);
        }
    }
}
