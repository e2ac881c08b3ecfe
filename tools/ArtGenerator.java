/*
 * Generates the app's images, sprites, fonts and sounds and writes each one straight into the
 * resources directory. The output is solid-colour PNG placeholders, one bordered overlay, sprite
 * sheets in the .ajo layout, bitmap fonts rendered from a TrueType file, and two one-note MIDI
 * files. Each helper builds its bytes in memory and hands them to write, which replaces the named
 * file. Sprites and fonts share ajo, which puts the frame rectangles, animations, palettes and a
 * PNG of the whole sheet after an optional header. The paths are relative, so the program must run
 * from the project root, and the output directory must already exist.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes the program's binary art into src/main/resources: the fonts, glyphs drawn from Debian's
 * DejaVu Sans (package fonts-dejavu-core), and blank placeholders sized for the 320x480 layout
 * for every other image, sprite and sound. The .ajo format is the one Sprite's header describes.
 *
 *   java tools/ArtGenerator.java
 */
public class ArtGenerator {
	static final File OUT = new File("src/main/resources");
	/**
	 * If no readable font file exists at this path, font throws.
	 */
	static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
	// font palettes: 0 dark text on light art, 1 light text on dark art, 2 the wheels' labels
	static final int[] TEXT_COLOURS = { 0x101010, 0xFFFFFF, 0xFFD54F };

	public static void main(String[] args) throws Exception {
		// Sizes are in points; the third argument is the leading stored in each font's header.
		font("font_small.ajo", 14f, 3);
		font("font_medium.ajo", 18f, 4);
		font("font_big.ajo", 24f, 4);

		String[] languages = { "en", "fr", "de", "it", "es" };
		for (String code : languages) {
			png("splash_" + code + ".png", 320, 480, 0x2E4057);
			png("title_" + code + ".png", 300, 50, 0x17324D);
		}
		png("background.png", 320, 480, 0x1B2A49);
		png("logobanner.png", 300, 40, 0xC0392B);
		png("title_panel.png", 300, 50, 0x17324D);
		png("base_panel.png", 320, 40, 0x111A2E);
		png("menu_btn_on.png", 240, 40, 0xF2C14E);
		png("menu_btn_off.png", 240, 40, 0x34495E);
		png("progress_bar.png", 140, 16, 0x555555);
		png("progress_bar_sel.png", 140, 16, 0x2ECC71);
		png("postit.png", 100, 100, 0xFFF3A0);
		png("wheel_picker_bg.png", 110, 150, 0xECECEC);
		png("wheel_picker_bg_sel.png", 110, 150, 0xFFF59D);
		// This image is transparent except for a two-pixel border.
		write("wheel_picker_panel.png", pngBytes(frameImage(110, 30, 0xE67E22)));
		png("date_panel.png", 280, 90, 0x17324D);
		png("day_button.png", 60, 40, 0xECECEC);
		png("day_button_on.png", 60, 40, 0xF2C14E);
		png("year_button.png", 90, 40, 0xECECEC);
		png("year_button_on.png", 90, 40, 0xF2C14E);
		png("choice_btn_on.png", 80, 40, 0x5DADE2);
		png("choice_btn_off.png", 80, 40, 0x2ECC71);
		for (String icon : new String[] { "egg", "tomato", "apple", "flour", "milk", "oven", "pan" }) {
			png(icon + ".png", 64, 64, 0xD5DBDB);
		}

		// the menu panel: frames 0 and 1 the panel, 2 to 9 the page flip, 10 the margin
		int[][] panel = new int[11][];
		for (int i = 0; i < 11; i++) {
			// Frames 2 to 9 narrow by 36 pixels per step toward the middle and then widen back:
			// frame 2 is 290, frames 5 and 6 are 290 - 3 * 36 = 182, and frame 9 is 290 again.
			int width = i >= 2 && i <= 9 ? 290 - 36 * Math.min(i - 2, 9 - i) : 290;
			int height = i == 10 ? 20 : 320;
			// The offsets are minus half the frame's size, for example -145 and -160 for the full
			// 290 by 320 panel.
			panel[i] = new int[] { width, height, -width / 2, -height / 2, i >= 2 && i <= 9 ? 0x5D8FA3 : 0x3E7C91 };
		}
		// One animation of nine frame-and-duration pairs: the eight flip frames, then frame 0,
		// each for 40.
		sprite("menu_panel.ajo", panel, new int[][] { { 2, 40, 3, 40, 4, 40, 5, 40, 6, 40, 7, 40, 8, 40, 9, 40, 0, 40 } });
		// soft keys: 0 select, 1 back, 2 back, 3 next, 4 menu, 5 and 6 next not yet possible
		int[] keyColours = { 0x27AE60, 0xC0392B, 0xC0392B, 0x27AE60, 0x2980B9, 0x7F8C8D, 0x7F8C8D };
		int[][] keys = new int[7][];
		for (int i = 0; i < 7; i++) {
			keys[i] = new int[] { 80, 36, 0, 0, keyColours[i] };
		}
		sprite("softkeys.ajo", keys, new int[0][]);
		// scroll arrows: 0 up, 1 down, 2 and 3 their dim halves of the blink
		sprite("arrow.ajo", new int[][] { { 24, 12, 0, 0, 0xFFFFFF }, { 24, 12, 0, 0, 0xFFFFFF },
			{ 24, 12, 0, 0, 0x7F8C8D }, { 24, 12, 0, 0, 0x7F8C8D } }, new int[][] { { 0, 400, 2, 400 }, { 1, 400, 3, 400 } });
		// choice rows: 0 button, 1 selected button, 2 the chosen mark, 7 the label's bar, 8 the row width
		int[][] rows = new int[9][];
		for (int i = 0; i < 9; i++) {
			// Frames 0 to 6 are 36-pixel squares, with frame 1 in the highlight colour; frames 7
			// and 8 are 230 by 36.
			rows[i] = i < 7 ? new int[] { 36, 36, 0, 0, i == 1 ? 0xF2C14E : 0xECECEC } : new int[] { 230, 36, 0, 0, 0xD6EAF8 };
		}
		// Frame 2 is then replaced by a 20-pixel square offset by 8, which centres it in a
		// 36-pixel button: 8 + 20 + 8 = 36.
		rows[2] = new int[] { 20, 20, 8, 8, 0x27AE60 };
		sprite("choice_buttons.ajo", rows, new int[0][]);

		// The pitches 72 and 84 are an octave apart; at 240 ticks per beat, 120 and 480 ticks are
		// half a beat and two beats.
		write("pageflip.mid", midi(72, 120));
		write("bell.mid", midi(84, 480));
	}

