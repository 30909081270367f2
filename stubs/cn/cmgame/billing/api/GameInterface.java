/*
 * Stand-in for the mobile billing SDK, which no registry serves: only the calls the game makes.
 * exit asks with a plain dialog, viewMoreGames shows a toast, doBilling answers unpaid
 * unless a test's own call to setPays made it pay.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

public final class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	static Activity app;
	private static boolean pays = false;

	public static void initializeApp(final Activity activity) {
		app = activity;
	}

	/** For tests only: whether doBilling answers paid (1) instead of failed (2). */
	public static void setPays(final boolean paid) {
		pays = paid;
	}

	public static void exit(final Activity activity, final GameExitCallback callback) {
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					callback.onConfirmExit();
				} else {
					callback.onCancelExit();
				}
			}
		};
		new AlertDialog.Builder(activity).setMessage("Exit?").setCancelable(false)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener).show();
	}

	public static void viewMoreGames(final Activity activity) {
		Toast.makeText(activity, "More games", Toast.LENGTH_SHORT).show();
	}

	public static void doBilling(final Activity activity, final boolean showUi, final boolean sms,
			final String billingIndex, final String cpParam, final IPayCallback callback) {
		// The callback runs at once on the calling thread with a fixed code, and showUi, sms and
		// cpParam are ignored. setPays is a test hook and is not part of the billing SDK.
		callback.onResult(pays ? 1 : 2, billingIndex, null);
	}
}
