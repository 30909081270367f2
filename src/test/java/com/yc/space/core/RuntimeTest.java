/*
 * Robolectric tests of the host runtime, each starting from GameHarness so the statics are reset
 * first. They check that the MIDlet's canvas becomes the activity's content, that drawing, touches
 * and keys pass through the scaling Canvas, and that pausing and resuming stop and restart the
 * music. Others check that a new activity in the same process takes over the running game, that
 * BACK opens a single exit dialog, and the activity's helpers for links, toasts, edit fields and
 * low memory. GameRunner loads the javax.microedition classes inside the sandbox, so their Android
 * calls reach the shadows.
 */
package com.yc.space.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.telrazo.game.DropAt.JLZGActivuty;

import demon.game.CMIDlet;
import demon.game.GameHarness;
import demon.game.GameRunner;
import demon.game.MainMenu;
import demon.game.Panels;

import java.util.Arrays;

import javax.microedition.io.ConnectionNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import yc.sound.SoundManager;

@RunWith(GameRunner.class)
public class RuntimeTest {
    @Test
    public void launchShowsTheMidletsCanvasScaledToTheScreen() {
        GameHarness game = GameHarness.launch();
        // The launcher activity must have started CMIDlet, and CMIDlet's canvas view must be the
        // one shown, focused, in the root layout.
        assertTrue(game.activity.gameManager.getCurrentMidlet() instanceof CMIDlet);
        assertSame(CMIDlet.display.view, game.view());
        assertSame(((YCActivity) game.activity).rootLayout, game.view().getParent());
        assertTrue(game.view().isFocused());
        game.frames(1);
        // A non-zero colour at the bottom-right game pixel shows the frame reaches the far corner
        // of the 800x480 bitmap.
        assertTrue(game.pixel(799, 479) != 0);
        // Clearing the flag and drawing again shows that every frame asks for another draw.
        shadowOf(game.view()).clearWasInvalidated();
        game.frames(1);
        assertTrue(shadowOf(game.view()).wasInvalidated());
    }

    @Test
    @Config(qualifiers = "w400dp-h240dp-land-mdpi")
    public void touchesAndKeysReachTheCanvasInGameTerms() {
        // On a 400x240 dp mdpi screen the scale is 0.5, so the game covers only the top-left
        // quarter of the bitmap: 399,239 is drawn and 401,241 is not.
        GameHarness game = GameHarness.menu();
        assertTrue(game.pixel(399, 239) != 0);
        assertEquals(0, game.pixel(401, 241));
        long now = SystemClock.uptimeMillis();
        // A raw event at screen 200,120 is sent without touch() to test the division: 200 / 0.5 =
        // 400 and 120 / 0.5 = 240.
        game.view().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 120, 0));
        assertEquals(400, Panels.pointerX);
        assertEquals(240, Panels.pointerY);
        // touch() multiplies by the scale, so game 400,240 is sent at screen 200,120.
        game.touch(MotionEvent.ACTION_UP, 400, 240);
        // DPAD_DOWN maps to J2ME -2 and moves the menu from item 0 to item 1 on the next frame.
        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.frames(1);
        assertEquals(1, MainMenu.menuIndex);
        // BACK has no J2ME code, so it passes the view by and reaches the activity, which marks an
        // exit as pending.
        game.key(KeyEvent.KEYCODE_BACK);
        assertTrue(((YCActivity) game.activity).exitPending);
    }

    @Test
    public void pauseAndResumeReachTheMidlet() {
        GameHarness game = GameHarness.menu();
        // The menu starts the music; pause releases it and resume starts it again.
        assertNotNull(SoundManager.music);
        game.controller.pause();
        assertNull(SoundManager.music);
        game.controller.resume();
        assertNotNull(SoundManager.music);
    }

    @Test
    public void anActivityMadeAgainInTheSameProcessShowsTheRunningGame() {
        GameHarness game = GameHarness.menu();
        // The activity is torn down while the process, and so every static, lives on.
        game.controller.pause().stop().destroy();
        YCActivity again = Robolectric.buildActivity(JLZGActivuty.class).setup().get();
        // Idling the main looper lets the new activity's posted work finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(again, YCActivity.activity);
        // The very same canvas view moves into the new activity's root layout, and the music plays
        // again.
        assertSame(CMIDlet.display.view, again.getContentView());
        assertSame(again.rootLayout, again.getContentView().getParent());
        assertNotNull(SoundManager.music);
        shadowOf(again.getContentView()).clearWasInvalidated();
        // Advancing frames must still invalidate the view that the new activity shows.
        game.frames(2);
        assertTrue(shadowOf(again.getContentView()).wasInvalidated());
    }

    @Test
    public void backOpensOneExitDialogAndCancelResumes() {
        GameHarness game = GameHarness.menu();
        // A second BACK while the dialog is open must not add another dialog.
        game.key(KeyEvent.KEYCODE_BACK);
        game.key(KeyEvent.KEYCODE_BACK);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The game pauses while the dialog is open, so the music has been released.
        assertNull(SoundManager.music);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel clears the pending exit and, after one frame, the music is playing again.
        game.frames(1);
        assertFalse(((YCActivity) game.activity).exitPending);
        assertNotNull(SoundManager.music);
    }

    @Test
    public void hostServices() throws Exception {
        YCActivity activity = GameHarness.launch().activity;
        // http links open with ACTION_VIEW and tel numbers with ACTION_DIAL; any other scheme
        // throws ConnectionNotFoundException with the URI as its message.
        assertTrue(activity.openUri("http://localhost/"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.openUri("tel:123");
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        try {
            activity.openUri("sms:123");
            fail();
        } catch (ConnectionNotFoundException e) {
            assertEquals("sms:123", e.getMessage());
        }
        activity.showToast("hello", 0);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        EditText text = new EditText(activity);
        // Registering the same EditText twice keeps a single entry.
        activity.registerEditText(text);
        activity.registerEditText(text);
        assertEquals(1, activity.editTexts.size());
    }

    @Test
    public void lowMemoryKillsOnlyOtherBackgroundProcesses() {
        YCActivity activity = GameHarness.launch().activity;
        // Three fake processes: this process and one other at importance 400, and a third at 300.
        RunningAppProcessInfo own = new RunningAppProcessInfo("own", Process.myPid(), null);
        RunningAppProcessInfo idle = new RunningAppProcessInfo("idle", 4001, null);
        RunningAppProcessInfo busy = new RunningAppProcessInfo("busy", 4002, null);
        own.importance = idle.importance = 400;
        busy.importance = 300;
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(own, idle, busy));
        // Only the other process at importance 400 is killed; the one at 300 and this process's
        // own pid survive.
        activity.onLowMemory();
        assertTrue(ShadowProcess.wasKilled(4001));
        assertFalse(ShadowProcess.wasKilled(4002));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
