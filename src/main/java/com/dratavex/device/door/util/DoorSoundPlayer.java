/*
 * Wraps one MediaPlayer loaded from a raw resource. MediaPlayer.create returns null when loading
 * fails, and then play and isPlaying do nothing.
 */
package com.dratavex.device.door.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 开门声音: plays a short sound from res/raw when a door opens.
 */
public class DoorSoundPlayer {
	private final MediaPlayer player;

	private DoorSoundPlayer(MediaPlayer player) {
		this.player = player;
	}

	public static DoorSoundPlayer create(Context context, int rawId) {
		return new DoorSoundPlayer(MediaPlayer.create(context, rawId));
	}

	/** False also when the sound could not be loaded. */
	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void play() {
		if (player != null) {
			// Rewinding first makes each play start at the beginning, even after an earlier play
			// was cut short.
			player.seekTo(0);
			player.start();
		}
	}
}
