package app.menu;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames cut from one PNG sheet, read from an .ajo file. The format, all numbers big-endian:
 *
 *   int    start of the sprite part (4 when nothing comes between; a font keeps BitmapFont's
 *          header in the bytes from 4 to start)
 *   at start:
 *   short  frame count, then for each frame: short x, y, width, height (its rectangle in the
 *          sheet) and short offsetX, offsetY (added to the position it is drawn at)
 *   short  animation count, then for each animation: short length, then length pairs of short
 *          frame, short duration in milliseconds
 *   byte   palette count, then for each palette: int RGB, the colour that the sheet's opaque
 *          pixels take under setPalette
 *   int    PNG length, then the PNG sheet
 */
public final class Sprite {
	private short[][] frames;
	private short[][] animations;
	private Image sheet;
	private Image[] paletteSheets;
	private int palette;
	/** False while a one-shot animation plays, true once it rests on its last frame. */
	public boolean active;

	public Sprite(byte[] data, int palette, boolean active) {
		this.palette = palette;
		this.active = active;
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			// The leading int is the sprite part's offset from the file start and counts its own 4
			// bytes; with nothing in between, nothing is skipped.
			in.skipBytes(in.readInt() - 4);
			// Six shorts a frame: x, y, width and height in the sheet, then offsetX and offsetY.
			frames = new short[in.readShort()][6];
			for (int i = 0; i < frames.length; ++i) {
				for (int j = 0; j < 6; ++j) {
					frames[i][j] = in.readShort();
				}
			}
			animations = new short[in.readShort()][];
			for (int i = 0; i < animations.length; ++i) {
				// Each step is two shorts, frame then duration, so the stored length is doubled.
				animations[i] = new short[in.readShort() * 2];
				for (int j = 0; j < animations[i].length; ++j) {
					animations[i][j] = in.readShort();
				}
			}
			// readByte is signed, so a palette count above 127 gives a negative size and fails.
			int[] colours = new int[in.readByte()];
			for (int i = 0; i < colours.length; ++i) {
				colours[i] = in.readInt();
			}
			byte[] png = new byte[in.readInt()];
			in.readFully(png);
			sheet = Image.createImage(png, 0, png.length);
			paletteSheets = new Image[colours.length];
			int width = sheet.getWidth();
			int height = sheet.getHeight();
			int[] pixels = new int[width * height];
			for (int i = 0; i < colours.length; ++i) {
				// The sheet's pixels are read again for each palette, because the loop below
				// overwrites them.
				sheet.getRGB(pixels, 0, width, 0, 0, width, height);
				for (int p = 0; p < pixels.length; ++p) {
					// Keeps the pixel's alpha and takes the palette's RGB, since & binds before |:
					// 0x80123456 under colour 0xFF0000 becomes 0x80FF0000.
					pixels[p] = pixels[p] & 0xFF000000 | colours[i] & 0xFFFFFF;
				}
				paletteSheets[i] = Image.createRGBImage(pixels, width, height, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Palettes out of range draw the sheet's own colours. */
	public void setPalette(int palette) {
		this.palette = palette;
	}

	public int getFrameWidth(int frame) {
		return frames[frame][2];
	}

	public int getFrameHeight(int frame) {
		return frames[frame][3];
	}

	/** Draws a frame at x, y plus its offsets; flags is the transform of Graphics.drawRegion. */
	public void drawFrame(Graphics g, int frame, int x, int y, int flags) {
		short[] f = frames[frame];
		// An out-of-range palette, including any palette when there are none, falls back to the
		// plain sheet.
		Image image = palette >= 0 && palette < paletteSheets.length ? paletteSheets[palette] : sheet;
		g.drawRegion(image, f[0], f[1], f[2], f[3], flags, x + f[4], y + f[5], Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws the frame of an animation that shows at the given time from its start; a looping
	 * animation starts over, a one-shot one rests on its last frame.
	 */
	public void drawFrame(Graphics g, int animation, long time, int x, int y, int flags, boolean loop) {
		short[] steps = animations[animation];
		int total = 0;
		// Durations sit at the odd indices; total is the length of one pass.
		for (int i = 1; i < steps.length; i += 2) {
			total += steps[i];
		}
		if (loop) {
			// A looping animation whose durations add up to 0 throws ArithmeticException here.
			time %= total;
		}
		// Once a one-shot animation has run its full length, active becomes true.
		active = !loop && time >= total;
		int i = 0;
		// Steps on while the current step's end is not later than time, but never past the last
		// step. With steps 0,100 1,50 2,100 and time 120, it draws frame 1; a one-shot at time 300
		// draws frame 2.
		for (long end = steps[1]; end <= time && i + 2 < steps.length; end += steps[i + 1]) {
			i += 2;
		}
		drawFrame(g, steps[i], x, y, flags);
	}
}
