/*
 * Runs the title screen. enterMainMenu loads the title art and sprite set 19. Each frame, update()
 * reads keys and paint() draws the scene chosen by sceneId, and handlePointer maps touches onto
 * the same actions. A touch does not act at once: it sets pendingAction and a three-frame
 * actionTimer. The paint pass counts that timer down and then injects a key press through
 * CMIDlet.display, so the touched button stays highlighted briefly. paintIntro, startIntro and the
 * intro fields drive a separate intro sequence with its own fade, which ends by switching
 * GameState away.
 */
package demon.game;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import yc.sound.SoundManager;
import shop.purchase.GameStore;

public final class MainMenu {
    /**
     * Set true by paintSlide and paintSlideOut once panelHeight reaches half of the layout height.
     */
    public static boolean animDone;
    private static byte introState;
    private static int introTick;
    private static byte fadeState;
    private static int introTextHeight;
    /**
     * Chooses the branch in paint, update and handlePointer: 0 is the main list, 1 and 2 delegate
     * to SubMenu, 3 is the two-choice sound setting, 4 shows helpImage and 5 draws panel 13 over
     * the title art.
     */
    public static byte sceneId;
    /**
     * In scene 0 this indexes menuItems; in scene 3 the value 0 means sound on and 1 means off.
     */
    public static int menuIndex;
    /**
     * Copied back into menuIndex by returnToMenu, resetToMenu and handleBack, so the cursor
     * returns to the entry that opened the sub-scene.
     */
    public static int lastMenuIndex;
    public static Image moreGameImage;
    /**
     * The length sets where the up/down cursor in update wraps, and a null or empty entry is
     * skipped by that cursor.
     */
    public static String[] menuItems = new String[]{
        "\u5f00\u59cb\u6e38\u620f",
        "\u7ee7\u7eed\u6e38\u620f",
        "\u8bbe\u7f6e",
        "\u5e2e\u52a9",
        "\u5173\u4e8e"
    };
    /**
     * Action queued by a touch. paint completes values 1 to 3, and paintMenu completes value 4.
     * Value 2 has no highlight in paint, but its timer still runs out and sends key 7.
     */
    public static int pendingAction = 0;
    /**
     * Frames left before the queued action fires; touches always set it to 3.
     */
    public static int actionTimer = 0;
    private static Image[] sceneImages = new Image[2];
    public static boolean moreGameEnabled = false;
    public static boolean subMenuOpen = false;
    static int hudX = 0;
    static int hudY = 0;
    static int cursorX = 0;
    static int cursorY = 0;
    static int scrollX = 0;
    static int scrollY = 0;
    static boolean musicOn = true;
    static int frameCounter = 0;
    public static int score = 0;
    public static int volumeLimit = 0x96;
    private static int introDelay = 21;
    public static boolean paused = false;
    static byte fadeStep = 0;
    public static int loadedLevel = 0;
    static final String[] soundToggleLabels = new String[]{
        "\u58f0\u97f3\u5f00\u542f",
        "\u58f0\u97f3\u5173\u95ed"
    };
    private static int menuCount = 0;
    public static Image helpImage = null;
    public static short pageIndex = 0;
    static boolean sfxOn = true;
    static int menuTimer = 0;
    static short[] spriteFrames = new short[2];
    static short[] firstSpriteFrame = new short[2];
    static short[] secondSpriteFrame = new short[2];
    /**
     * While true, paintMenu draws panel 23 with the prompt, and touches in scene 0 test that
     * panel's two buttons before the menu buttons.
     */
    private static boolean confirmNewGame = false;
    /**
     * Decides whether a touched menu entry first shows the confirmation prompt (true) or injects
     * key 6 at once.
     */
    public static boolean hasSavedGame = false;
    public static Image titleImage = null;
    public static Image iconImage = null;
    public static Image bgImage = null;
    public static Image buttonImage = null;
    public static Image frameImage = null;
    public static Session session = null;
    /**
     * Subtracted from x 470 when the first sprite is drawn; enterMainMenu sets it to 400, so the
     * slide-in replays.
     */
    public static int slideDistance = 0;
    public static int textY = 0;
    /**
     * Counts frames after the slide ends and is capped at 5. The first tick shakes the screen, and
     * reaching 5 starts the second sprite.
     */
    public static int slideTicks = 0;
    public static byte inputState = 0;
    // Panel layouts: {id, x, y, width, height}
    private static int[][][] layoutTable = new int[][][]{
        {{-1, 8, 360, 784, 90}, {-1, 2, 387, 103, 15}},
        {{-1, 8, 360, 784, 90}, {-1, 683, 387, 103, 15}},
        {{-1, 0, 422, 800, 58}, {-1, 0, 406, 16, 16}},
        {{-1, 8, 176, 784, 78}}
    };
    /**
     * Alpha of paintIntro's fade overlay. It drops by 8 per frame from 255, and the fade stops
     * once the value goes negative.
     */
    private static short fadeAlpha = 255;
    /**
     * Grown by introAlphaStep each intro frame and clamped at 255; with the step of 5 set by
     * loadIntroImage it takes 51 frames to get from 0 to 255.
     */
    private static short introAlpha = 255;
    private static byte introAlphaStep = 0;
    /**
     * Grown by 8 per slide frame until it reaches half the panel height in config[4]; nothing in
     * the slide methods resets it.
     */
    public static int panelHeight = 8;
    public static int shadowColor = -1358102484;
    public static int highlightColor = 0xFFFFFF;
    public static int backgroundColor = 2434103;
    public static byte hintState = 0;
    public static byte alphaLimit = 100;
    public static Hashtable saveSlots = new Hashtable();
    public static Hashtable cacheMap = new Hashtable();

