/*
 * press collects bits from key events between frames; nextFrame, called once at the start of each
 * paint, makes them the frame's pressed set and empties the pending one.
 */
package demon.game;

/**
 * The keys pressed since the last frame, as GameState.keyPressed's bits: each is seen for one frame.
 */
public final class Keys {
    private static int pending = 0;
    private static int pressed = 0;

    public static boolean isPressed(int mask) {
        return (pressed & mask) != 0;
    }

    public static void clear() {
        // Only the current frame's set is cleared; pending presses still arrive next frame.
        pressed = 0;
    }

    static void press(int bits) {
        pending |= bits;
    }

    static void nextFrame() {
        pressed = pending;
        pending = 0;
    }
}
