/*
 * Called from GameState.startNewGame; the new Player starts at level 1 with 100 hp and 50 mp.
 */
package demon.game;

/**
 * The session of play: a new player, its flags cleared.
 */
public final class GameSession {
    public static void reset() {
        GameState.player = new Player();
        GameState.flags = new byte[64];
        GameFlags.playerDead = false;
    }
}
