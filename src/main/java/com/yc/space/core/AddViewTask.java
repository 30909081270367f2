/*
 * Runs on YCActivity's handler to attach a game view to rootLayout once, make that layout the
 * content, record the view as the one to repaint, and give it focus.
 */
package com.yc.space.core;

import android.view.View;

/**
 * Shows a game view inside the activity's root layout, on the activity's handler.
 */
final class AddViewTask implements Runnable {
	private final YCActivity activity;
	private final View view;

	AddViewTask(final YCActivity activity, final View view) {
		this.activity = activity;
		this.view = view;
	}

	public void run() {
		// A view that already has a parent is not added again, since addView throws for it;
		// showing the same canvas again only records and refocuses it.
		if (view.getParent() == null) {
			activity.rootLayout.addView(view);
			activity.setContentView(activity.rootLayout);
		}
		// ActivityObserver invalidates this field on REPAINT.
		activity.contentView = view;
		view.requestFocus();
	}
}
