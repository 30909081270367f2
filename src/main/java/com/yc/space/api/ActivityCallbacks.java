package com.yc.space.api;

import android.app.Activity;

/**
 * The activity as the MIDP layer calls back into it (GameManager.callbacks).
 */
public interface ActivityCallbacks {
	/** The context the canvas views are made in. */
	Activity getActivity();
}
