/*
 * A single canvas drives the game: each paint takes the frame's keys, calls
 * GameStore.onPurchaseResult, applies any screen shake and runs the current state, then calls
 * repaint so painting never stops. setState is the only way to change state, and it does the old
 * state's exit work before the new state's entry work. Play reads the slot's level number, builds
 * that level's scene, and draws the scene image scrolled by viewX with rising texts and a notice
 * that can be dismissed.
 */
package demon.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import shop.purchase.GameStore;
import yc.sound.SoundManager;

/**
 * The game's canvas and its states: 2 the title intro, 0 the main menu, 4 play. Each paint runs
 * one frame and asks for the next.
 */
public final class GameState extends Canvas {
    /**
     * Starts at -1 so the constructor's first setState runs no exit step.
     */
    static int state = -1;
    public static int nextState = 0;
    public static Animation[] animations = new Animation[20];
    public static Image[] animationData = new Image[20];
    public static Image overlay = null;
    public static Image introImage = null;
    public static Image sceneImage = null;
    public static byte[] gameFlags = new byte[64];
    public static byte[] flags = new byte[64];
    public static boolean inGame = false;
    /**
     * Three save slots of 30 flags each, the layout RmsStore reads and writes per slot.
     */
    public static boolean[][] slotFlags = new boolean[3][30];
    public static int progress = 0;
    public static boolean[] slotCleared = new boolean[3];
    public static int potionCount = 0;
    public static boolean potionPrompt = false;
    public static Player player = new Player();
    public static Vector floatingTexts = new Vector();
    public static int viewX = 0;
    public static boolean noticeVisible = false;
    public static String noticeText = "";
    private static int shakeAmount = 0;
    private static long shakeEnd = 0;
    private static int frame = 0;

    public GameState() {
        GameState.setState(2);
    }

    /** The keys of this frame are spent on the change. */
    public static void setState(int next) {
        // Clearing the pressed keys stops the key that caused the change from acting again in the
        // new state during this frame.
        Keys.clear();
        if (state == 2) {
            MainMenu.clearIntroImage();
        } else if (state == 0) {
            MainMenu.resetGame();
        }
        state = next;
        if (next == 2) {
            MainMenu.loadIntroImage();
        } else if (next == 0) {
            MainMenu.enterMainMenu();
        } else if (next == 4) {
            GameState.startPlay();
        }
    }

    public static void startNewGame() {
        GameSession.reset();
    }

    /** Drops what play showed. */
    public static void clear() {
        sceneImage = null;
        floatingTexts.removeAllElements();
        noticeVisible = false;
    }

    public static void fillScreen(Graphics g, int colour) {
        g.setColor(colour);
        g.fillRect(0, 0, 800, 480);
    }

    /** The frame moves from side to side by amount pixels for ms milliseconds. */
    public static void shakeScreen(int amount, int ms) {
        shakeAmount = amount;
        // Shake lasts until this time; paint alternates the sign each frame, so amount 4 gives +4,
        // -4, +4 pixels and then 0 once the time has passed.
        shakeEnd = System.currentTimeMillis() + ms;
    }

    public static void loadAnimations(Resources loader, int[] ids, Animation[] anims, Image[] data) {
        for (int i = 0; i < ids.length; ++i) {
            try {
                DataInputStream in = loader.open("/anim/" + ids[i] + ".dat");
                // Animations are stored at their own id, so ids must fall within the arrays' 20
                // slots. A missing data file stops the game with IllegalStateException, while a
                // missing image only leaves a null from loadImage.
                anims[ids[i]] = new Animation(ids[i], in);
                in.close();
            } catch (IOException e) {
                throw new IllegalStateException("No animation " + ids[i], e);
            }
            data[ids[i]] = GraphicsUtil.loadImage("anim/" + ids[i]);
        }
    }

    public static void releaseAnimations(int[] ids, Animation[] anims, Image[] data) {
        for (int i = 0; i < ids.length; ++i) {
            anims[ids[i]] = null;
            data[ids[i]] = null;
        }
    }

