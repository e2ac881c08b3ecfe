package app.menu;

import java.util.Vector;

/**
 * The queue of key events between the canvas and the game loop. Each event is the key's
 * character: the soft keys, fire and the arrows get the codes '\0' to '\u0006', the digits, '*'
 * and '#' their own characters; eventType tells whether the last key taken was pressed (0) or
 * released (1). A release is queued only for a press queued since the last reset.
 */
public final class KeyInput {
	public volatile boolean hasEvents = false;
	public int eventType = -100;
	private final Vector events = new Vector();
	private final boolean[] held = new boolean[128];
	private static final int[] CODES = { -6, -7, -5, -3, -4, -1, -2 };

	/** keyMap lists each digit key's letters for multi-tap entry, the digit last; a key event carries the digit alone. */
	public KeyInput(String keyMap) {
	}

	public synchronized void keyPressed(int keyCode) {
		add(keyCode, 0);
	}

	public synchronized void keyReleased(int keyCode) {
		add(keyCode, 1);
	}

	private void add(int keyCode, int type) {
		int key = -1;
		for (int i = 0; i < CODES.length; ++i) {
			if (CODES[i] == keyCode) {
				key = i;
			}
		}
		if (keyCode >= '0' && keyCode <= '9' || keyCode == '*' || keyCode == '#') {
			key = keyCode;
		}
		if (key != -1 && held[key] != (type == 0)) {
			held[key] = type == 0;
			events.addElement(new int[] { key, type });
			hasEvents = true;
		}
	}

	public synchronized char nextKey() {
		int[] event = (int[]) events.elementAt(0);
		events.removeElementAt(0);
		hasEvents = !events.isEmpty();
		eventType = event[1];
		return (char) event[0];
	}

	public synchronized void reset() {
		events.removeAllElements();
		hasEvents = false;
		for (int i = 0; i < held.length; ++i) {
			held[i] = false;
		}
	}
}
