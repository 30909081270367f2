/*
 * Answers the billing SDK's exit dialog: confirming shuts the activity down, cancelling clears its
 * exitPending flag and restarts the MIDlet through GameManager.resume.
 */
package com.yc.space.core;

import cn.cmgame.billing.api.GameInterface;

/**
 * The player's answer to the billing SDK's exit dialog.
 */
final class ExitCallback implements GameInterface.GameExitCallback {
	private final YCActivity activity;

	ExitCallback(final YCActivity activity) {
		this.activity = activity;
	}

	public void onConfirmExit() {
		activity.shutdown();
	}

	public void onCancelExit() {
		activity.exitPending = false;
		// resume calls startApp again, which for CMIDlet restarts music when sound is on.
		activity.gameManager.resume();
	}
}
