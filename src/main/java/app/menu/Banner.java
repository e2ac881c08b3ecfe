package app.menu;

import javax.microedition.lcdui.Image;

public final class Banner {
    public Image barImage;
    public Image barSelectedImage;
    public int barX;
    public int barHeight;
    public int barY;

    public Banner() {
        ImageLoader.getInstance();
        this.barImage = ImageLoader.loadImage("progress_bar.png");
        ImageLoader.getInstance();
        this.barSelectedImage = ImageLoader.loadImage("progress_bar_sel.png");
        // The + is evaluated before >>, so soft keys 60 high and a bar 20 high give barY = 440.
        this.barY = 480 - (GameCanvas.softKeyPanel.getHeight(0) + this.barImage.getHeight() >> 1);
    }
}
