/*
 * Computes, on each loadDevice, the horizontal and vertical factors that map the fixed 800x480
 * frame onto the display's pixels; instance stays null before loadDevice and after release.
 */
package com.yc.space.core;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen that the game's 800x480 frame is scaled to.
 */
public final class DeviceManager {
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	public static DeviceManager instance;
	public final float scaleX;
	public final float scaleY;

	private DeviceManager(final DisplayMetrics metrics) {
		// For a 1280x720 display scaleX is 1.6 and scaleY 1.5; the axes scale independently, so
		// the aspect ratio is not kept.
		scaleX = metrics.widthPixels / (float) WIDTH;
		scaleY = metrics.heightPixels / (float) HEIGHT;
	}

	public static void loadDevice(final Activity activity) {
		instance = new DeviceManager(activity.getResources().getDisplayMetrics());
	}

	public void release() {
		// Clears the shared static instance, not just this object.
		instance = null;
	}
}