	static void png(String name, int width, int height, int rgb) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, width, height);
		write(name, pngBytes(image));
	}

	static BufferedImage frameImage(int width, int height, int rgb) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(rgb));
		// Two nested one-pixel outlines make the two-pixel border; drawRect covers width + 1
		// pixels, which is why the sizes are reduced by 1 and 3.
		g.drawRect(0, 0, width - 1, height - 1);
		g.drawRect(1, 1, width - 3, height - 3);
		return image;
	}

	/** frames: width, height, offsetX, offsetY, colour; laid out side by side on one sheet */
	static void sprite(String name, int[][] frames, int[][] animations) throws IOException {
		// The sheet is as wide as all the frames together and as tall as the tallest; starting the
		// height at 1 keeps it at least one pixel tall.
		int sheetWidth = 0, sheetHeight = 1;
		for (int[] f : frames) {
			sheetWidth += f[0];
			sheetHeight = Math.max(sheetHeight, f[1]);
		}
		BufferedImage sheet = new BufferedImage(sheetWidth, sheetHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = sheet.createGraphics();
		int[][] rects = new int[frames.length][];
		int x = 0;
		for (int i = 0; i < frames.length; i++) {
			g.setColor(new Color(frames[i][4]));
			g.fillRect(x, 0, frames[i][0], frames[i][1]);
			rects[i] = new int[] { x, 0, frames[i][0], frames[i][1], frames[i][2], frames[i][3] };
			x += frames[i][0];
		}
		write(name, ajo(new byte[0], rects, animations, new int[0], sheet));
	}

	static byte[] ajo(byte[] header, int[][] rects, int[][] animations, int[] palettes, BufferedImage sheet) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The leading length counts its own four bytes plus the header, so it is 4 for a sprite,
		// which has no header.
		out.writeInt(4 + header.length);
		out.write(header);
		// Counts are 16-bit and every rectangle value is a signed short, so negative offsets are
		// kept.
		out.writeShort(rects.length);
		for (int[] r : rects) {
			for (int v : r) {
				out.writeShort(v);
			}
		}
		out.writeShort(animations.length);
		for (int[] a : animations) {
			// Each animation is written as its number of frame-and-duration pairs, followed by the
			// pairs themselves.
			out.writeShort(a.length / 2);
			for (int v : a) {
				out.writeShort(v);
			}
		}
		out.writeByte(palettes.length);
		for (int p : palettes) {
			out.writeInt(p);
		}
		byte[] png = pngBytes(sheet);
		// The sheet's PNG comes last, prefixed by its length.
		out.writeInt(png.length);
		out.write(png);
		return bytes.toByteArray();
	}

	/** Latin letters of the five languages, punctuation and the quotes and dashes they use */
	static String characters() {
		StringBuilder s = new StringBuilder();
		// Printable ASCII without the space, whose width goes in the font header instead.
		for (char c = 33; c < 127; c++) s.append(c);
		// Latin-1 letters and signs, leaving out the soft hyphen at 0xAD.
		for (char c = 0xA1; c <= 0xFF; c++) if (c != 0xAD) s.append(c);
		// With these 11 extras the set has 94 + 94 + 11 = 199 characters.
		s.append("\u0152\u0153\u0178\u20AC\u2018\u2019\u201C\u201D\u2013\u2014\u2026");
		return s.toString();
	}

	static void font(String name, float size, int leading) throws Exception {
		Font font = Font.createFont(Font.TRUETYPE_FONT, new File(FONT)).deriveFont(size);
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		FontMetrics metrics = probe.createGraphics().getFontMetrics(font);
		int height = metrics.getAscent() + metrics.getDescent();
		String chars = characters();
		int sheetWidth = 512, x = 0, y = 0;
		int[][] rects = new int[chars.length()][];
		for (int i = 0; i < chars.length(); i++) {
			int w = metrics.charWidth(chars.charAt(i));
			// Glyphs go left to right on a sheet 512 pixels wide with 2 pixels between them, and a
			// new row starts when the next glyph would overflow.
			if (x + w > sheetWidth) {
				x = 0;
				y += height + 2;
			}
			rects[i] = new int[] { x, y, w, height, 0, -height };
			x += w + 2;
		}
		BufferedImage sheet = new BufferedImage(sheetWidth, y + height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = sheet.createGraphics();
		// With antialiasing off, each glyph pixel is either white or transparent.
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setFont(font);
		g.setColor(Color.WHITE);
		for (int i = 0; i < chars.length(); i++) {
			// Clipping to the glyph's own cell keeps overhanging strokes out of the neighbouring
			// cells.
			g.setClip(rects[i][0], rects[i][1], rects[i][2], rects[i][3]);
			g.drawString(String.valueOf(chars.charAt(i)), rects[i][0], rects[i][1] + metrics.getAscent());
		}
		// BitmapFont's header: height, leading, spacing, space width, then each char and its frame
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(header);
		out.writeByte(height);
		out.writeByte(leading);
		out.writeByte(0);
		out.writeByte(metrics.charWidth(' '));
		// The map pairs each character with its frame index, which equals the character's position
		// in characters().
		out.writeShort(chars.length());
		for (int i = 0; i < chars.length(); i++) {
			out.writeChar(chars.charAt(i));
			out.writeShort(i);
		}
		// Fonts carry the three text colours as palettes and have no animations.
		write(name, ajo(header.toByteArray(), rects, new int[0][], TEXT_COLOURS, sheet));
	}

	/** A format 0 MIDI file of one note */
	static byte[] midi(int note, int ticks) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The track is: delta 0; note on at velocity 100; a two-byte variable-length delta of
		// ticks, so 480 becomes 0x83 0x60 and at most 16383 fits; the note off; and the
		// end-of-track meta event.
		byte[] track = { 0, (byte) 0x90, (byte) note, 100, (byte) (0x80 | ticks >> 7), (byte) (ticks & 0x7F),
			(byte) 0x80, (byte) note, 0, 0, (byte) 0xFF, 0x2F, 0 };
		out.writeBytes("MThd");
		out.writeInt(6);
		// Format 0, one track, 240 ticks per quarter note.
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(240);
		out.writeBytes("MTrk");
		out.writeInt(track.length);
		out.write(track);
		return bytes.toByteArray();
	}

	static byte[] pngBytes(BufferedImage image) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	static void write(String name, byte[] data) throws IOException {
		// The stream is closed even if writing fails, and any existing file is replaced.
		try (FileOutputStream out = new FileOutputStream(new File(OUT, name))) {
			out.write(data);
		}
	}
}
