/*
 * The music is one looping MediaPlayer held in the static music field, and playMusic always
 * releases the old player before starting musicId, so at most one track runs. Each sound effect
 * gets its own player, which releases itself on completion through the shared listener. A missing
 * or unreadable asset is logged and gives no player.
 */
package yc.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.yc.space.core.YCActivity;

import java.io.IOException;

/**
 * The game's music and sound effects, played from the assets "sound/id.wav" on Android's MediaPlayer.
 */
public final class SoundManager implements MediaPlayer.OnCompletionListener {
	public static boolean enabled = true;
	/**
	 * Selects the asset that the next playMusic call starts.
	 */
	public static int musicId = 0;
	public static final SoundManager player = new SoundManager();
	public static MediaPlayer music;

	public static void setEnabled(final boolean on) {
		enabled = on;
	}

	public static void playMusic() {
		stopMusic();
		music = start(musicId, true);
	}

	public static void stopMusic() {
		if (music != null) {
			// release frees the player, and music becomes null so later calls see that no track is
			// playing.
			music.release();
			music = null;
		}
	}

	/** Plays sound effect id once, while sound is on. */
	public void play(final int id) {
		if (enabled) {
			// Each call builds its own player, so overlapping effects play at the same time.
			final MediaPlayer effect = start(id, false);
			if (effect != null) {
				effect.setOnCompletionListener(this);
			}
		}
	}

	public void onCompletion(final MediaPlayer effect) {
		effect.release();
	}

	private static MediaPlayer start(final int id, final boolean loop) {
		final MediaPlayer sound = new MediaPlayer();
		try {
			final AssetFileDescriptor fd = YCActivity.getGameResources().getAssets().openFd("sound/" + id + ".wav");
			sound.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			sound.setLooping(loop);
			// prepare is synchronous, so start can follow straight away.
			sound.prepare();
			sound.start();
			return sound;
		} catch (final IOException e) {
			Log.w("DroidLib", "No sound " + id, e);
			// The player that failed to set up is released and null is returned, which play checks
			// before attaching the listener.
			sound.release();
			return null;
		}
	}
}
