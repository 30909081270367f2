/*
 * prepare keeps the given array itself, so later changes to it reach Animation.paint.
 */
package demon.game;

import javax.microedition.lcdui.Image;

/**
 * The sprite sheets, by animation id, that Animation.paint draws from.
 */
public final class SpriteCache {
    static Image[] images = null;

    public static void prepare(Image[] data) {
        SpriteCache.images = data;
    }
}
