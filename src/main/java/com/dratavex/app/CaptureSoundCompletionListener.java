/*
 * Rewinds the MediaPlayer to position 0 when playback completes, so the next start plays the sound
 * from the beginning.
 */
package com.dratavex.app;

import android.media.MediaPlayer;

/**
 * 类名：CaptureSoundCompletionListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：播放声音完成事件
 */
class CaptureSoundCompletionListener implements MediaPlayer.OnCompletionListener {

    private final CaptureActivity activity;

    CaptureSoundCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