    /**
     * Prepares the menu for a fresh visit: resets the cursor, timers and confirmation flag, loads
     * sprite set 19 and the title image, and creates a new Session.
     */
    public static void enterMainMenu() {
        MainMenu.menuIndex = 0;
        RmsStore.autoSave = true;
        MainMenu.menuTimer = 0;
        GameState.loadAnimations(Resources.loader, new int[] {19}, GameState.animations, GameState.animationData);
        MainMenu.pageIndex = 0;
        GameState.gameFlags[44] = 0;
        if (SoundManager.enabled) {
            SoundManager.playMusic();
        }
        // The extra image is reloaded only when GameStore.pendingCount is exactly 1.
        if (GameStore.pendingCount == 1) {
            MainMenu.moreGameImage = GraphicsUtil.reloadImage("moregame_sms", MainMenu.moreGameImage);
        }
        MainMenu.titleImage = GraphicsUtil.loadImage("fm/fengmian");
        MainMenu.slideDistance = 400;
        MainMenu.textY = 200;
        MainMenu.session = new Session();
        MainMenu.slideTicks = 0;
        MainMenu.confirmNewGame = false;
        // Loads the RMS_SUN_SMS record for slots 1 to 3; slots are numbered from 1, matching the
        // currentSlot - 1 array indexing used when a slot is wiped.
        for (int i = 0; i < 3; ++i) {
            RmsStore.loadRecord("RMS_SUN_SMS", i + 1);
        }
    }

