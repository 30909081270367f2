/*
 * Wraps the activity's AssetManager in a static instance that init sets and release clears; open
 * may only be called in between, since instance is null otherwise.
 */
package com.yc.space.core;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the J2ME resources ("/name") from the app's assets.
 */
public final class ResourceManager {
	public static ResourceManager instance;
	private final AssetManager assets;

	private ResourceManager(final AssetManager assets) {
		this.assets = assets;
	}

	public static void init(final Activity activity) {
		instance = new ResourceManager(activity.getAssets());
	}

	public InputStream open(final String name) throws IOException {
		// Asset paths have no leading slash, so one is stripped: "/anim/3.dat" opens "anim/3.dat",
		// and names without a slash pass unchanged.
		return assets.open(name.startsWith("/") ? name.substring(1) : name);
	}

	public void release() {
		instance = null;
	}
}
