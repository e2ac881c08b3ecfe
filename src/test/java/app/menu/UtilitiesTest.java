/*
 * Tests the helper routines against fixed inputs: string splitting and replacing, loading a text
 * resource, image scaling, block encryption, and the bitmap font's measuring, wrapping and
 * drawing.
 */
package app.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The program's own utilities, in the running emulator (images need it). */
public class UtilitiesTest {
	@BeforeClass
	public static void startTheEmulator() {
		Emulator.start();
	}

	@Test
	public void splitsOnItsSeparatorWithEmptyPiecesAsNull() {
		assertEquals("[a, b, null, c]", Arrays.toString(GameUtil.split("a|b||c", '|')));
		// A string without the separator comes back as one piece.
		assertEquals("[x^y]", Arrays.toString(GameUtil.split("x^y", '|')));
	}

	@Test
	public void replacesEveryOccurrence() {
		assertEquals("v 1.0 and 1.0", GameUtil.replaceAll("v [[V]] and [[V]]", "[[V]]", "1.0"));
		// An empty search string leaves the text unchanged rather than matching everywhere.
		assertEquals("unchanged", GameUtil.replaceAll("unchanged", "", "x"));
	}

	@Test
	public void loadsEveryLineWithCaretsAsNewlines() {
		assertArrayEquals(new String[] { "first", "second\nline", "last" }, GameUtil.loadLines("lines.txt"));
	}

	@Test
	public void scalesImagesByNearestNeighbour() {
		// The source is one red and one blue pixel; scaling it to 4 by 2 doubles each pixel across
		// and repeats the row, giving r r b b twice.
		Image source = Image.createRGBImage(new int[] { 0xFFFF0000, 0xFF0000FF }, 2, 1, false);
		Image scaled = GameUtil.scaleImage(source, 4, 2);
		int[] rgb = new int[8];
		scaled.getRGB(rgb, 0, 4, 0, 0, 4, 2);
		int r = 0xFFFF0000, b = 0xFF0000FF;
		assertArrayEquals(new int[] { r, r, b, b, r, r, b, b }, rgb);
	}

	@Test
	public void encryptsWholeBlocksThatDecryptBack() {
		byte[] data = "thirteen byte".getBytes();
		byte[] sealed = GameUtil.encrypt(data);
		// Thirteen bytes fill one 16-byte block, and decrypting yields those 16 bytes, padded with
		// three zero bytes.
		assertEquals(16, sealed.length);
		assertFalse(Arrays.equals(Arrays.copyOf(data, 16), sealed));
		assertArrayEquals(Arrays.copyOf(data, 16), GameUtil.decrypt(sealed));
	}

	@Test
	public void measuresWrapsAndDrawsText() {
		BitmapFont font = new BitmapFont(GameUtil.loadWithRetry(Emulator.SMALL), -1);
		// Widths add up, so measure applies no adjustment between neighbouring characters.
		assertEquals(font.measure("a".toCharArray()) + font.measure("b".toCharArray()), font.measure("ab".toCharArray()));
		char[] text = "one two three^four".toCharArray();
		// The width allows "one two" plus one pixel but not the next word, and the caret forces a
		// break before "four".
		short[][] lines = font.wrap(text, font.measure("one two".toCharArray()) + 1);
		assertEquals(3, lines.length);
		// Each line is a start index, an inclusive end index and the line's pixel width.
		assertEquals("one two", new String(text, lines[0][0], lines[0][1] - lines[0][0] + 1));
		assertEquals(font.measure("one two".toCharArray()), lines[0][2]);
		assertEquals("three", new String(text, lines[1][0], lines[1][1] - lines[1][0] + 1));
		assertEquals("four", new String(text, lines[2][0], lines[2][1] - lines[2][0] + 1));
		Image image = Image.createImage(60, 30);
		Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 60, 30);
		font.setFrame(1);
		font.drawString(g, "Hi", 0, 0, Graphics.TOP | Graphics.LEFT);
		int[] rgb = new int[60 * 30];
		image.getRGB(rgb, 0, 60, 0, 0, 60, 30);
		int white = 0;
		for (int i = 0; i < rgb.length; ++i) {
			white += (rgb[i] & 0xFFFFFF) == 0xFFFFFF ? 1 : 0;
		}
		// Between 21 and 449 white pixels out of 1800 means the glyphs were drawn and the black
		// background was left as it was.
		assertEquals("palette 1 draws the glyphs in white and nothing else", true, white > 20 && white < rgb.length / 4);
	}
}
