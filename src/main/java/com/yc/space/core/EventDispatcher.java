/*
 * Keeps one static listener list shared by all activities. dispatch calls every listener, in the
 * order added, with the same event and data, and release empties the list so the next activity can
 * register its own.
 */
package com.yc.space.core;

import java.util.ArrayList;

/**
 * Carries the MIDP layer's requests (show a canvas, repaint it) to the activity's listeners.
 */
public final class EventDispatcher {
	public static final int SHOW = 1;
	public static final int REPAINT = 2;

	public interface Listener {
		void onEvent(int event, Object data);
	}

	private static final ArrayList<Listener> listeners = new ArrayList<Listener>();

	/** True while no activity listens: each activity adds them once and releases them at its destroy. */
	public static boolean isAvailable() {
		return listeners.isEmpty();
	}

	public static void addListener(final Listener listener) {
		listeners.add(listener);
	}

	public static void dispatch(final int event, final Object data) {
		// Each listener filters by event itself, so every event reaches every listener.
		for (final Listener listener : listeners) {
			listener.onEvent(event, data);
		}
	}

	public static void release() {
		listeners.clear();
	}
}
