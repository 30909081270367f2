/*
 * GameState.startPlay fills sourceTiles from the level file, then calls init and then load.
 * Subclasses also report whether the scene is finished or locked and give its map data.
 */
package demon.game;

/**
 * A play scene: sourceTiles as the level's data file gives them, tiles as load() lays them out.
 */
public abstract class Scene {
    public short[] tiles;
    public short[] sourceTiles;
    protected int tileCount;

    public void setTileCount(int count) {
        this.tileCount = count;
    }

    public abstract void init();

    public abstract void load();

    public abstract boolean isFinished();

    public abstract boolean isLocked();

    public abstract byte[][] getMapData();
}
