package app.menu;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

import app.menu.movisol.Mid;

/**
 * Starts the MIDlet in MicroEmulator's headless mode in this JVM, presses keys on Mid.canvas and
 * reads what the game loop painted into the emulator's display.
 */
final class Emulator {
	/**
	 * Same codes, in the same order, as KeyInput's CODES table.
	 */
	static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2;
	static final String SMALL = "font_small.ajo", MEDIUM = "font_medium.ajo", BIG = "font_big.ajo";
	// the font palettes: dark text on light art, light text on dark art
	static final int DARK = 0, LIGHT = 1;

	interface Condition {
		boolean holds();
	}

	static void start(String... extra) {
		// The 320 by 480 device matches the sizes that screen and lineOf read.
		String[] args = { "--usesystemclassloader", "--resizableDevice", "320", "480", "--propertiesjad",
			"src/main/resources/META-INF/MANIFEST.MF" };
		String[] all = new String[args.length + extra.length + 1];
		System.arraycopy(args, 0, all, 0, args.length);
		System.arraycopy(extra, 0, all, args.length, extra.length);
		// The MIDlet's class name goes after all the options.
		all[all.length - 1] = Mid.class.getName();
		Headless.main(all);
		waitFor(new Condition() {
			public boolean holds() {
				// Ready once the canvas and fonts exist and loading has finished.
				return Mid.canvas != null && GameCanvas.mediumFont != null && !GameCanvas.loading;
			}
		});
		settle();
	}

	/** Starts a new program with English chosen and waits on the main menu. */
	static void startAtMainMenu() {
		start();
		press(FIRE, FIRE);
	}

	/** From the main menu: Play, then the right soft key from Home into the quiz. */
	static void startQuiz() {
		press(FIRE, SOFT_RIGHT);
	}

	/** From the hint page before the first page, answers each page up to the icons (page 3). */
	static void answerUpToTheIcons() {
		press(SOFT_RIGHT, FIRE, RIGHT, RIGHT, FIRE);
		type("1990");
		press(SOFT_RIGHT, DOWN, SOFT_RIGHT);
	}

	static ChoiceModel page() {
		return (ChoiceModel) Settings.getInstance().getPageState();
	}

	/** Presses and releases each key, letting the game loop take and paint it. */
	static void press(int... keys) {
		for (int key : keys) {
			// Both are sent because KeyInput queues a release only for a press it has queued.
			Mid.canvas.keyPressed(key);
			Mid.canvas.keyReleased(key);
			settle();
		}
	}

	/** Passes the text box's text to the program as its OK command does. */
	static void type(String text) {
		javax.microedition.lcdui.TextBox box = (javax.microedition.lcdui.TextBox) javax.microedition.lcdui.Display.getDisplay(Mid.instance).getCurrent();
		box.setString(text);
		// commandAction does not look at the command, so null is passed.
		Mid.instance.commandAction(null, box);
		settle();
	}

	/** Lets the game loop run on past what came before, and waits out a page flip. */
	static void settle() {
		final long start = GameCanvas.elapsedTime;
		waitFor(new Condition() {
			public boolean holds() {
				// Done when the canvas is hidden or the MIDlet has gone; otherwise after 150 ms of
				// game time, once any page-flip animation rests on its last frame.
				return !Mid.canvas.isShown() || MIDletBridge.getCurrentMIDlet() != Mid.instance || GameCanvas.elapsedTime > start + 150 && (GameCanvas.menuPanel == null || GameCanvas.menuPanel.sprite.active);
			}
		});
		// Leaves the loop time to paint what it has just taken.
		sleep(100);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void waitFor(Condition condition) {
		// Gives up after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			sleep(100);
		}
	}

	/**
	 * A copy of the frame the game loop painted last. The loop paints into the display itself, so
	 * copies are taken until two in a row agree, which a frame caught while it is painted does not.
	 */
	static Image screen() {
		int[] last = null;
		while (true) {
			Image image = Image.createImage(320, 480);
			image.getGraphics().drawImage((Image) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage(), 0, 0, Graphics.TOP | Graphics.LEFT);
			int[] rgb = new int[320 * 480];
			image.getRGB(rgb, 0, 320, 0, 0, 320, 480);
			// Arrays.equals with null is false, so at least two copies are always taken.
			if (java.util.Arrays.equals(rgb, last)) {
				return image;
			}
			last = rgb;
			sleep(5);
		}
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha so results compare with plain 0xRRGGBB values.
		return rgb[0] & 0xFFFFFF;
	}

