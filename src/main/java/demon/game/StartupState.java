/*
 * RmsStore reads and writes fullVersion as the shop record's first field.
 */
package demon.game;

public final class StartupState {
    /** The trial ends here: true only once the shop's purchase 0 is paid. */
    public static boolean fullVersion = false;
}
