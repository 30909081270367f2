/*
 * Handler tied to one game activity, which it keeps a reference to; messages sent to it are
 * accepted and dropped, because handleMessage has an empty body.
 */
package com.telrazo.game.DropAt;

import android.os.Handler;
import android.os.Message;

/**
 * Handler bound to the game activity.
 * 
 * @see JLZGActivuty
 */
final class ActivityHandler extends Handler {

	/**
	 * The Activity
	 */
	final JLZGActivuty activity;
	
	/**
	 * The Constructor
	 * 
	 * @param activity the owning activity
	 */
	ActivityHandler(final JLZGActivuty activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
	}
}
