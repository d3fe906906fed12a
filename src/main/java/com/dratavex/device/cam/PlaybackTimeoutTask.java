/*
 * Checks for a playback timeout: when the playback state is 3 and progress is below zero, the
 * state returns to 0 and a timeout toast appears.
 */
package com.dratavex.device.cam;

import android.os.Build;
import android.widget.Toast;

import com.dratavex.R;

class PlaybackTimeoutTask implements Runnable {
	final PlaybackActivity playbackActivity;

	PlaybackTimeoutTask(PlaybackActivity playbackActivity) {
		this.playbackActivity = playbackActivity;
	}

	@Override
	public void run() {
		// Both conditions must hold, so state 3 with progress already at zero or above is left
		// unchanged.
		if ((playbackActivity.playbackProgress < 0)
				&& (playbackActivity.playbackState == 3)) {
			playbackActivity.playbackState = 0;
			Toast.makeText(playbackActivity,
					playbackActivity.getText(R.string.tips_play_record_timeout),
					Toast.LENGTH_SHORT).show();
		}

		// The options menu is refreshed on every run, but only on API levels that provide
		// invalidateOptionsMenu.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			playbackActivity.invalidateOptionsMenu();
	}

}
