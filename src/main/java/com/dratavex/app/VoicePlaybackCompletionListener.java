package com.dratavex.app;

import android.media.MediaPlayer;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceTouchListener2 touchListener;

    VoicePlaybackCompletionListener(VoiceTouchListener2 voiceTouchListener2) {
        this.touchListener = voiceTouchListener2;
    }

    /**
     * Runs when the prompt sound finishes and passes the current voiceFileName to playVoiceFile.
     */
    public void onCompletion(MediaPlayer mp) {
        NeighborChatActivity.playVoiceFile(this.touchListener.activity, this.touchListener.activity.voiceFileName);
    }
}
