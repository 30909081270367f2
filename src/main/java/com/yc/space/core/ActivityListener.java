/*
 * Listens on EventDispatcher and, on a SHOW event, hands the event's data to
 * YCActivity.addGameView; every other event is ignored.
 */
package com.yc.space.core;

import android.view.View;

/**
 * Shows the canvas that the MIDlet makes current.
 */
final class ActivityListener implements EventDispatcher.Listener {
	private final YCActivity activity;

	ActivityListener(final YCActivity activity) {
		this.activity = activity;
	}

	public void onEvent(final int event, final Object data) {
		// SHOW's data must be a View, or the cast throws.
		if (event == EventDispatcher.SHOW) {
			activity.addGameView((View) data);
		}
	}
}
