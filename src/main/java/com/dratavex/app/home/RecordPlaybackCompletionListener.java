/*
 * Starts recording once the pre-record prompt sound finishes playing. It acts only while
 * recordIdle is true, and in that case it first clears recordPending. If voiceDirPath is not
 * blank, it creates the directory when missing, sets recordIdle false and calls
 * AudioRecorder.startRecording with the activity's directory and file name. Setting recordIdle
 * false before starting stops a later completion from starting a second recording until recordIdle
 * becomes true again. A blank voiceDirPath skips recording, but recordPending is still cleared.
 */
package com.dratavex.app.home;

import android.media.MediaPlayer;

import com.dratavex.utils.AudioRecorder;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.LogUtils;

import java.io.File;

/**
 * 监听录音前置音效播放完毕
 */
class RecordPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceRecordTouchListener parent;

    RecordPlaybackCompletionListener(VoiceRecordTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 提示音播放完毕后开始录音
        if (WuyeUnrepairedActivity.recordIdle) {
            WuyeUnrepairedActivity.recordPending = false;
            if (!CommonUtils.isBlank(parent.activity.voiceDirPath)) {
                File dir = new File(parent.activity.voiceDirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                LogUtils.debug("FirstRecoder", "" + WuyeUnrepairedActivity.recordIdle);
                WuyeUnrepairedActivity.recordIdle = false;
                AudioRecorder.getInstance().startRecording(parent.activity.voiceDirPath, parent.activity.voiceFileName);
            }
        }
    }
}
