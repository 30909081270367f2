/*
 * Holds mutable per-session player state; addLevels changes stat 0 only.
 */
package demon.game;

/**
 * The player: stats 0 level, 2 hp, 3 max hp, 4 mp, 5 max mp; status bits; the current action.
 */
public final class Player {
    public int[] stats = new int[]{1, 0, 100, 100, 50, 50};
    public int status = 0;
    public short action = 0;

    public void addLevels(int n) {
        this.stats[0] += n;
    }

    public void clearStatus(int mask) {
        // Clears just the mask's bits: status 6 with mask 2 leaves 4.
        this.status &= ~mask;
    }

    public void setAction(short action) {
        this.action = action;
    }
}
