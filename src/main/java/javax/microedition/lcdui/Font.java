/*
 * One shared anti-aliased font at text size 24 in game units; widths and heights round up to whole
 * units, and Graphics.drawString recolours this Paint for each string.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

public final class Font {
	private static final Font defaultFont = new Font();
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font() {
		paint.setTextSize(24);
	}

	public static Font getDefaultFont() {
		return defaultFont;
	}

	public int stringWidth(final String text) {
		return (int) Math.ceil(paint.measureText(text));
	}

	public int getHeight() {
		return (int) Math.ceil(paint.getFontSpacing());
	}
}
