package app.menu;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** Plays the program's MIDI sounds through MMAPI; a phone without audio stays silent. */
public final class SoundPlayer {
	private static SoundPlayer instance;
	private static Vector sounds = new Vector();
	private Player player;
	public int playingId = -1;

	public static SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}

	/** Returns the id that play takes. */
	public static int loadSound(String name) {
		sounds.addElement(GameUtil.loadWithRetry(name));
		// Ids are positions in sounds, counted from 0 in load order.
		return sounds.size() - 1;
	}

	public void play(int id, boolean loop) {
		// Set before the player is built, so it names the sound asked for even when playback
		// fails.
		playingId = id;
		try {
			player = Manager.createPlayer(new ByteArrayInputStream((byte[]) sounds.elementAt(id)), "audio/midi");
			// In MMAPI a loop count of -1 repeats without end; 1 plays once.
			player.setLoopCount(loop ? -1 : 1);
			player.start();
		} catch (Exception e) {
			player = null;	// no audio device
		}
	}

	public void stop() {
		playingId = -1;
		if (player != null) {
			player.close();
			player = null;
		}
	}
}
