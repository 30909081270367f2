/*
 * Menu tests run through GameHarness. They cover the intro's length, the menu's slide-in and key
 * wrap-around, tap highlighting, the help, about and settings scenes, and deleting a cleared save
 * slot. Checks read game statics and pixels of the drawn bitmap, with BUTTON and HIGHLIGHT as the
 * colours expected where a button, or a pressed button, is drawn.
 */
package demon.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import yc.sound.SoundManager;

@RunWith(GameRunner.class)
public class MenuTest {
    static final int BUTTON = 0x8B4513;
    static final int HIGHLIGHT = 0xFFFF00;

    @Test
    public void introRunsSixtyFramesThenTheMenu() {
        GameHarness game = GameHarness.launch();
        // After 59 frames the intro is still state 2 with its image loaded; by frame 61 it is
        // state 0 and the image has been dropped.
        game.frames(59);
        assertEquals(2, GameState.state);
        assertNotNull(GameState.introImage);
        game.frames(2);
        assertEquals(0, GameState.state);
        assertNull(GameState.introImage);
    }

    @Test
    public void menuSlidesInThenKeysMoveRoundItsItems() {
        GameHarness game = GameHarness.launch();
        game.tap(400, 240);
        // The tap draws one frame itself; after 10 frames the slide distance is 0, yet the button
        // colour has not reached 650,70, and 4 more frames bring it.
        game.frames(9);
        assertEquals(0, MainMenu.slideDistance);
        assertNotEquals(BUTTON, game.pixel(650, 70));
        game.frames(4);
        assertEquals(BUTTON, game.pixel(650, 70));
        // UP from the first item wraps to the last, index 4; the two DOWN presses before a single
        // frame then move the index only once, from 4 round to 0.
        game.key(KeyEvent.KEYCODE_DPAD_UP);
        game.frames(1);
        assertEquals(4, MainMenu.menuIndex);
        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.frames(1);
        assertEquals(0, MainMenu.menuIndex);
        // One more DOWN reaches item 1, whose confirm shows the "More games" toast.
        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.frames(1);
        game.key(KeyEvent.KEYCODE_DPAD_CENTER);
        game.frames(1);
        assertEquals("More games", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapHighlightsForThreeFramesThenRuns() {
        GameHarness game = GameHarness.menu();
        // A tap at 300,20 hits no button, so nothing is pending and the scene stays 0.
        game.tap(300, 20);
        game.frames(4);
        assertEquals(0, MainMenu.pendingAction);
        assertEquals(0, MainMenu.sceneId);
        // The press is held across three frames; the scene changes only on the frame after the
        // release, not at the release itself.
        game.touch(MotionEvent.ACTION_DOWN, 660, 306);
        game.frames(1);
        assertEquals(HIGHLIGHT, game.pixel(660, 276));
        game.frames(2);
        game.touch(MotionEvent.ACTION_UP, 660, 306);
        assertEquals(0, MainMenu.sceneId);
        game.frames(1);
        assertEquals(4, MainMenu.sceneId);
        assertEquals(0x1E4A2C, game.pixel(10, 10));
        // Any tap leaves help; the menu comes back with item 3, the one that opened it, selected.
        game.tap(400, 240);
        game.frames(3);
        assertEquals(0, MainMenu.sceneId);
        assertEquals(3, MainMenu.menuIndex);
    }

    @Test
    public void backKeyLeavesHelpAtOnce() {
        GameHarness game = GameHarness.menu();
        game.tap(660, 306);
        game.frames(3);
        // -7 is passed straight to the canvas because keyCode maps no Android key to it; it leaves
        // help within one frame and frees the help image.
        CMIDlet.display.keyPressed(-7);
        game.frames(1);
        assertEquals(0, MainMenu.sceneId);
        assertNull(MainMenu.helpImage);
    }

    @Test
    public void aboutShowsItsPanelUntilItsBackButton() {
        GameHarness game = GameHarness.menu();
        game.tap(660, 376);
        game.frames(3);
        assertEquals(5, MainMenu.sceneId);
        assertEquals(MainMenu.backgroundColor, game.pixel(110, 50));
        // 190,395 is the about panel's back button; the menu comes back on item 4.
        game.tap(190, 395);
        game.frames(3);
        assertEquals(0, MainMenu.sceneId);
        assertEquals(4, MainMenu.menuIndex);
    }

    @Test
    public void settingsTurnSoundOffAndOnAndEffectsFollow() {
        List<MediaPlayer> made = new ArrayList<MediaPlayer>();
        GameHarness game = GameHarness.menu();
        // The listener is set after menu(), so made counts only the players created from here on,
        // for music and effects alike.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        assertTrue(org.robolectric.Shadows.shadowOf(SoundManager.music).isReallyPlaying());
        game.tap(660, 236);
        game.frames(3);
        assertEquals(1, made.size());
        assertEquals(3, MainMenu.sceneId);
        assertEquals(0, MainMenu.menuIndex);
        // The first tap at 400,230 only selects item 1; a second tap on the selected item turns
        // sound off, releases the music and moves the selection to 2.
        game.tap(400, 230);
        game.frames(1);
        assertEquals(1, MainMenu.menuIndex);
        assertTrue(SoundManager.enabled);
        game.tap(400, 230);
        game.frames(1);
        assertFalse(SoundManager.enabled);
        assertNull(SoundManager.music);
        assertEquals(2, MainMenu.menuIndex);
        game.tap(660, 236);
        game.frames(3);
        assertEquals(3, made.size());
        assertEquals(1, MainMenu.menuIndex);
        // Two taps at 400,150 turn sound back on, which starts the music again.
        game.tap(400, 150);
        game.tap(400, 150);
        game.frames(1);
        assertNotNull(SoundManager.music);
        game.tap(660, 236);
        game.frames(3);
        // 290,345 leaves settings, and the menu comes back on item 2.
        game.tap(290, 345);
        game.frames(4);
        assertEquals(0, MainMenu.sceneId);
        assertEquals(2, MainMenu.menuIndex);
    }

    @Test
    public void clearedSaveAsksThenDeletesTheSlot() throws Exception {
        GameHarness game = GameHarness.launch();
        // The save is set up between two launches: slot 1 marked cleared at level 9 with progress
        // 3 is written to the stores, along with one byte in RMS_SJL_ROL_HD2 record 1.
        GameState.slotCleared[0] = true;
        RmsStore.slotLevels[0] = 9;
        GameState.progress = 3;
        RmsStore.saveRecord("RMS_SUN_SMS", 1);
        RmsStore.saveRecord("RMS_SJL_PUB_HD2", 1);
        RecordStore.openRecordStore("RMS_SJL_ROL_HD2", true).setRecord(1, new byte[1], 0, 1);
        // The second launch sets the statics back, so the 9 seen next must have been read back
        // from the records.
        game = GameHarness.menu();
        assertTrue(MainMenu.hasSavedGame);
        assertEquals(9, RmsStore.slotLevels[0]);
        // The first tap opens the confirm panel; 525,330 closes it without deleting, and the
        // panel's button at 275,302 disappears.
        game.tap(660, 96);
        game.frames(3);
        assertEquals(BUTTON, game.pixel(275, 302));
        game.tap(525, 330);
        assertNotEquals(BUTTON, game.pixel(275, 302));
        game.tap(660, 96);
        game.frames(3);
        // After reopening, 275,330 confirms: scene 1 starts and the record file is removed from
        // the activity's files folder.
        game.tap(275, 330);
        game.frames(1);
        assertEquals(1, MainMenu.sceneId);
        assertFalse(new File(game.activity.getFilesDir(), "RMS_SJL_ROL_HD2.1").exists());
        // A fresh launch and explicit loads show the slot was also written back empty: level 0,
        // not cleared, progress 0.
        GameHarness.launch();
        RmsStore.loadRecord("RMS_SUN_SMS", 1);
        RmsStore.loadRecord("RMS_SJL_PUB_HD2", 1);
        assertEquals(0, RmsStore.slotLevels[0]);
        assertFalse(GameState.slotCleared[0]);
        assertEquals(0, GameState.progress);
    }
}