    /** Play builds the current scene from the level's data file, a run of shorts. */
    private static void startPlay() {
        inGame = true;
        // The chosen slot's progress record sets which level file is read below; if that record is
        // missing, progress keeps its last value.
        RmsStore.loadRecord("RMS_SJL_PUB_HD2", RmsStore.currentSlot);
        Scene scene = new SceneLoader();
        try {
            DataInputStream in = Resources.loader.open("/level/" + progress + ".dat");
            // Each short is two bytes, so a 200-byte file gives 100 entries.
            scene.sourceTiles = new short[in.available() / 2];
            for (int i = 0; i < scene.sourceTiles.length; ++i) {
                scene.sourceTiles[i] = in.readShort();
            }
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("No level " + progress, e);
        }
        scene.init();
        scene.load();
        if (SoundManager.enabled) {
            SoundManager.playMusic();
        }
    }

    protected void paint(Graphics g) {
        // Keys from events since the last frame become visible now, before any state logic reads
        // them.
        Keys.nextFrame();
        GameStore.onPurchaseResult();
        if (state == 2) {
            MainMenu.startIntro();
        }
        int shake = System.currentTimeMillis() < shakeEnd ? ((++frame & 1) == 0 ? shakeAmount : -shakeAmount) : 0;
        g.translate(shake, 0);
        switch (state) {
            case 2: {
                MainMenu.paintIntro(g);
                break;
            }
            case 0: {
                MainMenu.update();
                MainMenu.paint(g);
                break;
            }
            case 4: {
                GameState.paintPlay(g);
            }
        }
        // Undoing the translation keeps the offset from piling up across frames.
        g.translate(-shake, 0);
        repaint();
    }

    private static void paintPlay(Graphics g) {
        GameState.fillScreen(g, 0);
        g.drawImage(sceneImage, -viewX, 0, 20);
        // Walking backwards lets an expired entry be removed without skipping the next one.
        for (int i = floatingTexts.size() - 1; i >= 0; --i) {
            TextItem text = (TextItem) floatingTexts.elementAt(i);
            g.setColor(0xFFFF00);
            // y is drawn and then decremented, so a text rises one pixel per frame; with life 30
            // it shows for 30 frames.
            g.drawString(text.text, text.x - viewX, text.y--, Graphics.HCENTER | Graphics.TOP);
            if (--text.life <= 0) {
                floatingTexts.removeElementAt(i);
            }
        }
        // 327680 is 65536 | 262144, the bits of key codes 5 and 6; a tap sends the same bit
        // through keyPressed(5).
        if (Keys.isPressed(327680)) {
            noticeVisible = false;
        }
        if (noticeVisible) {
            GraphicsUtil.fillAlpha(g, 400, 60, MainMenu.shadowColor);
            g.setColor(MainMenu.highlightColor);
            g.drawString(noticeText, 400, 415, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /** J2ME key codes, negative or not, to the bits Keys.isPressed tests. */
    public void keyPressed(int keyCode) {
        // Math.abs makes negative device codes act like positive ones; 50 and 56 are
        // Canvas.KEY_NUM2 and KEY_NUM8.
        switch (Math.abs(keyCode)) {
            case 1:
            case 50: {
                Keys.press(4 | 1);
                break;
            }
            case 2:
            case 56: {
                Keys.press(8 | 2);
                break;
            }
            case 5: {
                Keys.press(65536 | 16);
                break;
            }
            case 6: {
                Keys.press(262144);
                break;
            }
            case 7: {
                Keys.press(131072);
            }
        }
    }

    /** In the menu a tap goes to MainMenu; elsewhere it acts as key 5 (skips the intro, closes the notice). */
    protected void pointerPressed(int x, int y) {
        Panels.pointerDown = true;
        Panels.pointerX = x;
        Panels.pointerY = y;
        if (state == 0) {
            MainMenu.handlePointer(this, x, y);
        } else {
            this.keyPressed(5);
        }
    }

    protected void pointerReleased(int x, int y) {
        Panels.pointerDown = false;
    }
}
