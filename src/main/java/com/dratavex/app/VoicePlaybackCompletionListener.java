/*
 * When the press cue sound finishes, starts playVoiceFile with the file name current at that
 * moment, which the press handler has assigned by then.
 */
package com.dratavex.app;

import android.media.MediaPlayer;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceTouchListener2 touchListener;

    VoicePlaybackCompletionListener(VoiceTouchListener2 touchListener) {
        this.touchListener = touchListener;
    }

    public void onCompletion(MediaPlayer mp) {
        NeighborChatActivity.playVoiceFile(this.touchListener.activity, this.touchListener.activity.voiceFileName);
    }
}
