/*
 * Shows the current page's hint text on a shared post-it image, with text layout, painting and key
 * handling passed to a static InfoPanel. Every paint sets the InfoPanel's bounds and text again
 * from the menu sprite's frame sizes, so the post-it and text follow those frames. paint and onKey
 * need loadResources to have run first, and paint needs the text from onEnter.
 */
package app.menu;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HintPanel
extends Panel {
    private static InfoPanel infoPanel;
    private String text;
    private static Image postitImage = null;

    public final void onEnter() {
        PageState entry = this.owner.getPageState();
        this.text = entry.hint.text;
    }

    public final void onText(String string) {
    }

    /**
     * The post-it is static, so it is built once and shared by every HintPanel; each HintPanel
     * starts from a new InfoPanel, unscrolled. The post-it is scaled to the panel width minus half
     * the margin, by the panel height minus the margin.
     */
    public final void loadResources() {
        if (postitImage == null) {
            ImageLoader.getInstance();
            postitImage = ImageLoader.loadImage("postit.png");
            int panelHeight = GameCanvas.menuPanel.sprite.getFrameHeight(1);
            int margin = GameCanvas.menuPanel.sprite.getFrameHeight(10);
            int panelWidth = GameCanvas.menuPanel.sprite.getFrameWidth(0);
            postitImage = GameUtil.scaleImage(postitImage, panelWidth - margin / 2, panelHeight - margin);
        }
        infoPanel = new InfoPanel();
    }

    public final void paint(Graphics graphics) {
        BitmapFont bitmapFont = GameCanvas.smallFont;
        int contentY = GameCanvas.contentTopY;
        int margin = GameCanvas.menuPanel.sprite.getFrameHeight(10);
        int height = GameCanvas.menuPanel.sprite.getFrameHeight(1) - margin;
        int width;
        // The post-it is the panel width minus half the margin, and the text is 18 narrower. With
        // frame width 300 and margin 20 that gives 290 and 272, and textX becomes (320 - 272) >> 1
        // = 24.
        int textWidth = (width = GameCanvas.menuPanel.sprite.getFrameWidth(0) - margin / 2) - 18;
        int centerY = GameCanvas.contentTopY + (GameCanvas.menuPanel.sprite.getFrameHeight(1) >> 1);
        if (postitImage != null) {
            graphics.drawImage(postitImage, 160, centerY, 3);
        } else {
            graphics.setColor(15263952);
            graphics.fillRect(320 - width >> 1, centerY - (height >> 1), width, height);
        }
        short[][] lines = bitmapFont.wrap(this.text.toCharArray(), textWidth);
        int textHeight = (bitmapFont.getHeight() + bitmapFont.getLeading()) * lines.length + 19;
        int textY;
        // When the wrapped lines plus 19 fit in the panel height, the block is centred and
        // scrolling is turned off. A block that would then start above contentTopY + 9 is placed
        // at contentTopY + 19. Longer text starts at the post-it's top edge.
        if (height > textHeight) {
            if ((textY = contentY + (height - textHeight) / 2 - 19) < GameCanvas.contentTopY + 9) {
                textY = GameCanvas.contentTopY + 19;
            }
            infoPanel.scrollable = false;
        } else {
            textY = centerY - (postitImage.getHeight() >> 1);
        }
        int textX = 320 - textWidth >> 1;
        bitmapFont.setFrame(0);
        infoPanel.setBounds(textX, textY, textWidth, height);
        infoPanel.setText(bitmapFont, this.text);
        infoPanel.paint(graphics);
    }

    public final void tick(long l) {
    }

    public final void onKey(char c) {
        infoPanel.onKey(c);
    }

    public final void onKeyRelease() {
    }
}