    /**
     * Draws the current scene, then services a queued touch action with a value from 1 to 3.
     */
    public static void paint(Graphics g) {
        switch (MainMenu.sceneId) {
            case 3: {
                MainMenu.paintMenu(g);
                Panels.drawPanel(g, 12);
                MessageBox.highlight(g, 12, MainMenu.menuIndex + 7);
                break;
            }
            case 4: 
            case 5: {
                // Scenes 4 and 5 share this case. Scene 4 draws only the help image and draws
                // nothing when helpImage is null.
                if (MainMenu.sceneId == 4) {
                    if (MainMenu.helpImage != null) {
                        g.drawImage(MainMenu.helpImage, 0, 0, 0);
                        break;
                    }
                    break;
                }
                g.drawImage(MainMenu.titleImage, 0, 0, 0);
                Panels.drawPanel(g, 13);
                MessageBox.focus(13, 6);
                break;
            }
            case 1: 
            case 2: {
                GameState.fillScreen(g, 0);
                MainMenu.paintMenu(g);
                SubMenu.paint(g);
                break;
            }
            case 0: {
                MainMenu.paintMenu(g);
            }
        }
        // The timer falls once per paint call. With a start of 3, the highlight is drawn for three
        // frames, then key 7 is injected and the queue is cleared.
        if (MainMenu.pendingAction > 0 && MainMenu.pendingAction < 4) {
            switch (MainMenu.pendingAction) {
                case 1: {
                    MessageBox.highlight(g, 12, 6);
                    break;
                }
                case 3: {
                    MessageBox.highlight(g, 13, 5);
                }
            }
            if (--MainMenu.actionTimer <= 0) {
                MainMenu.pendingAction = 0;
                MainMenu.actionTimer = 0;
                CMIDlet.display.keyPressed(7);
            }
        }
    }

    /**
     * Only the first row of the looked-up layout is used. getLayout returns null for keys other
     * than its four, so index must be one of 327680 to 327683.
     */
    public static final void paintPanel(Graphics g, int index) {
        int[][] layout = MainMenu.getLayout(index);
        MainMenu.paintSlide(g, layout[0]);
    }

    /**
     * Grows the panel by 8 per call until it reaches half of config[4], then pins it there and
     * raises animDone before drawing panel 21.
     */
    public static final void paintSlide(Graphics g, int[] config) {
        if (panelHeight < (config[4] >> 1)) {
            panelHeight += 8;
        } else {
            panelHeight = config[4] >> 1;
            MainMenu.animDone = true;
        }
        Panels.drawPanel(g, 21);
    }

    /**
     * Touch handling per scene mirrors update's key handling, but most actions are queued through
     * pendingAction rather than run directly.
     */
    public static void handlePointer(GameState state, int x, int y) {
        switch (MainMenu.sceneId) {
            case 0: {
                if (confirmNewGame) {
                    // With the prompt showing, button 3 of area 23 only dismisses it. If neither
                    // prompt button is hit, the touch still falls through to the menu buttons
                    // below.
                    if (ButtonArea.contains(23, 3, x, y)) {
                        confirmNewGame = false;
                        break;
                    }
                    if (ButtonArea.contains(23, 2, x, y)) {
                        // cleanup save data
                        RmsStore.deleteRecord("RMS_SJL_ROL_HD2", RmsStore.currentSlot);
                        RmsStore.deleteRecord("RMS_SJL_PUB_HD2", RmsStore.currentSlot);
                        RmsStore.deleteRecord("RMS_SJL_SEN_HD2", RmsStore.currentSlot);
                        // The slot's flags, progress, level and cleared mark are reset in memory
                        // before RMS_SUN_SMS and RMS_SJL_PUB_HD2 are rewritten, so those records
                        // store the wiped state; key 6 is then injected to go on.
                        GameState.slotFlags[RmsStore.currentSlot - 1] = new boolean[30];
                        GameState.progress = 0;
                        RmsStore.slotLevels[RmsStore.currentSlot - 1] = 0;
                        GameState.slotCleared[RmsStore.currentSlot - 1] = false;
                        hasSavedGame = false;
                        RmsStore.saveRecord("RMS_SUN_SMS", RmsStore.currentSlot);
                        RmsStore.saveRecord("RMS_SJL_PUB_HD2", RmsStore.currentSlot);
                        confirmNewGame = false;
                        CMIDlet.display.keyPressed(6);
                        break;
                    }
                }
                // Buttons 3 to 7 of area 10 map to menu entries 0 to 4. A hit queues action 4,
                // which paintMenu completes after three frames.
                for (int i = 0; i < 5; ++i) {
                    if (!ButtonArea.contains(10, i + 3, x, y)) continue;
                    MainMenu.menuIndex = i;
                    MainMenu.pendingAction = 4;
                    MainMenu.actionTimer = 3;
                    SoundManager.player.play(12);
                    return;
                }
                GraphicsUtil.inRect(x, y, new short[]{0, 0, 94, 41});
                break;
            }
            case 1: 
            case 2: {
                SubMenu.pointerPressed(state, x, y);
                break;
            }
            // Button 6 queues action 1. Buttons 7 and 8 select entries 0 and 1: touching the entry
            // already selected sends key 5 to state, and otherwise it only moves the cursor.
            case 3: {
                if (ButtonArea.contains(12, 6, x, y)) {
                    MainMenu.pendingAction = 1;
                    MainMenu.actionTimer = 3;
                    SoundManager.player.play(11);
                    break;
                }
                for (int i = 0; i < 2; ++i) {
                    if (!ButtonArea.contains(12, i + 7, x, y)) continue;
                    if (MainMenu.menuIndex == i) {
                        state.keyPressed(5);
                        SoundManager.player.play(12);
                        break;
                    }
                    MainMenu.menuIndex = i;
                    SoundManager.player.play(11);
                    break;
                }
                break;
            }
            // Any touch in the help scene queues action 2.
            case 4: {
                MainMenu.pendingAction = 2;
                MainMenu.actionTimer = 3;
                SoundManager.player.play(11);
                break;
            }
            case 5: {
                if (!ButtonArea.contains(13, 5, x, y)) break;
                MainMenu.pendingAction = 3;
                MainMenu.actionTimer = 3;
                SoundManager.player.play(11);
            }
        }
    }

