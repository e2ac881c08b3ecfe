/*
 * Lays out a vertical picker of text labels centred on screen, keeping the selected label in the
 * middle with the others stacked above and below it. The images and font are static and loaded on
 * first construction, so every Wheel shares them. setValues builds the labels and places them, and
 * setSelectedIndex and scroll move the selection and lay everything out again.
 */
package app.menu;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class Wheel {
    public Position bounds = new Position(0, 0, 0, 0);
    public static Image backgroundImage;
    public static Image selectedBackgroundImage;
    public static Image panelImage;
    private Selectable[] items;
    public String label;
    public int selectedIndex = 0;
    public static BitmapFont font;
    public Vector values;
    public Vector elements;
    private int itemHeight = 0;
    private int scrollOffset;
    public boolean wrap = false;
    public boolean focused;

    public Wheel() {
        if (backgroundImage == null) {
            ImageLoader.getInstance();
            backgroundImage = ImageLoader.loadImage("wheel_picker_bg.png");
        }
        if (selectedBackgroundImage == null) {
            ImageLoader.getInstance();
            selectedBackgroundImage = ImageLoader.loadImage("wheel_picker_bg_sel.png");
        }
        if (panelImage == null) {
            ImageLoader.getInstance();
            panelImage = ImageLoader.loadImage("wheel_picker_panel.png");
        }
        if (font == null) {
            font = new BitmapFont(GameUtil.loadWithRetry("font_small.ajo"), -1);
        }
        this.elements = new Vector();
    }

    /**
     * Each value becomes a Label, which must also be a WheelElement for the cast below. Text
     * width is the background width minus 10.
     */
    public final void setValues(Vector vector) {
        this.values = vector;
        this.bounds.width = (short)backgroundImage.getWidth();
        this.bounds.height = (short)backgroundImage.getHeight();
        // Centres the wheel on (160, 240); a 200-wide background gives x = 60.
        this.bounds.x = (short)(160 - (this.bounds.width >> 1));
        this.bounds.y = (short)(240 - (this.bounds.height >> 1));
        ImageLoader.getInstance();
        int n = ImageLoader.loadImage("wheel_picker_bg.png").getWidth() - 10;
        this.items = new Selectable[this.values.size()];
        for (int i = 0; i < this.values.size(); ++i) {
            Label textObject = new Label(font, (String)this.values.elementAt(i), n, true);
            this.items[i] = textObject;
            this.elements.addElement(textObject);
            ((WheelElement)this.elements.elementAt(i)).layout();
        }
        this.layoutItems();
    }

    public final void layoutItems() {
        int n = this.elements.size();
        // Each element is centred horizontally and offset from the wheel's middle by its distance
        // from the selection in item heights. With the middle at y 240, item height 40 and
        // selectedIndex 2, item 0 goes to 160 and item 3 to 280.
        for (int i = n - 1; i >= 0; --i) {
            WheelElement wheelElement = (WheelElement)this.elements.elementAt(i);
            this.items[i].setSelected(this.selectedIndex == i);
            int n2 = this.getItemHeight();
            wheelElement.bounds.x = (short)(this.bounds.x + (this.bounds.width >> 1));
            wheelElement.bounds.y = (short)(this.bounds.y + (this.bounds.height >> 1) + (i - this.selectedIndex) * n2);
        }
    }

    public final void setSelectedIndex(int n) {
        int n2 = this.elements.size();
        // Clamps into range: with 5 elements, 7 becomes 4 and -1 becomes 0. With no elements, any
        // non-negative n gives -1.
        if (n < 0) {
            this.selectedIndex = 0;
        } else if (n >= n2) {
            this.selectedIndex = n2 - 1;
        } else {
            this.selectedIndex = n;
        }
        this.layoutItems();
    }

    public int getItemHeight() {
        // Zero means the height has not been read yet; the panel image height is cached on the
        // first call.
        if (this.itemHeight != 0) {
            return this.itemHeight;
        }
        this.itemHeight = panelImage.getHeight();
        return this.itemHeight;
    }

    public final void scroll(int n) {
        if (this.selectedIndex >= 0 && this.selectedIndex < this.elements.size()) {
            // The offset grows by the full n even when the index is clamped, so at the last item
            // scroll(1) adds 1 without moving the selection.
            this.setSelectedIndex(this.selectedIndex + n);
            this.scrollOffset += n;
        }
    }
}
