/*
 * open wraps the runtime's asset stream in a DataInputStream; ResourceManager.init must have run
 * first, and the caller closes the stream.
 */
package demon.game;

import java.io.DataInputStream;
import java.io.IOException;

import com.yc.space.core.ResourceManager;

/**
 * Reads the game's data files ("/name") through the runtime.
 */
public final class Resources {
    public static final Resources loader = new Resources();

    public DataInputStream open(String name) throws IOException {
        return new DataInputStream(ResourceManager.instance.open(name));
    }
}
