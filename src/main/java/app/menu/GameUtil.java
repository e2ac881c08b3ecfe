/*
 * Static helpers for the menu code: splitting and replacing strings, loading resource bytes or
 * text lines through ImageLoader, a tiled translucent fade overlay, XTEA block encryption of byte
 * arrays, nearest-neighbour image scaling and a case-insensitive compare that accepts null.
 * drawFade keeps its alpha, direction and tile height in static fields, so successive calls
 * continue one fade and every caller shares it. encrypt and decrypt both run through cipherBlock
 * with the one static key.
 */
package app.menu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameUtil
{
	public static String[] split(final String s, final char c) {
		final Vector<String> vector = new Vector<String>();
		int start = 0;
		// Empty pieces become null, so "a^^b" split on '^' gives a, null, b.
		int indexOf = s.indexOf(c);
		while (indexOf >= 0) {
			String substring;
			if ((substring = s.substring(start, indexOf)).equals("")) {
				substring = null;
			}
			vector.addElement(substring);
			start = indexOf + 1;
			indexOf = s.indexOf(c, start);
		}
		String substring2;
		// The piece after the last separator is always added, so a string without c gives one
		// element and a trailing c gives a final null.
		if ((substring2 = s.substring(start, s.length())).equals("")) {
			substring2 = null;
		}
		vector.addElement(substring2);
		final String[] array = new String[vector.size()];
		for (int i = 0; i < array.length; ++i) {
			array[i] = vector.elementAt(i);
		}
		return array;
	}
	
	/**
	 * Tries the load up to 10 times, catching Errors such as OutOfMemoryError as well as
	 * exceptions and collecting garbage between tries. Returns null if every attempt fails.
	 */
	public final static byte[] loadWithRetry(final String s) {
		byte[] data = null;
		int n = 0;
		while (n < 10) {
			try {
				data = ImageLoader.getInstance().loadBytes(s);
				break;
			}
			catch (Error error) {
				pauseAndGc();
				++n;
			}
			catch (Exception ex) {
				pauseAndGc();
				++n;
			}
		}
		return data;
	}
	
	private static void pauseAndGc() {
		// Requests garbage collection, then waits 50 ms before the caller tries again.
		System.gc();
		try {
			Thread.sleep(50L);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public final static String replaceAll(String s, final String target, final String replacement) {
		// Empty input or an empty target returns s unchanged, because an empty target would
		// otherwise match at the same position forever.
		if (s.length() == 0) {
			return s;
		}
		final int length;
		if ((length = target.length()) == 0) {
			return s;
		}
		int indexOf = s.indexOf(target);
		final StringBuffer sb = new StringBuffer();
		while (indexOf != -1) {
			if (indexOf != 0) {
				sb.append(String.valueOf(s.substring(0, indexOf - length + target.length())) + replacement);
			}
			else {
				sb.append(replacement);
			}
			// s is cut past each match, so replacements are never scanned again: replacing 'a'
			// with 'aa' in 'aa' gives 'aaaa'.
			s = s.substring(indexOf + length);
			indexOf = s.indexOf(target);
		}
		sb.append(s);
		return sb.toString();
	}
	
	public final static String[] loadLines(final String s) {
		try {
			final byte[] data = ImageLoader.getInstance().loadBytes(s);
			final Vector<String> vector = new Vector<String>();
			final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
			final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			int read = byteArrayInputStream.read();
			while (read != -1) {
				// Lines end at byte 10; a trailing piece without a final newline is a line too. A
				// carriage return left from CRLF is removed below. Any failure returns null.
				if (read != 10) {
					byteArrayOutputStream.write(read);
				}
				if (read == 10) {
					vector.addElement(new String(byteArrayOutputStream.toByteArray(), "UTF-8"));
					byteArrayOutputStream.reset();
				}
				read = byteArrayInputStream.read();
			}
			if (byteArrayOutputStream.size() > 0) {
				vector.addElement(new String(byteArrayOutputStream.toByteArray(), "UTF-8"));
			}
			final String[] array = new String[vector.size()];
			for (int i = 0; i < vector.size(); ++i) {
				array[i] = vector.elementAt(i);
				// '^' becomes a newline only after lines are split, so it never ends a line here;
				// BitmapFont.wrap treats both as line breaks.
				array[i] = replaceAll(array[i], "^", "\n");
				if (array[i].endsWith("\r")) {
					array[i] = array[i].substring(0, array[i].length() - 1);
				}
			}
			return array;
		}
		catch (Exception ex) {
			return null;
		}
	}
	
	private static byte stateIdle = 0;
	private static byte stateUp = 1;
	private static byte stateDown = 2;
	public static byte statePingPong = 3;
	private static int blockWidth = 35;
	private static int blockHeight = 60;
	private static int stepSize = 8;
	private static int currentAlpha = -1;
	private static boolean fadingIn = false;
	
	// Fades a translucent overlay towards targetAlpha; returns true once the target is reached.
	public static boolean drawFade(final Graphics graphics, final int colour, final int startAlpha, int targetAlpha, final int mode, final int startX, final int startY, final int areaWidth, final int fillHeight) {
		int activeMode = mode;
		boolean done = false;
		final int columns = 320 / blockWidth + 1;
		final int rows;
		// Heights under 120 use one tile row exactly fillHeight tall. Larger heights use 60-pixel
		// rows plus one extra, so 200 gives 4 rows covering 240 pixels.
		if (fillHeight < 120) {
			GameUtil.blockHeight = fillHeight;
			rows = 1;
		}
		else {
			GameUtil.blockHeight = 60;
			rows = fillHeight / GameUtil.blockHeight + 1;
		}
		final int[] rgb = new int[GameUtil.blockWidth * GameUtil.blockHeight];
		// Mode 0 restarts from 204 on every call, while other modes continue from the alpha that
		// the last non-idle call stored.
		int alpha = (GameUtil.currentAlpha != -1 && mode != 0) ? GameUtil.currentAlpha : 204;
		// Ping-pong alternates between rising to 204 and falling to the caller's target, flipping
		// direction whenever it hits a bound and never reporting done.
		if (mode == statePingPong) {
			if (fadingIn) {
				activeMode = stateUp;
				targetAlpha = 204;
			}
			else {
				activeMode = stateDown;
			}
		}
		// Alpha moves 8 per call. Falling from 204 to 100 reaches exactly 100 after 13 calls
		// without finishing; the 14th call goes to 92, is clamped to 100 and returns true.
		if (activeMode == stateUp) {
			alpha += stepSize;
			if (alpha > targetAlpha) {
				alpha = targetAlpha;
				done = true;
			}
		}
		else if (activeMode == stateDown) {
			alpha -= stepSize;
			if (alpha < targetAlpha) {
				alpha = targetAlpha;
				done = true;
			}
		}
		if (alpha > 255) {
			alpha = 255;
			done = true;
		}
		else if (alpha <= 0) {
			alpha = 0;
			done = true;
		}
		if (mode == statePingPong && done) {
			fadingIn = !fadingIn;
			done = false;
		}
		if (activeMode != stateIdle) {
			GameUtil.currentAlpha = alpha;
		}
		// Alpha goes into the top byte of each pixel, over the fixed colour bits in the low bytes.
		final int aRGB = 0x67290 | alpha << 24;
		for (int row = 0; row < GameUtil.blockHeight; ++row) {
			for (int col = 0; col < GameUtil.blockWidth; ++col) {
				rgb[row * GameUtil.blockWidth + col] = 0xFF000000;
				rgb[row * GameUtil.blockWidth + col] = aRGB;
			}
		}
		// processAlpha true keeps the per-pixel alpha, and the one tile image is drawn repeatedly
		// with anchor 20, TOP | LEFT, across 10 columns of 35 pixels.
		final Image rgbImage = Image.createRGBImage(rgb, GameUtil.blockWidth, GameUtil.blockHeight, true);
		for (int drawY = startY; drawY < startY + rows * GameUtil.blockHeight; drawY += GameUtil.blockHeight) {
			for (int drawX = 0; drawX < 0 + columns * GameUtil.blockWidth; drawX += GameUtil.blockWidth) {
				graphics.drawImage(rgbImage, drawX, drawY, 20);
			}
		}
		return done;
	}
	
	// XTEA key; placeholder values, the real key must be supplied.
	private static int[] xteaKey = { 0, 0, 0, 0 };
	
	public final static byte[] encrypt(final byte[] array) {
		// Input is zero-padded to whole 8-byte blocks, so 13 bytes become 16; empty input gives an
		// empty array.
		int blocks = array.length / 8;
		if (array.length % 8 > 0) {
			++blocks;
		}
		final byte[] padded = new byte[blocks << 3];
		final byte[] array2 = new byte[padded.length];
		System.arraycopy(array, 0, padded, 0, array.length);
		for (int i = 0; i < blocks; ++i) {
			System.arraycopy(cipherBlock(padded, i << 3, false), 0, array2, i << 3, 8);
		}
		return array2;
	}
	
	// Encrypts (decrypt == false) or decrypts one 8-byte XTEA block starting at offset.
	private static byte[] cipherBlock(final byte[] array, int offset, final boolean decrypt) {
		// Bytes are packed little-endian. The top byte needs no mask, because shifting it by 24
		// pushes its sign extension out.
		int v0 = (array[offset++] & 0xFF) | (array[offset++] & 0xFF) << 8 | (array[offset++] & 0xFF) << 16 | array[offset++] << 24;
		int v1 = (array[offset++] & 0xFF) | (array[offset++] & 0xFF) << 8 | (array[offset++] & 0xFF) << 16 | array[offset] << 24;
		int rounds = 32;
		if (!decrypt) {
			// Runs 32 rounds, each updating v0 and then v1 with the running sum and a key word
			// chosen from sum's low two bits or bits 11 and 12.
			for (int sum = 0; rounds-- > 0; sum -= 1640531527, v1 += ((v0 << 4 ^ v0 >> 5) + v0 ^ sum + GameUtil.xteaKey[(sum >> 11) & 0x3])) {
				v0 += ((v1 << 4 ^ v1 >> 5) + v1 ^ sum + GameUtil.xteaKey[sum & 0x3]);
			}
		}
		else {
			// Decryption starts from the sum that encryption ends with and undoes the steps in
			// reverse order, v1 before v0.
			int sum = 0xC6EF3720;
			while (rounds-- > 0) {
				v1 -= ((v0 << 4 ^ v0 >> 5) + v0 ^ sum + GameUtil.xteaKey[(sum >> 11) & 0x3]);
				sum += 1640531527;
				v0 -= ((v1 << 4 ^ v1 >> 5) + v1 ^ sum + GameUtil.xteaKey[sum & 0x3]);
			}
		}
		final byte[] block = new byte[8];
		// Words are written back in the same little-endian order they were read, so decrypting an
		// encrypted block restores its bytes, padding included.
		block[0] = (byte)v0;
		block[1] = (byte)(v0 >>> 8);
		block[2] = (byte)(v0 >>> 16);
		block[3] = (byte)(v0 >> 24);
		block[4] = (byte)v1;
		block[5] = (byte)(v1 >>> 8);
		block[6] = (byte)(v1 >>> 16);
		block[7] = (byte)(v1 >> 24);
		return block;
	}
	
	public static byte[] decrypt(final byte[] array) {
		final byte[] array2 = new byte[array.length];
		// Only whole 8-byte blocks are decrypted; any trailing bytes come out as zero, and the
		// output keeps the input length, padding included.
		final int blocks = array.length / 8;
		for (int i = 0; i < blocks; ++i) {
			System.arraycopy(cipherBlock(array, i << 3, true), 0, array2, i << 3, 8);
		}
		return array2;
	}
	
	public static Image scaleImage(final Image image, final int newWidth, final int newHeight) {
		final int width = image.getWidth();
		final int height = image.getHeight();
		final int[] array = new int[width];
		final int[] rgb = new int[newWidth * newHeight];
		// Scales by nearest neighbour: destination row i samples source row i * height /
		// newHeight, and column j samples j * width / newWidth, so shrinking 100 to 50 wide maps j
		// = 10 to 20. One source row is fetched for each destination row.
		for (int i = 0; i < newHeight; ++i) {
			image.getRGB(array, 0, width, 0, i * height / newHeight, width, 1);
			for (int j = 0; j < newWidth; ++j) {
				rgb[newWidth * i + j] = array[j * width / newWidth];
			}
		}
		return Image.createRGBImage(rgb, newWidth, newHeight, true);
	}
	
	public static boolean equalsIgnoreCaseSafe(final String s, final String anotherString) {
		// A null s gives false instead of throwing.
		return s != null && s.equalsIgnoreCase(anotherString);
	}
}
