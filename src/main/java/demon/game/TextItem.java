/*
 * A plain holder of a floating text's remaining frames, its string and its position; the
 * constructor fills every field, and all of them are public for callers to change.
 */
package demon.game;

/**
 * A text that floats up for life frames from x, y (world x: the view is at GameState.viewX).
 */
public final class TextItem {
    public int life;
    public String text;
    public int x;
    public int y;

    public TextItem(int life, String text, int x, int y) {
        this.life = life;
        this.text = text;
        this.x = x;
        this.y = y;
    }
}