	/** The colour of the middle of one of the program's images. */
	static int colourOf(String imageName) {
		Image image = ImageLoader.loadImage(imageName);
		return pixel(image, image.getWidth() / 2, image.getHeight() / 2);
	}

	/**
	 * The baseline on which the screen shows the text in that font and palette, or -1: every pixel
	 * of the text's glyphs is there, and the box around them is not all of their colour. A frame
	 * caught while it is painted is looked at again.
	 */
	static int lineOf(String text, String fontFile, int palette) {
		int line = -1;
		for (int attempt = 0; attempt < 4 && line == -1; ++attempt) {
			sleep(attempt * 60);
			line = lineOf(text, fontFile, palette, screen());
		}
		return line;
	}

	private static int lineOf(String text, String fontFile, int palette, Image frame) {
		int[] screen = new int[320 * 480];
		frame.getRGB(screen, 0, 320, 0, 0, 320, 480);
		BitmapFont font = new BitmapFont(GameUtil.loadWithRetry(fontFile), -1);
		font.setFrame(palette);
		int width = font.measure(text.toCharArray());
		int height = font.getHeight();
		Image stamp = Image.createImage(width, height);
		Graphics g = stamp.getGraphics();
		// Magenta marks the stamp's background and must not occur in the glyphs.
		g.setColor(0xFF00FF);
		g.fillRect(0, 0, width, height);
		font.drawString(g, text, 0, height, 0);
		int[] glyphs = new int[width * height];
		stamp.getRGB(glyphs, 0, width, 0, 0, width, height);
		// The opaque magenta as getRGB returns it.
		int background = 0xFFFF00FF;
		int colour = 0;
		for (int i = 0; i < glyphs.length; ++i) {
			// Ends as the last glyph pixel's colour, which the plain check below compares against.
			colour = glyphs[i] != background ? glyphs[i] : colour;
		}
		for (int y = 0; y + height <= 480; ++y) {
			for (int x = 0; x + width <= 320; ++x) {
				boolean found = true;
				boolean plain = true;
				for (int i = 0; i < glyphs.length && found; ++i) {
					int shown = screen[(y + i / width) * 320 + x + i % width];
					if (glyphs[i] != background) {
						found = shown == glyphs[i];
					} else {
						// plain stays true when every background pixel of the box shows the glyph
						// colour, as in a solid block of it; such a match is rejected.
						plain &= shown == colour;
					}
				}
				if (found && !plain) {
					// The text was stamped with its baseline at height, so the match's baseline is
					// y + height.
					return y + height;
				}
			}
		}
		return -1;
	}

	static boolean shows(String text, String fontFile, int palette) {
		return lineOf(text, fontFile, palette) != -1;
	}

	/** The program's saved record: language index and music switch. */
	static byte[] savedSettings() throws Exception {
		RecordStore store = RecordStore.openRecordStore("settings", false);
		byte[] record = store.getRecord(1);
		store.closeRecordStore();
		return record;
	}

	/** Starts the program again in another JVM, on the same home, and returns what it printed. */
	static String startAgain(String home) throws Exception {
		// With the same user.home the new JVM reads the same file record store, so the saved
		// settings carry over.
		Process process = new ProcessBuilder("java", "-Djava.awt.headless=true", "-Duser.home=" + home, "-cp",
			System.getProperty("java.class.path"), Emulator.class.getName()).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
		String result = null;
		for (String line = out.readLine(); line != null; line = out.readLine()) {
			// Keeps the last line that starts with "started ".
			if (line.startsWith("started ")) {
				result = line;
			}
		}
		process.waitFor();
		return result;
	}

	/** The second start of startAgain: prints the language it started in and whether it shows that language's splash. */
	public static void main(String[] args) {
		try {
			// The file record store keeps records between runs.
			start("--rms", "file");
			// languageIndex comes from the saved record here; an index of -1 would throw.
			final String prompt = GameUtil.loadLines("lang" + Mid.languageCodes[Mid.languageIndex] + ".dat")[14];
			waitFor(new Condition() {
				public boolean holds() {
					return shows(prompt, MEDIUM, LIGHT);
				}
			});
			System.out.println("started " + Mid.languageIndex + " splash");
		} finally {
			// Exits on success or failure so the emulator's threads cannot keep the JVM alive.
			System.exit(0);
		}
	}
}
