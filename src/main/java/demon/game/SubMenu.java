/*
 * init builds each slot's label from RmsStore.slotLevels, so the labels show what was loaded
 * before it ran. paint draws the panel and outlines the current slot, whose number 1 to 3 is also
 * its button index.
 */
package demon.game;

import javax.microedition.lcdui.Graphics;

import yc.sound.SoundManager;

/**
 * Scene 1, after "start game": the choice of one of the three save slots, each with its level, and
 * a back button (ButtonArea's area 11).
 */
public final class SubMenu {
    private static final String[] labels = new String[3];

    public static void init() {
        for (int i = 0; i < 3; ++i) {
            labels[i] = "\u5b58\u6863" + (i + 1) + "  \u7b49\u7ea7 " + RmsStore.slotLevels[i];
        }
    }

    public static void show() {
        MainMenu.sceneId = 1;
    }

    public static void paint(Graphics g) {
        Panels.box(g, 11);
        for (int i = 0; i < 3; ++i) {
            Panels.button(g, 11, i + 1, labels[i]);
        }
        Panels.button(g, 11, 4, Panels.BACK);
        MessageBox.highlight(g, 11, RmsStore.currentSlot);
    }

    public static void pointerPressed(GameState state, int x, int y) {
        for (int i = 0; i < 3; ++i) {
            // The first slot button hit selects that slot, plays sound 12 and runs Tasks.execute,
            // which ends the handler.
            if (!ButtonArea.contains(11, i + 1, x, y)) continue;
            RmsStore.currentSlot = i + 1;
            SoundManager.player.play(12);
            Tasks.execute();
            return;
        }
        if (ButtonArea.contains(11, 4, x, y)) {
            // Back returns to scene 0 with sound 11; a tap anywhere else does nothing.
            MainMenu.sceneId = 0;
            SoundManager.player.play(11);
        }
    }
}
