package com.telrazo.game.DropAt;

import com.yc.space.core.YCActivity;

/**
 * The launcher activity: the runtime's YCActivity runs the MIDlet named in the manifest.
 */
public class JLZGActivuty extends YCActivity {
}
