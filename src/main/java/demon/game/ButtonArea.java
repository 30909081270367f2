/*
 * A fixed table, filled once in the static initializer, of button rectangles by area id. Only
 * areas 10 to 13 and 23 are set, and unused buttons are null so that indices match the button
 * numbers the panels use.
 */
package demon.game;

/**
 * The button rectangles {x, y, width, height} on the 800x480 screen, by area and button. Button 0 of
 * a panel's area is the panel itself.
 */
public final class ButtonArea {
    static final short[][][] rects = new short[24][][];

    static {
        // 10: the main menu's five items, beside animation 19's button column
        rects[10] = new short[][]{null, null, null,
            {560, 66, 200, 60}, {560, 136, 200, 60}, {560, 206, 200, 60}, {560, 276, 200, 60}, {560, 346, 200, 60}};
        // 11: SubMenu, the three save slots and back
        rects[11] = new short[][]{{150, 40, 500, 400},
            {200, 70, 400, 70}, {200, 160, 400, 70}, {200, 250, 400, 70}, {170, 360, 140, 60}};
        // 12: settings, 6 back, 7 sound on, 8 sound off
        rects[12] = new short[][]{{200, 90, 400, 300}, null, null, null, null, null,
            {220, 320, 140, 50}, {250, 120, 300, 60}, {250, 200, 300, 60}};
        // 13: about, 5 back, 6 text
        rects[13] = new short[][]{{100, 40, 600, 400}, null, null, null, null,
            {120, 370, 140, 50}, {130, 60, 540, 290}};
        // 23: dialog, 2 yes, 3 no, 4 text
        rects[23] = new short[][]{{150, 110, 500, 270}, null,
            {200, 300, 150, 60}, {450, 300, 150, 60}, {170, 130, 460, 160}};
    }

    public static boolean contains(int area, int button, int x, int y) {
        short[][] buttons = rects[area];
        // An out-of-range or null button counts as not hit, so area 10's button 0 never matches.
        // The test is GraphicsUtil.inRect, which excludes the right and bottom edges: {560, 66,
        // 200, 60} takes x 560 to 759 and y 66 to 125.
        return button < buttons.length && buttons[button] != null && GraphicsUtil.inRect(x, y, buttons[button]);
    }
}
