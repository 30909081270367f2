/*
 * Every MIDlet gets the one Display; setCurrent records the canvas in CoreState and sends its view
 * out as a SHOW event.
 */
package javax.microedition.lcdui;

import com.yc.space.core.CoreState;
import com.yc.space.core.EventDispatcher;

import javax.microedition.midlet.MIDlet;

public final class Display {
	private static final Display display = new Display();

	public static Display getDisplay(final MIDlet midlet) {
		return display;
	}

	public void setCurrent(final Canvas canvas) {
		CoreState.current = canvas;
		EventDispatcher.dispatch(EventDispatcher.SHOW, canvas.view);
	}
}
