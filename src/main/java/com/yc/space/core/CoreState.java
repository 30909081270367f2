/*
 * Holds the running MIDlet and current canvas statically; reset destroys the MIDlet
 * unconditionally and clears both, so a second reset leaves the old MIDlet alone.
 */
package com.yc.space.core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

/**
 * The runtime's static state: the running MIDlet and the canvas it made current.
 */
public final class CoreState {
	public static MIDlet midlet;
	public static Canvas current;

	public static void reset() {
		if (midlet != null) {
			midlet.destroyApp(true);
		}
		midlet = null;
		current = null;
	}
}
