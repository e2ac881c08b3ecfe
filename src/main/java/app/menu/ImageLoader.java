/*
 * Reads resources from the jar by absolute path. loadBytes returns the whole contents of a named
 * resource as bytes, and loadImage decodes an image; the single instance is made lazily on the
 * first getInstance.
 */
package app.menu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/** Reads the program's resources from its jar. */
public final class ImageLoader {
	private static ImageLoader instance;

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public byte[] loadBytes(String name) throws IOException {
		InputStream in = getClass().getResourceAsStream("/" + name);
		if (in == null) {
			throw new IOException("no resource " + name);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies 4096 bytes at a time until read returns -1, so a resource of any length fits.
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	public static Image loadImage(String name) {
		try {
			return Image.createImage("/" + name);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