    /**
     * Maps the keys 327680 to 327683 onto layoutTable rows 0 to 3; any other key yields null. For
     * example, 327683 gives row 3, whose single entry has height 78.
     */
    public static final int[][] getLayout(int index) {
        int[][] result = null;
        switch (index) {
            case 327680: {
                result = layoutTable[0];
                break;
            }
            case 327681: {
                result = layoutTable[1];
                break;
            }
            case 327682: {
                result = layoutTable[2];
                break;
            }
            case 327683: {
                result = layoutTable[3];
            }
        }
        return result;
    }

    /**
     * Leaves the menu: clears the in-game flag and image cache, and drops the title image and
     * session. Sprite set 19 is released only when both animation arrays exist; enterMainMenu
     * loads it and the title image again.
     */
    public static void resetGame() {
        MainMenu.menuIndex = 0;
        GameState.inGame = false;
        MainMenu.menuTimer = 0;
        GraphicsUtil.imageCache = null;
        if (GameState.animations != null && GameState.animationData != null) {
            GameState.releaseAnimations(new int[] {19}, GameState.animations, GameState.animationData);
        }
        MainMenu.titleImage = null;
        MainMenu.session = null;
    }

    /**
     * Same growth as paintSlide, but with the fixed layout 327683. With height 78 the limit is 39,
     * so panelHeight goes from 8 to 16, 24, 32 and 40, and is then pinned at 39 with animDone set.
     */
    public static final void paintSlideOut(Graphics g) {
        int[][] layout = MainMenu.getLayout(327683);
        int[] config = layout[0];
        if (panelHeight < (config[4] >> 1)) {
            panelHeight += 8;
        } else {
            panelHeight = config[4] >> 1;
            MainMenu.animDone = true;
        }
        Panels.drawPanel(g, 22);
    }

