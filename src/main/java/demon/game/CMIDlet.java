/*
 * The first startApp loads the shop record before building the single GameState canvas; later
 * calls only restart music, and every call makes that canvas current. Pausing and destroying both
 * stop music.
 */
package demon.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import yc.sound.SoundManager;

/**
 * The game's MIDlet; display is its GameState canvas.
 */
public final class CMIDlet extends MIDlet {
    public static GameState display;

    public void startApp() {
        if (CMIDlet.display == null) {
            RmsStore.loadRecord("RMS_SUN_SMS", RmsStore.data);
            CMIDlet.display = new GameState();
        } else if (SoundManager.enabled && GameState.state != 2) {
            SoundManager.playMusic();
        }
        Display.getDisplay(this).setCurrent(CMIDlet.display);
    }

    public void pauseApp() {
        SoundManager.stopMusic();
    }

    public void destroyApp(boolean unconditional) {
        SoundManager.stopMusic();
    }
}
