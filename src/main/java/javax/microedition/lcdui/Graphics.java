/*
 * MIDP drawing calls are translated onto the Android canvas that Canvas.onDraw installs before
 * each paint. One Paint holds the current colour and style, and drawString copies that colour into
 * the shared font's Paint. MIDP anchors become top-left positions through align, which centres an
 * item or aligns it to its end, using the item's size. drawRGB builds a new bitmap on every call.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * MIDP drawing on the Android canvas of the frame being drawn.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	android.graphics.Canvas canvas;
	private final Paint paint = new Paint();

	public void setColor(final int rgb) {
		// MIDP colours have no alpha, so the top byte is forced opaque: 0x1E4A2C becomes
		// 0xFF1E4A2C.
		paint.setColor(0xFF000000 | rgb);
	}

	public void translate(final int x, final int y) {
		canvas.translate(x, y);
	}

	public void fillRect(final int x, final int y, final int width, final int height) {
		paint.setStyle(Paint.Style.FILL);
		// Android's rect takes right and bottom edges, so the size is added: x 10, y 10, size 5 by
		// 5 fills up to 15, 15.
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/** The outline covers the pixels from x, y to x + width, y + height, as in MIDP. */
	public void drawRect(final int x, final int y, final int width, final int height) {
		paint.setStyle(Paint.Style.STROKE);
		// The half-pixel shift centres the stroke on pixel centres instead of on the edges between
		// pixels.
		canvas.drawRect(x + .5f, y + .5f, x + width + .5f, y + height + .5f, paint);
	}

	public void drawString(final String text, final int x, final int y, final int anchor) {
		final Paint font = Font.getDefaultFont().paint;
		font.setColor(paint.getColor());
		// Android draws text from its baseline, and ascent is negative, so y - ascent moves the
		// baseline below y; BOTTOM uses y - descent to lift it above y. Any anchor without
		// BASELINE or BOTTOM, VCENTER included, is placed as TOP. With ascent -22, a TOP anchor at
		// y 10 draws on baseline 32.
		final int top = (anchor & BASELINE) != 0 ? y
				: (int) (y - ((anchor & BOTTOM) != 0 ? font.descent() : font.ascent()));
		// Only the horizontal anchor bits are applied here, through align with the text's measured
		// width.
		canvas.drawText(text, align(x, (int) font.measureText(text), anchor, HCENTER, RIGHT), top, font);
	}

	public void drawImage(final Image image, final int x, final int y, final int anchor) {
		final Bitmap bitmap = image.bitmap;
		// The bitmap is drawn at its own size from the aligned top-left corner.
		canvas.drawBitmap(bitmap, align(x, bitmap.getWidth(), anchor, HCENTER, RIGHT),
				align(y, bitmap.getHeight(), anchor, VCENTER, BOTTOM), null);
	}

	/** Transform 0 draws the region as it is, 2 (TRANS_MIRROR) mirrors it left to right. */
	public void drawRegion(final Image image, final int srcX, final int srcY, final int width, final int height,
			final int transform, final int x, final int y, final int anchor) {
		final int left = align(x, width, anchor, HCENTER, RIGHT);
		final int top = align(y, height, anchor, VCENTER, BOTTOM);
		canvas.save();
		// Mirroring scales x by -1 about the destination's centre column, so the flip stays in the
		// same rectangle: left 100 and width 40 mirror about x 120.
		if (transform == 2) {
			canvas.scale(-1, 1, left + width / 2f, 0);
		}
		// The source and destination rectangles have the same size, so the region is copied
		// unscaled.
		canvas.drawBitmap(image.bitmap, new Rect(srcX, srcY, srcX + width, srcY + height),
				new Rect(left, top, left + width, top + height), null);
		// restore removes the mirror so later drawing is unaffected.
		canvas.restore();
	}

	/**
	 * Row r of the area takes rgb[offset + r * scanlength ...]; a scanlength of 0 repeats one row, which
	 * is then made once and stretched over the area.
	 */
	public void drawRGB(final int[] rgb, final int offset, final int scanlength, final int x, final int y,
			final int width, final int height, final boolean processAlpha) {
		// Example: scanlength 0 with height 50 builds a one-row bitmap, and the destination rect
		// below stretches that row over all 50 rows.
		final int rows = scanlength == 0 ? 1 : height;
		final Bitmap bitmap = Bitmap.createBitmap(width, rows, Bitmap.Config.ARGB_8888);
		for (int row = 0; row < rows; row++) {
			// Row r reads width ints from offset + r * scanlength: with offset 0, scanlength 100
			// and width 80, row 2 reads rgb[200] to rgb[279].
			bitmap.setPixels(rgb, offset + row * scanlength, width, 0, row, width, 1);
		}
		// Without processAlpha the bitmap is marked as having no alpha, so the alpha bytes in rgb
		// do not blend.
		bitmap.setHasAlpha(processAlpha);
		canvas.drawBitmap(bitmap, null, new Rect(x, y, x + width, y + height), null);
	}

	/**
	 * Centre takes precedence over end, so HCENTER | RIGHT centres. Example: at 400 with size 100,
	 * centring gives 350, end alignment gives 300, and any other anchor gives 400.
	 */
	private static int align(final int at, final int size, final int anchor, final int center, final int end) {
		return (anchor & center) != 0 ? at - size / 2 : (anchor & end) != 0 ? at - size : at;
	}
}
