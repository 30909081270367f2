/*
 * Leaves menu scene 0, then switches the game to state 4, in that order.
 */
package demon.game;

/**
 * What the open sub-menu confirms: play in the chosen save slot.
 */
public final class Tasks {
    public static void execute() {
        MainMenu.sceneId = 0;
        GameState.setState(4);
    }
}
