/*
 * The whole game is driven on Robolectric's paused main looper. launch sets back the statics that
 * tests change, builds the launcher activity and idles the looper. The returned harness then
 * advances time 16 ms per frame and draws the content view into an 800x480 bitmap. Input follows a
 * device's paths: touches go to the view at screen coordinates worked out from game ones, and keys
 * go to the activity. Tests and GameStart read pixels and statics from here to check results.
 */
package demon.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.telrazo.game.DropAt.JLZGActivuty;
import com.yc.space.core.CoreState;
import com.yc.space.core.DeviceManager;
import com.yc.space.core.EventDispatcher;
import com.yc.space.core.YCActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.cmgame.billing.api.GameInterface;
import shop.purchase.PurchaseHelper;
import yc.sound.SoundManager;

/**
 * The host's side under Robolectric, for the start and the tests: launches JLZGActivuty through the
 * manifest, draws the game's frames into a bitmap, and hands it taps and keys.
 */
public final class GameHarness {
    public final ActivityController<JLZGActivuty> controller;
    public final JLZGActivuty activity;
    /**
     * Fixed at the game's 800x480; when the scale is below 1, only the top-left part is drawn, as
     * RuntimeTest checks.
     */
    public final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

    private GameHarness(ActivityController<JLZGActivuty> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Starts the program as a new process would: the statics that tests change are set back first. */
    public static GameHarness launch() {
        // These statics outlive a test within the process, so every launch sets them back before
        // the activity is built.
        YCActivity.activity = null;
        CoreState.reset();
        EventDispatcher.release();
        CMIDlet.display = null;
        MainMenu.sceneId = 0;
        MainMenu.pendingAction = 0;
        MainMenu.hasSavedGame = false;
        SoundManager.enabled = true;
        RmsStore.currentSlot = 1;
        RmsStore.slotLevels = new int[3];
        GameState.slotCleared = new boolean[3];
        GameState.potionCount = 0;
        StartupState.fullVersion = false;
        GameFlags.weaponLocked = new boolean[]{false, true, true, true, true};
        PurchaseHelper.payResult = 0;
        GameInterface.setPays(false);
        // Every media source reports a 1000 ms length with no preparation delay, so prepare and
        // start succeed for any sound asset.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup takes the activity through create, start and resume; idling then runs whatever
        // those steps posted to the main looper.
        GameHarness game = new GameHarness(Robolectric.buildActivity(JLZGActivuty.class).setup());
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** Launches and skips the intro to the main menu, its buttons in place. */
    public static GameHarness menu() {
        GameHarness game = GameHarness.launch();
        // The tap skips the intro, and 17 frames are more than the 13 that MenuTest needs before
        // the buttons show.
        game.tap(400, 240);
        game.frames(17);
        return game;
    }

    public View view() {
        return activity.getContentView();
    }

    public void frames(int n) {
        for (int i = 0; i < n; ++i) {
            // Each frame first advances the paused looper by 16 ms so timed game work runs, then
            // draws the view straight into the bitmap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view().draw(new android.graphics.Canvas(screen));
        }
    }

    /** A touch at game coordinates, held for one frame. */
    public void tap(int x, int y) {
        // The frame between down and up lets the game see the press before the release.
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Game coordinates are multiplied by the scale, the inverse of Canvas's division: at scale
        // 0.5, game 660,306 reaches the view at 330,153.
        view().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
            x * DeviceManager.instance.scaleX, y * DeviceManager.instance.scaleY, 0));
    }

    public void key(int keyCode) {
        // Keys go to the activity, not the view, so activity handling such as BACK is reached as
        // on a device.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    public int pixel(int x, int y) {
        // Alpha is masked off so tests compare plain RGB values such as 0x8B4513.
        return screen.getPixel(x, y) & 0xFFFFFF;
    }

    public String describe() {
        // The single line of statics that GameStart prints after each step.
        return "state=" + GameState.state + " scene=" + MainMenu.sceneId + " menuIndex=" + MainMenu.menuIndex
            + " sound=" + SoundManager.enabled + " slot=" + RmsStore.currentSlot;
    }

    public void save(String file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect.
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
