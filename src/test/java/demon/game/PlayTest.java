/*
 * Drives the game the way a player would, tapping screen coordinates and stepping frames through
 * GameHarness, then checks the static state left in GameState, GameFlags, RmsStore, SoundManager
 * and GameStore. Purchases go through GameStore.startPurchase to the billing stub, whose paid or
 * unpaid answer is a static switch set by GameInterface.setPays.
 */
package demon.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;

import shop.purchase.GameStore;
import yc.sound.SoundManager;

@RunWith(GameRunner.class)
public class PlayTest {
    /** From the menu, start game in a slot (1 to 3). */
    static GameHarness play(int slot) {
        GameHarness game = GameHarness.menu();
        // The tap at (660, 96) opens the slot screen, which shows as sceneId 1 after four frames.
        game.tap(660, 96);
        game.frames(4);
        // Slot rows sit 90 pixels apart, so slot 1 is tapped at y 105 and slot 3 at y 285.
        game.tap(400, 15 + 90 * slot);
        game.frames(1);
        return game;
    }

    @Test
    public void startGameChoosesASlotThenPlaysItsScene() {
        GameHarness game = GameHarness.menu();
        // Six levels are added first, yet the slot screen is expected to show stats[0] as 1.
        GameState.player.addLevels(6);
        game.tap(660, 96);
        game.frames(4);
        assertEquals(1, MainMenu.sceneId);
        assertEquals(1, GameState.player.stats[0]);
        game.tap(230, 390);
        assertEquals(0, MainMenu.sceneId);
        game = play(3);
        assertEquals(3, RmsStore.currentSlot);
        assertEquals(4, GameState.state);
        assertEquals(0x4A3B1C, game.pixel(10, 10));
        assertEquals(1, SoundManager.musicId);
        assertNotNull(SoundManager.music);
    }

    @Test
    public void unpaidAnswersApplyOnTheNextFrameToTheLastIndexAsked() {
        GameHarness game = play(1);
        GameState.potionCount = 3;
        // With pays off, index 5 changes nothing, so potions stay at 3.
        GameStore.startPurchase(5);
        game.frames(1);
        assertEquals(3, GameState.potionCount);
        // An unpaid index 0 still sets purchaseDone and flags[51], but fullVersion stays off.
        GameStore.startPurchase(0);
        game.frames(1);
        assertTrue(GameStore.purchaseDone);
        assertEquals(1, GameState.flags[51]);
        assertEquals(4, GameState.state);
        assertFalse(StartupState.fullVersion);
        // Index 5 is asked unpaid and then index 9 paid, both before one frame. Only index 9 is
        // expected to apply, which moves to state 2 and drops the music and scene image.
        GameStore.startPurchase(5);
        GameInterface.setPays(true);
        GameStore.startPurchase(9);
        game.frames(1);
        assertEquals(2, GameState.state);
        assertNull(SoundManager.music);
        assertNull(GameState.sceneImage);
    }

    @Test
    public void paidPurchasesGiveWhatWasSoldAndKeepItAcrossLaunches() {
        GameHarness game = play(1);
        GameInterface.setPays(true);
        // One frame follows each of indices 1 to 8, so every answer applies.
        for (int i = 1; i <= 8; ++i) {
            GameStore.startPurchase(i);
            game.frames(1);
        }
        assertArrayEquals(new boolean[5], GameFlags.weaponLocked);
        assertEquals(251, GameState.potionCount);
        assertTrue(GameStore.purchaseFlag);
        assertEquals(6, GameState.player.stats[0]);
        GameState.player.stats[2] = 0;
        // This status is 24577. Index 9 is expected to clear the 16384 and 8192 bits, leaving 1,
        // and refill stats[2] to 100.
        GameState.player.status = 16384 | 8192 | 1;
        GameFlags.playerDead = true;
        GameStore.startPurchase(9);
        game.frames(1);
        assertEquals(100, GameState.player.stats[2]);
        assertEquals(1, GameState.player.status);
        assertFalse(GameFlags.playerDead);
        GameStore.startPurchase(0);
        game.frames(1);
        assertTrue(StartupState.fullVersion);
        assertEquals(4, GameState.state);
        assertTrue(GameState.noticeVisible);
        assertFalse(GameState.floatingTexts.isEmpty());
        game.tap(400, 240);
        game.frames(1);
        assertFalse(GameState.noticeVisible);
        // The relaunch checks that the full version, potions and unlocked weapons were kept.
        GameHarness.launch();
        assertTrue(StartupState.fullVersion);
        assertEquals(251, GameState.potionCount);
        assertArrayEquals(new boolean[5], GameFlags.weaponLocked);
    }

    @Test
    public void missingRecordsChangeNothing() {
        GameHarness.launch();
        RmsStore.slotLevels[1] = 5;
        RmsStore.loadRecord("RMS_SUN_SMS", 2);
        assertEquals(5, RmsStore.slotLevels[1]);
        // There is no assertion here, so the test only needs this delete not to throw.
        RmsStore.deleteRecord("RMS_SJL_SEN_HD2", 2);
    }
}