    public static void update() {
        switch (MainMenu.sceneId) {
            case 3: {
                // Key 131072 leaves the sound scene unchanged. Key 327680 applies the choice
                // (index 0 turns sound and music on, 1 turns them off) and both keys return the
                // cursor to entry 2.
                if (Keys.isPressed(131072)) {
                    Keys.clear();
                    MainMenu.resetToMenu();
                }
                if (Keys.isPressed(327680)) {
                    if (MainMenu.menuIndex == 0) {
                        SoundManager.setEnabled(true);
                        SoundManager.playMusic();
                    } else {
                        SoundManager.setEnabled(false);
                        SoundManager.stopMusic();
                    }
                    MainMenu.resetToMenu();
                }
                break;
            }
            case 4: 
            case 5: {
                MainMenu.handleBack();
                break;
            }
            case 0: {
                // While subMenuOpen is set, menu navigation is skipped. Key 327680 waits 100 ms
                // and runs Tasks.execute, with any exception swallowed, and key 131072 closes it.
                if (MainMenu.subMenuOpen) {
                    if (Keys.isPressed(327680)) {
                        Keys.clear();
                        try {
                            Thread.sleep(100L);
                            Tasks.execute();
                        }
                        catch (Exception e) {
                        }
                    }
                    if (!Keys.isPressed(131072)) break;
                    Keys.clear();
                    MainMenu.subMenuOpen = false;
                    break;
                }
                // Key 10 moves down with wraparound: from index 4 of 5 entries, (4 + 1) % 5 gives
                // 0. The skip loop needs at least one non-empty entry to stop.
                int count = MainMenu.menuItems.length;
                int index = MainMenu.menuIndex;
                if (Keys.isPressed(10)) {
                    ++index;
                    index %= count;
                    while (MainMenu.menuItems[index] == null || MainMenu.menuItems[index].equals("")) {
                        ++index;
                        index %= count;
                    }
                } else if (Keys.isPressed(5)) {
                    --index;
                    if (index < 0) {
                        index = count - 1;
                    }
                    while (MainMenu.menuItems[index] == null || MainMenu.menuItems[index].equals("")) {
                        --index;
                        if (index <= count - 1) continue;
                        index = 0;
                    }
                }
                MainMenu.menuIndex = index;
                if (Keys.isPressed(327680)) {
                    Keys.clear();
                    // For cases 2 to 4, lastMenuIndex is set to the chosen index so that going back
                    // puts the cursor on the same item.
                    switch (MainMenu.menuIndex) {
                        case 0: {
                            GameState.startNewGame();
                            SubMenu.init();
                            SubMenu.show();
                            break;
                        }
                        case 1: {
                            GameStore.showMoreGames();
                            break;
                        }
                        case 2: {
                            MainMenu.lastMenuIndex = 2;
                            MainMenu.sceneId = 3;
                            // The cursor starts on the current sound state: 0 when sound is
                            // enabled, 1 when it is off.
                            MainMenu.menuIndex = SoundManager.enabled ? 0 : 1;
                            break;
                        }
                        case 3: {
                            MainMenu.lastMenuIndex = 3;
                            MainMenu.sceneId = 4;
                            helpImage = GraphicsUtil.loadImage("help");
                            break;
                        }
                        case 4: {
                            MainMenu.lastMenuIndex = 4;
                            MainMenu.sceneId = 5;
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the intro on a cleared screen. State 0 shows the title art under an overlay whose
     * alpha is introAlpha, with the story text above it, and state 1 hands control to GameState
     * state 0.
     */
    public static void paintIntro(Graphics g) {
        GameState.fillScreen(g, 0);
        switch (introState) {
            case 0: {
                g.drawImage(GameState.introImage, 0, 0, 20);
                introAlpha = (short)(introAlpha + introAlphaStep);
                if (introAlpha > 0xFF) {
                    introAlpha = 0xFF;
                }
                GraphicsUtil.fillAlpha(g, 0, 480, introAlpha << 24);
                // Story text scrolls upward two pixels per frame
                introTextHeight = GraphicsUtil.drawWrappedText(g, "\u5728\u6076\u9b54\u773c\u91cc\uff0c\u4eba\u7c7b\u662f\u4ec0\u4e48\uff1f\u662f\u98df\u7269\u3002&\u51e0\u5343\u5e74\u524d\uff0c\u4e00\u4e2a\u4eba\u7c7b\u4e3a\u4e86\u751f\u5b58\u800c\u51fa\u5356\u4e86\u81ea\u5df1\u7684\u79cd\u65cf\uff0c\u6362\u53d6\u4e86\u751f\u5b58\u7684\u6743\u5229\u3002&\u4ece\u90a3\u4e00\u5929\u8d77\u7f6a\u6076\u7684\u8840\u8109\u5f00\u59cb\u5728\u4ed6\u81ea\u5df1\u4ee5\u53ca\u540e\u4eba\u7684\u8eab\u4f53\u5185\u6d41\u6dcc\u3002&\u76f4\u5230\u6709\u4e00\u5929\u4ed6\u7684\u540e\u4eba\u62ff\u8d77\u4e86\u5229\u5251\uff0c\u5f00\u59cb\u4e86\u6d17\u5237\u81ea\u5df1\u4f53\u5185\u7f6a\u6076\u8840\u8109\u7684\u9053\u8def\u3002&\u6218\u4e89\u3001\u6b7b\u4ea1\u3001\u761f\u75ab\u3001\u9965\u997f\uff0c\u8fd9\u4e9b\u6076\u9b54\u529b\u91cf\u7684\u6765\u6e90\uff0c\u7ec8\u7a76\u4f1a\u6210\u4e3a\u6d88\u706d\u6076\u9b54\u7684\u5229\u5203\u3002&", 120 - (introTick += 2), new short[]{-1, 120, 150, 560, 280}, 0xFFCE78);
                // The text's y is 120 - introTick, and introTick rises by 2 per frame. After 60
                // frames introTick reaches 120 and the state moves to 1 with the fade started.
                if (introTick < 120) break;
                introTick = 0;
                introState = 1;
                fadeState = 1;
                break;
            }
            case 1: {
                GameState.setState(0);
            }
        }
        // From 255 the overlay is drawn at 247, 239 and so on down to 7, which is 31 frames. On
        // the next frame the value reaches -1 and fadeState becomes -1, which stops the fade.
        switch (fadeState) {
            case 1: {
                fadeAlpha = (short)(fadeAlpha - 8);
                if (fadeAlpha >= 0) {
                    GraphicsUtil.fillAlpha(g, 0, 480, fadeAlpha << 24);
                    break;
                }
                fadeState = -1;
            }
        }
    }

    /**
     * Public twin of resetToMenu: restores the saved cursor and shows the main list.
     */
    public static void returnToMenu() {
        MainMenu.menuIndex = MainMenu.lastMenuIndex;
        MainMenu.sceneId = 0;
    }

    private static void paintMenu(Graphics g) {
        GameState.fillScreen(g, 0);
        SpriteCache.prepare(GameState.animationData);
        g.drawImage(MainMenu.titleImage, 0, 0, 0);
        // Starting from 400 and dropping 40 per frame, the sprite slides from x 110 to x 470 in ten
        // frames and then stays put.
        MainMenu.slideDistance -= 40;
        if (MainMenu.slideDistance < 0) {
            MainMenu.slideDistance = 0;
        }
        GameState.animations[19].paint(g, 1, MainMenu.firstSpriteFrame[0], 470 - MainMenu.slideDistance, 240, false);
        GameState.animations[19].nextFrame((short) 1, MainMenu.firstSpriteFrame);
        // After the slide ends, slideTicks counts up once per frame; the first tick shakes the
        // screen with shakeScreen(5, 350).
        if (MainMenu.slideDistance == 0) {
            if (++MainMenu.slideTicks == 1) {
                GameState.shakeScreen(5, 350);
            }
            if (MainMenu.slideTicks > 5) {
                MainMenu.slideTicks = 5;
            }
        }
        // From the fifth tick the second sprite part is drawn at 550, 236 and advances until its
        // last frame, where it then stays.
        if (MainMenu.slideTicks == 5) {
            GameState.animations[19].paint(g, 2, MainMenu.secondSpriteFrame[0], 550, 236, false);
            if (!GameState.animations[19].isLastFrame(MainMenu.secondSpriteFrame)) {
                GameState.animations[19].nextFrame((short) 2, MainMenu.secondSpriteFrame);
            }
            // While the pointer is held over the main list with no prompt showing, each of area
            // 10's buttons 1 to 7 under the pointer is highlighted.
            if (Panels.pointerDown && MainMenu.sceneId == 0 && !confirmNewGame) {
                for (int i = 0; i < 7; ++i) {
                    if (!ButtonArea.contains(10, i + 1, Panels.pointerX, Panels.pointerY)) continue;
                    MessageBox.highlight(g, 10, i + 1);
                }
            }
        }
        if (confirmNewGame) {
            Panels.drawPanel(g, 23);
            MessageBox.drawText(g, "\u6e38\u620f\u5df2\u901a\u5173\uff0c\u5f00\u59cb\u6e38\u620f\u540e\uff0c\u81ea\u52a8\u5220\u9664\u5b58\u6863\uff0c\u4f46\u662f\u4fdd\u7559\u5546\u57ce\u4e2d\u8d2d\u4e70\u7684\u7269\u54c1\u3002\u662f\u5426\u5f00\u59cb\u6e38\u620f\uff1f", 23, 4, 20, 62203, -1, 0);
        }
        // Action 4 finishes here rather than in paint. When the timer runs out, a saved game
        // raises the confirmation prompt; otherwise key 6 is injected directly.
        if (MainMenu.pendingAction == 4 && --MainMenu.actionTimer <= 0) {
            MainMenu.pendingAction = 0;
            MainMenu.actionTimer = 0;
            if (hasSavedGame) {
                confirmNewGame = true;
            } else {
                CMIDlet.display.keyPressed(6);
            }
        }
    }

    /**
     * Shared key handling for scenes 4 and 5. Key 131072 returns to the main list, clears the
     * overlay and help image, stops panel scrolling and restores the saved cursor.
     */
    public static void handleBack() {
        if (Keys.isPressed(131072)) {
            Keys.clear();
            MainMenu.sceneId = 0;
            GameState.overlay = null;
            MainMenu.menuIndex = MainMenu.lastMenuIndex;
            helpImage = null;
            Panels.scrolling = false;
        }
        // Keys 8 and 4 step menuIndex only within 0 to menuCount - 1.
        if (Keys.isPressed(8)) {
            if (MainMenu.menuIndex < menuCount - 1) {
                ++MainMenu.menuIndex;
            }
        } else if (Keys.isPressed(4) && MainMenu.menuIndex > 0) {
            --MainMenu.menuIndex;
        }
    }

    /**
     * Dropping the intro image and resetting introState lets paintIntro start again from state 0.
     */
    public static void clearIntroImage() {
        GameState.introImage = null;
        MainMenu.introState = 0;
    }

    /**
     * The intro reuses the title art, and introAlpha starts at 0 and grows by 5 per frame.
     */
    public static void loadIntroImage() {
        GameState.introImage = GraphicsUtil.loadImage("fm/fengmian");
        MainMenu.introAlpha = 0;
        MainMenu.introAlphaStep = 5;
    }

    /**
     * Key 16 skips the intro: it restarts the fade from 255 and advances introState. Any state
     * above 0, whether reached by the skip or by paintIntro, switches GameState to nextState.
     */
    public static void startIntro() {
        if (Keys.isPressed(16)) {
            fadeAlpha = 255;
            fadeState = 1;
            introTick = 0;
            ++introState;
        }
        if (introState > 0) {
            GameState.setState(GameState.nextState);
        }
    }

    private static void resetToMenu() {
        MainMenu.menuIndex = MainMenu.lastMenuIndex;
        MainMenu.sceneId = 0;
    }
}
