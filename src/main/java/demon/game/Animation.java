/*
 * Reads an animation's per-action frame lists from its data stream once, at construction. It then
 * paints any frame from the sheet SpriteCache holds at this animation's id. Callers keep their own
 * two-short counter, which nextFrame advances and isLastFrame tests.
 */
package demon.game;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * An animation's actions, each a run of frames, each frame sprites cut from the animation's sheet
 * (SpriteCache). The data file: a byte of actions; per action a byte of frames; per frame a byte of
 * sprites; per sprite six shorts: x, y, width, height on the sheet, then x and y from the anchor point.
 */
public final class Animation {
    private final int id;
    private final short[][][] frames;

    Animation(int id, DataInputStream in) throws IOException {
        this.id = id;
        this.frames = new short[in.readByte()][][];
        for (int a = 0; a < this.frames.length; ++a) {
            this.frames[a] = new short[in.readByte()][];
            for (int f = 0; f < this.frames[a].length; ++f) {
                // The six shorts per sprite are kept flat, so sprite k starts at index 6k.
                short[] sprites = new short[in.readByte() * 6];
                for (int i = 0; i < sprites.length; ++i) {
                    sprites[i] = in.readShort();
                }
                this.frames[a][f] = sprites;
            }
        }
    }

    /** Draws a frame of an action at x, y; flip mirrors it about x. */
    public void paint(Graphics g, int action, int frame, int x, int y, boolean flip) {
        short[] s = this.frames[action][frame];
        for (int i = 0; i < s.length; i += 6) {
            // Mirroring negates the offset and shifts by the width: with offset 10 and width 30,
            // dx is -40, so the sprite covers x-40 to x-10 instead of x+10 to x+40.
            int dx = flip ? -s[i + 4] - s[i + 2] : s[i + 4];
            // Transform 2 is Sprite.TRANS_MIRROR and anchor 20 is TOP|LEFT; SpriteCache.prepare
            // must have run first, or images is null.
            g.drawRegion(SpriteCache.images[this.id], s[i], s[i + 1], s[i + 2], s[i + 3], flip ? 2 : 0, x + dx, y + s[i + 5], 20);
        }
    }

    /** counter[0] is the frame, counter[1] the action it runs; the frames loop. */
    public void nextFrame(short action, short[] counter) {
        counter[1] = action;
        // The modulo keeps the frame within the new action's length even when the action changes:
        // at frame 3 of a 4-frame action the next frame is 0.
        counter[0] = (short) ((counter[0] + 1) % this.frames[action].length);
    }

    public boolean isLastFrame(short[] counter) {
        return counter[0] == this.frames[counter[1]].length - 1;
    }
}
