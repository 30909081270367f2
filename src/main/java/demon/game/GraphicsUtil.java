/*
 * Provides image loading with a cache keyed by name, translucent full-width bands, wrapped text
 * and a point-in-rectangle test, all on the 800-pixel-wide frame.
 */
package demon.game;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil {
    /** Images by name; dropped with resetGame. */
    public static Hashtable imageCache = null;

    /** The image "/name.png", or null when there is none. */
    public static Image loadImage(String name) {
        // The cache is made on first use, so it is rebuilt after being set to null.
        if (imageCache == null) {
            imageCache = new Hashtable();
        }
        Image image = (Image) imageCache.get(name);
        if (image == null) {
            try {
                image = Image.createImage("/" + name + ".png");
                imageCache.put(name, image);
            } catch (IOException e) {
                // A failed load is not cached, so each later call tries again and prints again.
                System.out.println("No image " + name);
            }
        }
        return image;
    }

    public static Image reloadImage(String name, Image old) {
        return old != null ? old : GraphicsUtil.loadImage(name);
    }

    /** Fills the full width from y down h rows with an ARGB colour, through drawRGB as MIDP does. */
    public static void fillAlpha(Graphics g, int y, int h, int argb) {
        int[] row = new int[800];
        java.util.Arrays.fill(row, argb);
        // A scan length of 0 makes each of the h rows read the same 800 values, and true keeps
        // their alpha.
        g.drawRGB(row, 0, 0, 0, y, 800, h, true);
    }

    /**
     * Draws text from rect {id, x, y, width, height}, y lower by the given y; lines break at '&' and
     * at the rect's width. Returns the height drawn.
     */
    public static int drawWrappedText(Graphics g, String text, int y, short[] rect, int colour) {
        Font font = Font.getDefaultFont();
        g.setColor(colour);
        int top = rect[2] + y;
        int lineY = top;
        int start = 0;
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            // A line ends at '&', which is dropped, or when adding character i would pass the
            // width, in which case i starts the next line. For "ab&cd" this draws "ab" and then
            // "cd" and returns twice the font height.
            if (c == '&' || font.stringWidth(text.substring(start, i + 1)) > rect[3]) {
                g.drawString(text.substring(start, i), rect[1], lineY, 20);
                lineY += font.getHeight();
                start = c == '&' ? i + 1 : i;
            }
        }
        if (start < text.length()) {
            g.drawString(text.substring(start), rect[1], lineY, 20);
            lineY += font.getHeight();
        }
        return lineY - top;
    }

    /** Whether x, y lies in rect {x, y, width, height}. */
    public static boolean inRect(int x, int y, short[] rect) {
        // The left and top edges count as inside, the right and bottom edges as outside.
        return x >= rect[0] && y >= rect[1] && x < rect[0] + rect[2] && y < rect[1] + rect[3];
    }
}
