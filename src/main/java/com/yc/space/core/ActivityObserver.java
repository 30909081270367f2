/*
 * Listens on EventDispatcher and, on REPAINT, invalidates whichever view YCActivity last recorded
 * as its content, doing nothing before any view has been shown.
 */
package com.yc.space.core;

import android.view.View;

/**
 * Refreshes the shown canvas when the game asks for a repaint.
 */
final class ActivityObserver implements EventDispatcher.Listener {
	private final YCActivity activity;

	ActivityObserver(final YCActivity activity) {
		this.activity = activity;
	}

	public void onEvent(final int event, final Object data) {
		final View view = activity.getContentView();
		if (event == EventDispatcher.REPAINT && view != null) {
			// postInvalidate may be called off the UI thread, so repaint requests can come from
			// the game's own thread.
			view.postInvalidate();
		}
	}
}
