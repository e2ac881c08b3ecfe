/*
 * Shows the current page's text in a scrolling InfoPanel sized from the menu panel's sprite
 * frames, and hands it the keys. tick marks the page answered once its shown flag is set.
 */
package app.menu;

import javax.microedition.lcdui.Graphics;

/** Page type 5: the page's text in a scrolling panel; the page counts as answered once shown. */
public final class ResultPanel extends Panel {
	private InfoPanel infoPanel;

	public final void onEnter() {
		int margin = GameCanvas.menuPanel.sprite.getFrameHeight(10);
		int textWidth = GameCanvas.menuPanel.sprite.getFrameWidth(0) - margin / 2 - 18;
		// Because - binds tighter than >>, x is (320 - textWidth) >> 1. For example, a frame 0
		// width of 300 and a frame 10 height of 20 give 300 - 10 - 18 = 272, so x = 24.
		infoPanel.setBounds(320 - textWidth >> 1, GameCanvas.contentTopY, textWidth, GameCanvas.menuPanel.sprite.getFrameHeight(1) - margin);
		infoPanel.setText(GameCanvas.smallFont, owner.getPageState().text);
	}

	public final void onText(String text) {
	}

	public final void loadResources() {
		infoPanel = new InfoPanel();
	}

	public final void paint(Graphics g) {
		GameCanvas.smallFont.setFrame(1);
		infoPanel.paint(g);
	}

	public final void tick(long time) {
		if (owner.getPageState().shown) {
			owner.getPageState().setValid(true);
		}
	}

	public final void onKey(char key) {
		infoPanel.onKey(key);
	}

	public final void onKeyRelease() {
	}
}
