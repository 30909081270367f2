/*
 * Steps are split on whitespace. After each step one more frame is drawn before the state line is
 * printed, and at the end the bitmap of the last frame is written as a PNG.
 */
package demon.game;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start (README): runs the game from its launcher activity for 20 frames, then the steps of
 * -Dsteps: N (N frames), tap:X,Y (game coordinates), key:NAME (Android KEYCODE_NAME). Prints the
 * state after each step and saves the screen to target/screen.png.
 */
@RunWith(GameRunner.class)
public class GameStart {
    @Test
    public void run() throws Exception {
        GameHarness game = GameHarness.launch();
        game.frames(20);
        System.out.println("start -> " + game.describe());
        // An unset or blank property splits into one empty string, which is skipped.
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.isEmpty()) {
                continue;
            } else if (step.startsWith("tap:")) {
                // tap:660,306 becomes a tap at game coordinates 660,306.
                String[] xy = step.substring(4).split(",");
                game.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
            } else if (step.startsWith("key:")) {
                // key:DPAD_DOWN looks up KEYCODE_DPAD_DOWN by name.
                game.key(KeyEvent.keyCodeFromString("KEYCODE_" + step.substring(4)));
            } else {
                // Any other step must be a frame count; anything that is not a number throws
                // NumberFormatException and ends the run.
                game.frames(Integer.parseInt(step));
            }
            game.frames(1);
            System.out.println(step + " -> " + game.describe());
        }
        // The path is relative to the working directory, so a target folder must already exist
        // there.
        game.save("target/screen.png");
    }
}
