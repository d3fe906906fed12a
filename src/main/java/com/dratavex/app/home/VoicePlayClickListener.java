/*
 * Toggles playback of the recorded voice clip. A tap while it is playing stops it and resets the
 * speaker animation. Otherwise, a new MediaPlayer plays the temp file, and the animation runs
 * until completion.
 */
package com.dratavex.app.home;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.dratavex.utils.LogUtils;

    class VoicePlayClickListener implements View.OnClickListener {
        final WuyeUnrepairedActivity activity;

        VoicePlayClickListener(WuyeUnrepairedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            try {
                if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                    activity.mediaPlayer.stop();
                    activity.voiceAttached = "false";
                    activity.speakerAnimation.stop();
                    activity.speakerAnimation.selectDrawable(0);
                } else {
                    // The old player is released before a new one is made, so each start uses a
                    // fresh instance and frees the previous one's resources.
                    if (activity.mediaPlayer != null) {
                        activity.mediaPlayer.release();
                    }
                    activity.mediaPlayer = new MediaPlayer();
                    // The path joins voiceTempPath and voiceTempName directly, so voiceTempPath
                    // must end with its separator.
                    activity.mediaPlayer.setDataSource(activity.voiceTempPath + activity.voiceTempName);
                    LogUtils.log("播放的事", activity.voiceTempPath + activity.voiceTempName);
                    activity.mediaPlayer.prepare();
                    activity.mediaPlayer.start();
                    activity.voiceAttached = "true";
                    activity.speakerAnimation.start();
                    activity.mediaPlayer.setOnCompletionListener(new VoicePlaybackCompletionListener(this));
                }
            } catch (Exception e) {
                // Any failure in setDataSource, prepare or start is reported as a long toast.
                Toast.makeText(activity.getApplicationContext(), "播放失败", Toast.LENGTH_LONG).show();
            }
        }
    }
