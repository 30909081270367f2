/*
 * A game image is loaded by name through ResourceManager and the decoded Bitmap is kept for
 * Graphics to draw. A stream that does not decode becomes an IOException, and the stream is closed
 * on every path.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yc.space.core.ResourceManager;

import java.io.IOException;
import java.io.InputStream;

public final class Image {
	final Bitmap bitmap;

	private Image(final Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(final String name) throws IOException {
		final InputStream in = ResourceManager.instance.open(name);
		try {
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("Not an image: " + name);
			}
			return new Image(bitmap);
		} finally {
			in.close();
		}
	}
}
