/*
 * Static flags: RmsStore saves weaponLocked in the shop record, and GameSession.reset clears
 * playerDead.
 */
package demon.game;

public final class GameFlags {
    /** Weapons 1 to 4 stay locked until the shop sells them. */
    public static boolean[] weaponLocked = new boolean[]{false, true, true, true, true};
    public static boolean playerDead = false;
}
