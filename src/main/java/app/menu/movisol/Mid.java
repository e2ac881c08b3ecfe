package app.menu.movisol;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import app.menu.GameCanvas;
import app.menu.Listener;

/**
 * The MIDlet: loads the saved settings, shows the canvas and runs its game loop on a thread of
 * its own; the program ends when that loop ends.
 */
public final class Mid extends MIDlet implements CommandListener {
	public static Mid instance;
	public static GameCanvas canvas;
	public static int languageIndex = -1;	// -1 until a language is saved
	// in the order of GameCanvas's splash and title images
	public static String[] languageCodes = { "en", "fr", "de", "it", "es" };
	public static String[] languageNames = { "English", "Fran\u00e7ais", "Deutsch", "Italiano", "Espa\u00f1ol" };
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	public static String version;
	public static String platformUrl;

	private static final String STORE_NAME = "settings";
	private static final Command OK = new Command("OK", Command.OK, 1);
	private static Listener textListener;

	public Mid() {
		instance = this;
	}

	protected void startApp() {
		// startApp runs again on resume; the canvas and its loop already exist then, so it only
		// shows the canvas again.
		if (canvas != null) {
			Display.getDisplay(this).setCurrent(canvas);
			return;
		}
		version = getAppProperty("MIDlet-Version");
		platformUrl = getAppProperty("MIDlet-More-URL");
		loadSettings();
		canvas = new GameCanvas();
		Display.getDisplay(this).setCurrent(canvas);
		// The loop gets its own thread so that startApp can return; the program quits when the
		// loop returns.
		new Thread(new Runnable() {
			public void run() {
				canvas.runGameLoop();
				quit();
			}
		}).start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void quit() {
		destroyApp(true);
		notifyDestroyed();
	}

	/** Record 1 of the store holds the language index and the music switch. */
	public static void saveSettings() {
		// One byte each; a languageIndex of -1 is stored as 0xFF and read back as -1, because Java
		// bytes are signed.
		byte[] record = { (byte) languageIndex, (byte) (musicEnabled ? 1 : 0) };
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			// The first record added to a new store gets id 1, which is the id setRecord and
			// getRecord use.
			if (store.getNumRecords() == 0) {
				store.addRecord(record, 0, record.length);
			} else {
				store.setRecord(1, record, 0, record.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void loadSettings() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() > 0) {
				// Record 1 must hold at least two bytes.
				byte[] record = store.getRecord(1);
				languageIndex = record[0];
				musicEnabled = record[1] == 1;
			}
			store.closeRecordStore();
		} catch (Exception e) {
			// On any failure the static defaults stay as they are.
			e.printStackTrace();
		}
	}

	/** Shows a text box; OK hands its text to the listener and shows the canvas again. */
	public static void showTextInput(String title, String text, Listener listener, int maxSize, int constraints) {
		// Only one listener is kept, so a second box replaces the first one's listener.
		textListener = listener;
		TextBox box = new TextBox(title, text, maxSize, constraints);
		box.addCommand(OK);
		box.setCommandListener(instance);
		Display.getDisplay(instance).setCurrent(box);
	}

	public void commandAction(Command command, Displayable displayable) {
		// Any command counts as OK; the current displayable must be a TextBox.
		textListener.onText(((TextBox) displayable).getString());
		Display.getDisplay(this).setCurrent(canvas);
	}
}
