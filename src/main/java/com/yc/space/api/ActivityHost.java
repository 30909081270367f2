/*
 * Declares what the runtime needs from the activity hosting the game. That covers placing game
 * views, registering edit fields, toasts, opening a URI and shutting down. It also covers the
 * activity itself, its content view and handler, and the Android system services the MIDP layer
 * reaches through the host.
 */
package com.yc.space.api;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * What the runtime asks of the activity that hosts the game.
 */
public interface ActivityHost {
	void addGameView(View view);

	void registerEditText(EditText editText);

	void showToast(String msg, int duration);

	boolean openUri(String uri) throws ConnectionNotFoundException;

	void shutdown();

	Activity getActivity();

	AudioManager getAudioManager();

	TelephonyManager getTelephonyManager();

	NotificationManager getNotificationManager();

	LocationManager getLocationManager();

	ConnectivityManager getConnectivityManager();

	View getContentView();

	Handler getHandler();
}
