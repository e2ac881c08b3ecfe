/*
 * Renders text from a glyph sheet Sprite, using a table read from the same bytes that maps each
 * character to a sprite frame. The constructor reads the header and glyph table, then sorts the
 * table so that charWidth and drawChar can binary-search it through findGlyph. wrap breaks text
 * into line records of first index, last index and width, which drawWrapped and drawLines render
 * through drawLine. drawString, measure and the scrolling methods handle one line at a time.
 * drawMarquee and drawScrolled share one scroll offset and timestamp per font instance, and
 * resetScroll restarts them.
 */
package app.menu;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont
{
	private Sprite glyphSheet;
	private int spacing;
	public int height;
	public int leading;
	private int spaceWidth;
	private int frame;
	private short[] frames;
	private char[] chars;
	private int scrollX;
	private long lastScrollTime;
	
	/**
	 * Parses the same bytes twice: once as the glyph sheet Sprite and once for the font header and
	 * glyph table. Errors inside the try are printed, not thrown.
	 */
	public BitmapFont(byte[] data, int mode)
	{
		this.spacing = 0;
		this.leading = 0;
		this.frame = 0;
		this.scrollX = 0;
		this.lastScrollTime = 0L;
		this.glyphSheet = new Sprite(data, -1, true);
		try {
			final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
			dataInputStream.skipBytes(4);
			this.load(dataInputStream);
			// Sorting must happen before any drawing or measuring, because findGlyph assumes chars
			// is ascending. frames is swapped alongside chars, so each char keeps its frame.
			this.sort(0, this.chars.length - 1);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void load(final DataInputStream dataInputStream) throws IOException {
		// The header holds height, leading, spacing and space width as signed bytes, then a glyph
		// count and that many pairs of char and frame index.
		this.height = dataInputStream.readByte();
		this.leading = dataInputStream.readByte();
		this.spacing = dataInputStream.readByte();
		this.spaceWidth = dataInputStream.readByte();
		final short count = dataInputStream.readShort();
		this.chars = new char[count];
		this.frames = new short[count];
		for (int i = 0; i < count; ++i) {
			this.chars[i] = dataInputStream.readChar();
			this.frames[i] = dataInputStream.readShort();
		}
	}
	
	// Quicksort of the glyph table by character, so findGlyph can use binary search.
	private void sort(int lo, int hi) {
		int i = lo;
		final int end = hi;
		// The pivot is the middle element's char, and the partition swaps chars and frames
		// together so the two arrays stay index-aligned.
		final char c = this.chars[(lo + hi) / 2];
		while (true) {
			if (this.chars[i] >= c || i >= end) {
				while (c < this.chars[hi] && hi > lo) {
					--hi;
				}
				if (i <= hi) {
					final char tmpChar = this.chars[i];
					final short tmpFrame = this.frames[i];
					this.chars[i] = this.chars[hi];
					this.frames[i] = this.frames[hi];
					this.chars[hi] = tmpChar;
					this.frames[hi] = tmpFrame;
					++i;
					--hi;
				}
				if (i > hi) {
					break;
				}
			}
			else {
				++i;
			}
		}
		if (lo < hi) {
			this.sort(lo, hi);
		}
		if (i < end) {
			this.sort(i, end);
		}
	}
	
	public final short[][] drawWrapped(final Graphics graphics, final String s, int x, int y, final int width, final int maxHeight, final int anchor) {
		final char[] text = s.toCharArray();
		final short[][] wrap = this.wrap(text, width);
		// lineCount is the smaller of the lines that fit in maxHeight and the lines wrap produced;
		// for example, height 10 and maxHeight 35 allow 3.
		int lineCount = maxHeight / this.height;
		if (wrap.length < lineCount) {
			lineCount = wrap.length;
		}
		// A single line takes only height, while several take leading plus height each; height 10,
		// leading 2 and 3 lines give 36.
		int blockHeight;
		if (lineCount == 1) {
			blockHeight = lineCount * this.height;
		}
		else {
			blockHeight = lineCount * (this.leading + this.height);
		}
		// The anchor bits match Graphics BOTTOM (0x20), VCENTER (0x2), RIGHT (0x8) and HCENTER
		// (0x1). Every case leaves y one line height below the block top, where the first line is
		// drawn. With the 36-pixel block above, BOTTOM moves y up by 26, and VCENTER with
		// maxHeight 60 moves it down by 12 + 10 = 22.
		if ((anchor & 0x20) != 0x0) {
			y -= blockHeight - this.height;
		}
		else if ((anchor & 0x2) != 0x0) {
			y += (maxHeight - blockHeight >> 1) + this.height;
		}
		else {
			y += this.height;
		}
		// x becomes the right edge or the centre of the box, and drawLine then subtracts the full
		// or half width of each line, so lines are aligned one by one.
		if ((anchor & 0x8) != 0x0) {
			x += width;
		}
		else if ((anchor & 0x1) != 0x0) {
			x += width / 2;
		}
		for (int i = 0; i < lineCount; ++i) {
			// Zero-width lines are not drawn but still advance y, so blank lines keep their space.
			if (wrap[i][2] != 0) {
				this.drawLine(graphics, text, x, y, anchor, wrap[i]);
			}
			y += this.leading + this.height;
		}
		return wrap;
	}
	
	public final int drawString(final Graphics graphics, final String s, int x, int y, final int anchor) {
		final char[] charArray = s.toCharArray();
		// TOP (0x10) moves y down one line height, BOTTOM moves it up by leading, and VCENTER
		// moves it down by height plus leading. Other anchors leave y as given.
		if ((anchor & 0x10) != 0x0) {
			y += this.height;
		}
		else if ((anchor & 0x20) != 0x0) {
			y -= this.leading;
		}
		else if ((anchor & 0x2) != 0x0) {
			y += this.height + this.leading;
		}
		// measure is computed only for RIGHT or HCENTER, where x must move left before drawing.
		// For other anchors it stays 0, and the first loop builds the returned width instead.
		int measure = 0;
		if ((anchor & 0x8) != 0x0) {
			x -= (measure = this.measure(charArray));
		}
		else if ((anchor & 0x1) != 0x0) {
			x -= (measure = this.measure(charArray)) / 2;
		}
		// Here each glyph adds its width plus spacing, so the result includes spacing after the
		// last glyph: glyphs 5 and 6 wide with spacing 1 return 13, where the aligned branch
		// returns measure's 12.
		if (measure == 0) {
			for (int i = 0; i < charArray.length; ++i) {
				measure += this.drawChar(graphics, charArray[i], x + measure, y) + this.spacing;
			}
		}
		else {
			for (int j = 0; j < charArray.length; ++j) {
				x += this.drawChar(graphics, charArray[j], x, y) + this.spacing;
			}
		}
		return measure;
	}
	
	public final void drawLines(final Graphics graphics, final char[] text, final short[][] lines, int x, int y, final int width, final int anchor, final int first, final int count) {
		// end is clamped to lines.length. Entries index into text, so lines and text must come
		// from the same wrap call.
		final int end = (first + count > lines.length) ? lines.length : (first + count);
		y += this.height;
		if ((anchor & 0x8) != 0x0) {
			x += width;
		}
		else if ((anchor & 0x1) != 0x0) {
			x += width / 2;
		}
		for (int i = first; i < end; ++i) {
			// Negative indices are skipped but still advance y, so a first below zero leaves empty
			// rows at the top.
			if (i >= 0 && lines[i][2] != 0) {
				this.drawLine(graphics, text, x, y, anchor, lines[i]);
			}
			y += this.leading + this.height;
		}
	}
	
	public final void resetScroll() {
		// Resetting both fields makes the next scrolling draw start at offset 0 and wait a full
		// 150 ms before moving.
		this.lastScrollTime = System.currentTimeMillis();
		this.scrollX = 0;
	}
	
	public final void drawMarquee(final Graphics graphics, final String s, final int x, final int y, final int width, final int boxHeight, final int anchor) {
		final int measure = this.measure(s.toCharArray());
		// At most once every 150 ms, the offset moves 5 pixels left while scrollX is above
		// -measure; after that it jumps to width, so the text comes back in from the right. For
		// example, measure 40 and width 100 give 0, -5, ..., -40, then 100.
		if (System.currentTimeMillis() - this.lastScrollTime > 150L) {
			if (x - measure < x + this.scrollX) {
				this.scrollX -= 5;
			}
			else {
				this.scrollX = width;
			}
			this.lastScrollTime = System.currentTimeMillis();
		}
		// The caller's clip is saved and restored afterwards, so later drawing is not limited to
		// the marquee box.
		final int clipX = graphics.getClipX();
		final int clipY = graphics.getClipY();
		final int clipWidth = graphics.getClipWidth();
		final int clipHeight = graphics.getClipHeight();
		// The clip is narrowed by spaceWidth on the right and widened by spaceWidth above and
		// below.
		graphics.setClip(x, y - this.spaceWidth, width - this.spaceWidth, boxHeight + (this.spaceWidth << 1));
		// A maxHeight of one line height makes drawWrapped draw only the first wrapped line, and
		// anchor 0 takes its default top-left placement.
		this.drawWrapped(graphics, s, x + this.scrollX, y, 820, this.height, 0);
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}
	
	public final void drawScrolled(final Graphics graphics, final String s, int x, final int y, final int width, final int anchor) {
		final int measure = this.measure(s.toCharArray());
		if (System.currentTimeMillis() - this.lastScrollTime > 150L) {
			if (x - measure < x + this.scrollX) {
				this.scrollX -= 5;
			}
			else {
				this.scrollX = width;
			}
			this.lastScrollTime = System.currentTimeMillis();
		}
		// Anchor 3 is HCENTER | VCENTER, so x + scrollX is the text's centre. The scroll state is
		// shared with drawMarquee.
		this.drawString(graphics, s, x + this.scrollX, y, 3);
	}
	
	private void drawLine(final Graphics graphics, final char[] text, int x, final int y, final int anchor, final short[] line) {
		if ((anchor & 0x8) != 0x0) {
			x -= line[2];
		}
		else if ((anchor & 0x1) != 0x0) {
			x -= line[2] / 2;
		}
		// line[0] and line[1] are inclusive indices into text.
		for (int i = line[0]; i < line[1] + 1; ++i) {
			x += this.drawChar(graphics, text[i], x, y) + this.spacing;
		}
	}
	
	private int drawChar(final Graphics graphics, final char c, final int x, final int y) {
		// A space is never looked up in the table and only advances by spaceWidth. Characters
		// missing from the table draw nothing and advance by 0.
		if (c == ' ') {
			return this.spaceWidth;
		}
		final int glyph = this.findGlyph(c, 0, this.chars.length - 1);
		if (glyph == -1) {
			return 0;
		}
		// The palette chosen by setFrame is applied again before each glyph.
		this.glyphSheet.setPalette(this.frame);
		this.glyphSheet.drawFrame(graphics, this.frames[glyph], x, y, 0);
		return this.glyphSheet.getFrameWidth(this.frames[glyph]);
	}
	
	// Splits the text into lines of at most maxWidth pixels; each entry holds first index, last index and pixel width.
	public final short[][] wrap(final char[] text, final int maxWidth) {
		final Vector<short[]> vector = new Vector<short[]>();
		short[] line = new short[3];
		line[0] = 0;
		line[1] = 0;
		line[2] = 0;
		int pos = 0;
		// Each pass collects one word up to a space, '\n' or '^', and its width counts spacing
		// after every character.
		while (pos < text.length) {
			int wordWidth = 0;
			while (pos < text.length && text[pos] != '\n' && text[pos] != '^' && text[pos] != ' ') {
				wordWidth += this.charWidth(text[pos]) + this.spacing;
				++pos;
			}
			// An empty line takes the word even if it is wider than maxWidth, so a long word gets
			// a line of its own instead of being split.
			if (line[2] == 0) {
				line[1] = (short)(pos - 1);
				line[2] += (short)wordWidth;
			}
			else if ((line[2] + this.spaceWidth + this.spacing + wordWidth < maxWidth)) {
				line[1] = (short)(pos - 1);
				line[2] += (short)(this.spaceWidth + this.spacing + wordWidth);
			}
			else {
				vector.addElement(line);
				line = new short[3];
				// The new line starts two past the previous line's last index, which skips the one
				// separator character.
				line[0] = (short)(vector.elementAt(vector.size() - 1)[1] + 2);
				line[1] = (short)(pos - 1);
				line[2] = (short)wordWidth;
			}
			// '\n' and '^' force a break, and the next line starts after the break character with
			// width 0.
			if (pos < text.length && (text[pos] == '\n' || text[pos] == '^')) {
				vector.addElement(line);
				line = new short[3];
				line[0] = (short)(pos + 1);
				line[1] = (short)(pos + 1);
				line[2] = 0;
			}
			++pos;
		}
		// Clamping keeps the last entry inside text; for empty text the entry becomes [0, 0, 0].
		if (line[0] > text.length - 1) {
			line[0] = (short)(text.length - 1);
		}
		if (line[1] > text.length - 1) {
			line[1] = (short)(text.length - 1);
		}
		if (line[0] < 0) {
			line[0] = 0;
		}
		if (line[1] < 0) {
			line[1] = 0;
		}
		vector.addElement(line);
		final short[][] result = new short[vector.size()][];
		for (int i = 0; i < vector.size(); ++i) {
			final short[] source = vector.elementAt(i);
			result[i] = new short[3];
			result[i][0] = source[0];
			result[i][1] = source[1];
			// The spacing added after each word's last character is removed from every width,
			// never going below 0.
			result[i][2] = (short)((source[2] >= this.spacing) ? (source[2] - this.spacing) : 0);
		}
		return result;
	}
	
	public final int measure(final char[] text) {
		if (text.length <= 0) {
			return 0;
		}
		// Spacing is counted only between glyphs, not after the last one.
		int width = 0 + this.charWidth(text[0]);
		for (int i = 1; i < text.length; ++i) {
			width += this.charWidth(text[i]) + this.spacing;
		}
		return width;
	}
	
	private int charWidth(final char c) {
		if (c == ' ') {
			return this.spaceWidth;
		}
		final int glyph = this.findGlyph(c, 0, this.chars.length - 1);
		if (glyph < 0) {
			return 0;
		}
		return this.glyphSheet.getFrameWidth(this.frames[glyph]);
	}
	
	/**
	 * Binary search over the sorted chars between lo and hi inclusive; returns the index, or -1
	 * when the character is absent.
	 */
	private int findGlyph(final char c, final int lo, final int hi) {
		if (hi < lo) {
			return -1;
		}
		final int mid = (lo + hi) / 2;
		if (this.chars[mid] == c) {
			return mid;
		}
		if (c < this.chars[mid]) {
			return this.findGlyph(c, lo, mid - 1);
		}
		return this.findGlyph(c, mid + 1, hi);
	}
	
	public final int getHeight() {
		return this.height;
	}
	
	public final int getLeading() {
		return this.leading;
	}
	
	public final void setFrame(final int frame) {
		this.frame = frame;
	}
}
