/*
 * Resetting the device only stops the music, through SoundManager.
 */
package yc.device;

import yc.sound.SoundManager;

/**
 * The device state the runtime holds.
 */
public final class DeviceHelper {
	/** Brings the device back to rest: the music stops. */
	public static void reset() {
		SoundManager.stopMusic();
	}
}
