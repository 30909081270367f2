/*
 * Scene whose load copies sourceTiles 15 to 22 into tiles 14 to 21, one position lower, and sets
 * the tile count to 16. It never reports finished or locked, and it supplies no map data.
 */
package demon.game;

import yc.sound.SoundManager;

public final class SceneLoader extends Scene {
    @Override
    public final void init() {
    }

    @Override
    public final void load() {
        this.tiles = new short[24];
        this.tiles[14] = this.sourceTiles[15];
        this.tiles[15] = this.sourceTiles[16];
        this.tiles[16] = this.sourceTiles[17];
        this.tiles[17] = this.sourceTiles[18];
        this.tiles[18] = this.sourceTiles[19];
        this.tiles[19] = this.sourceTiles[20];
        this.tiles[20] = this.sourceTiles[21];
        this.tiles[21] = this.sourceTiles[22];
        this.setTileCount(16);
        // tiles[21] serves both as the image name under scene/ and as the music id.
        GameState.sceneImage = GraphicsUtil.loadImage("scene/" + this.tiles[21]);
        SoundManager.musicId = this.tiles[21];
    }

    @Override
    public final boolean isFinished() {
        return false;
    }

    @Override
    public final boolean isLocked() {
        return false;
    }

    @Override
    public final byte[][] getMapData() {
        return null;
    }
}
