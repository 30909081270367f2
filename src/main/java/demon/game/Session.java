package demon.game;

/**
 * The menu's session, made each time the main menu opens.
 */
public final class Session {
}
