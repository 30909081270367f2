/*
 * A single shared instance tied to the current YCActivity through bindActivity. requestLauncher
 * reads the manifest meta-data, builds the named class into CoreState.midlet and starts it; after
 * that, pause and resume forward to pauseApp and startApp. bindActivity must run before
 * requestLauncher.
 */
package com.yc.space.core;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.yc.space.api.ActivityCallbacks;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Starts the MIDlet named in the manifest ("MIDlet-1": name, icon, class) and passes the
 * activity's lifecycle on to it.
 */
public final class GameManager {
	private static final GameManager instance = new GameManager();

	YCActivity activity;
	public ActivityCallbacks callbacks;

	public static GameManager getInstance() {
		return instance;
	}

	public void bindActivity(final YCActivity activity) {
		this.activity = activity;
	}

	public void setCallbacks(final ActivityCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	/** Records are kept in the app's files folder. */
	public static void initRms(final Activity activity) {
		RecordStore.folder = activity.getFilesDir();
	}

	public MIDlet getCurrentMidlet() {
		return CoreState.midlet;
	}

	public void requestLauncher() {
		try {
			final String midlet = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("MIDlet-1");
			// The third comma-separated field, trimmed, is the class: "Game, /i.png,
			// demon.game.CMIDlet" gives demon.game.CMIDlet. A missing key, too few fields, an
			// unknown class or a non-MIDlet all end in the IllegalStateException below, so
			// startApp never runs after a failed lookup.
			CoreState.midlet = (MIDlet) Class.forName(midlet.split(",")[2].trim()).newInstance();
		} catch (final Exception e) {
			throw new IllegalStateException("No MIDlet-1 to start", e);
		}
		CoreState.midlet.startApp();
	}

	public void pause() {
		// Before a MIDlet has started, pause and resume do nothing.
		if (CoreState.midlet != null) {
			CoreState.midlet.pauseApp();
		}
	}

	public void resume() {
		if (CoreState.midlet != null) {
			CoreState.midlet.startApp();
		}
	}
}
