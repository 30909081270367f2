/*
 * Draws on ButtonArea's rectangles: a two-pixel yellow outline for the selected button, and a
 * button's text either centred on one line or wrapped from its top left.
 */
package demon.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text and highlights on the buttons of ButtonArea's table.
 */
public final class MessageBox {
    public static void highlight(Graphics g, int area, int button) {
        short[] r = ButtonArea.rects[area][button];
        g.setColor(0xFFFF00);
        g.drawRect(r[0], r[1], r[2], r[3]);
        // The second rectangle, one pixel in and two pixels narrower and shorter, thickens the
        // outline inward.
        g.drawRect(r[0] + 1, r[1] + 1, r[2] - 2, r[3] - 2);
    }

    /**
     * With HCENTER in anchor one line is centred in the button, else the text wraps from its top left;
     * offset moves it down, and a bg other than -1 fills the button first.
     */
    public static void drawText(Graphics g, String text, int area, int button, int anchor, int colour, int bg, int offset) {
        short[] r = ButtonArea.rects[area][button];
        if (bg != -1) {
            g.setColor(bg);
            g.fillRect(r[0], r[1], r[2], r[3]);
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            g.setColor(colour);
            // Centred vertically: a 60-pixel button with a 20-pixel font puts the text 20 pixels
            // below the button's top.
            g.drawString(text, r[0] + r[2] / 2, r[1] + (r[3] - Font.getDefaultFont().getHeight()) / 2 + offset,
                Graphics.HCENTER | Graphics.TOP);
        } else {
            // drawWrappedText reads x, y and width from indices 1 to 3, so the button's rectangle
            // is shifted along by one slot.
            GraphicsUtil.drawWrappedText(g, text, offset, new short[]{-1, r[0], r[1], r[2], r[3]}, colour);
        }
    }

    /** Opens the panel's text (Panels draws it while scrolling). */
    public static void focus(int area, int button) {
        Panels.scrolling = true;
    }
}
