package app.menu;

import javax.microedition.lcdui.Image;

public final class Banner {
    public Image leftImage;
    public Image rightImage;
    public int fillWidth;
    public int totalWidth;
    public int y;

    public Banner() {
        ImageLoader.getInstance();
        this.leftImage = ImageLoader.loadImage("progress_bar.png");
        ImageLoader.getInstance();
        this.rightImage = ImageLoader.loadImage("progress_bar_sel.png");
        // The + is evaluated before >>, so soft keys 60 high and a bar 20 high give y = 440.
        this.y = 480 - (GameCanvas.softKeys.getFrameHeight(0) + this.leftImage.getHeight() >> 1);
    }
}
