/*
 * Runs when the voice clip ends on its own. It stops the speaker animation and puts it back on
 * frame 0, leaving voiceAttached unchanged.
 */
package com.dratavex.app.home;

import android.media.MediaPlayer;

    class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        final VoicePlayClickListener parent;

        VoicePlaybackCompletionListener(VoicePlayClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            parent.activity.speakerAnimation.stop();
            parent.activity.speakerAnimation.selectDrawable(0);
        }
    }
