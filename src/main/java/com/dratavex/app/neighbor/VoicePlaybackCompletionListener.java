/*
 * Starts voice recording once the prompt sound finishes. It uses the file name that
 * VoiceButtonTouchListener set when the button was pressed.
 */
package com.dratavex.app.neighbor;

import android.media.MediaPlayer;

// 播放提示音播放完毕触发的事件
class VoicePlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener {

	final VoiceButtonTouchListener touchListener;

	VoicePlaybackCompletionListener(VoiceButtonTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		touchListener.activity.startVoiceRecording(touchListener.activity.voiceFileName);
	}

}
