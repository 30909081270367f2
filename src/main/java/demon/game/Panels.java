/*
 * drawPanel paints a menu panel by id from ButtonArea's rectangles. box fills a panel's area 0 in
 * the background colour, and button fills one button and centres its label on it. GameState's
 * pointer events write the pointer fields.
 */
package demon.game;

import javax.microedition.lcdui.Graphics;

/**
 * The menu's panels, and the pointer as the menu's highlights see it.
 */
public final class Panels {
    static final int BUTTON_COLOR = 0x8B4513;
    static final String BACK = "\u8fd4\u56de";
    private static final String ABOUT = "\u7248\u672c 1.0";
    public static boolean pointerDown = false;
    public static int pointerX = 0;
    public static int pointerY = 0;
    public static boolean scrolling = false;

    /** 12 settings, 13 about, 21 and 22 the slide panels, 23 the dialog (its text is drawn apart). */
    public static void drawPanel(Graphics g, int id) {
        switch (id) {
            case 12: {
                Panels.box(g, 12);
                Panels.button(g, 12, 6, BACK);
                // The two sound labels come from MainMenu.soundToggleLabels and go in buttons 7
                // and 8.
                Panels.button(g, 12, 7, MainMenu.soundToggleLabels[0]);
                Panels.button(g, 12, 8, MainMenu.soundToggleLabels[1]);
                break;
            }
            case 13: {
                Panels.box(g, 13);
                Panels.button(g, 13, 5, BACK);
                // The about text shows only after MessageBox.focus has set scrolling.
                if (scrolling) {
                    MessageBox.drawText(g, ABOUT, 13, 6, 20, MainMenu.highlightColor, -1, 0);
                }
                break;
            }
            case 21:
            case 22: {
                g.setColor(MainMenu.backgroundColor);
                // The band is centred on row 240 and is twice panelHeight tall: panelHeight 100
                // fills rows 140 to 339.
                g.fillRect(8, 240 - MainMenu.panelHeight, 784, MainMenu.panelHeight << 1);
                break;
            }
            case 23: {
                // The whole screen is dimmed before the dialog box is drawn over it.
                GraphicsUtil.fillAlpha(g, 0, 480, MainMenu.shadowColor);
                Panels.box(g, 23);
                Panels.button(g, 23, 2, "\u662f");
                Panels.button(g, 23, 3, "\u5426");
            }
        }
    }

    static void box(Graphics g, int area) {
        // Empty text with anchor 20 takes the wrap path, which draws nothing, so only the
        // background fill shows.
        MessageBox.drawText(g, "", area, 0, 20, 0, MainMenu.backgroundColor, 0);
    }

    static void button(Graphics g, int area, int button, String word) {
        MessageBox.drawText(g, word, area, button, Graphics.HCENTER, MainMenu.highlightColor, BUTTON_COLOR, 0);
    }
}
