/*
 * Drives press-to-record on the repair screen. A press plays a prompt sound whose completion
 * listener starts the recording. The press also builds the file name from the user's mid2 and the
 * current time, and records the starting y position and time. Moving further than a fifth of the
 * screen height marks the gesture cancelled (state 3). Release stores the press length in
 * lastActionTime and starts either the short-record thread or a RecordDelayThread. Presses under
 * 2000 ms, or cancelled ones, also schedule RecordCleanupRunnable. The static flags on
 * WuyeUnrepairedActivity are shared with those threads and listeners.
 */
package com.dratavex.app.home;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 录音事件类
 */
class VoiceRecordTouchListener implements View.OnTouchListener {
    final WuyeUnrepairedActivity activity;
    /**
     * Press timestamp in milliseconds; its difference from upTime becomes lastActionTime.
     */
    long downTime;
    long upTime;
    /**
     * Y position of the finger at press time, used as the reference for the cancel distance.
     */
    int startY;
    /**
     * Gesture state: set to 4 on press and to 3 once a move cancels. RecordUiUpdateRunnable reads
     * it to decide whether to keep the clip.
     */
    byte state;

    VoiceRecordTouchListener(WuyeUnrepairedActivity activity) {
        this.activity = activity;
        downTime = 0;
        upTime = 0;
        startY = 0;
        state = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // 已超时则不再录音
            if (activity.cancelled) {
                // After a timeout, every touch shows record state 2. Returning false from the down
                // event also means the rest of that gesture is not delivered.
                activity.changeRecordState((byte) 2);
                return false;
            } else {
                switch (event.getAction()) {
                    // 手指按下去
                    case MotionEvent.ACTION_DOWN:
                        // 标记录音前奏
                        WuyeUnrepairedActivity.recordPending = true;
                        // 修改录音的显示状态
                        state = 4;
                        activity.changeRecordState((byte) 4);
                        // 播放开始录音的声音
                        MediaPlayer mp = MediaPlayer.create(activity, R.raw.notificationsound);
                        mp.start();
                        // 声音播放结束监听
                        mp.setOnCompletionListener(new RecordPlaybackCompletionListener(this));
                        // 取消状态重置
                        activity.cancelled = false;
                        // 获取日期信息
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date date = new Date(System.currentTimeMillis());
                        // A user mid2 of "M" gives "M_" plus 14 time digits plus ".amr".
                        activity.voiceFileName = activity.userManager.getMid2() + "_" + formatter.format(date) + ".amr";
                        // 记录录音时的手指位置
                        startY = (int) event.getY();
                        // 记录按下的时间
                        downTime = System.currentTimeMillis();
                        // Set during the press because RecordPlaybackCompletionListener reads
                        // voiceDirPath later, when the prompt sound ends.
                        activity.voiceDirPath = WuyeUnrepairedActivity.voiceDirectory;
                        break;
                    case MotionEvent.ACTION_UP:
                        // 恢复录音前奏状态
                        WuyeUnrepairedActivity.recordPending = false;
                        // 修改录音的显示状态
                        activity.changeRecordState((byte) 5);
                        // 记录抬起的时间
                        upTime = System.currentTimeMillis();
                        // 记录录音的时间长度
                        activity.lastActionTime = upTime - downTime;
                        LogUtils.debug("isShort", "" + WuyeUnrepairedActivity.isShortRecord);
                        LogUtils.debug("FirstRecoderStop", "" + WuyeUnrepairedActivity.recordFinished);
                        LogUtils.debug("thread", "" + WuyeUnrepairedActivity.recordThread);
                        // isShortRecord decides which thread runs, but in both branches nothing
                        // starts unless recordFinished is true.
                        if (WuyeUnrepairedActivity.isShortRecord) {
                            if (WuyeUnrepairedActivity.recordFinished) {
                                if (WuyeUnrepairedActivity.recordThread == null) {
                                    WuyeUnrepairedActivity.recordThread = new VoiceSendThread(this);
                                }
                                // The VoiceSendThread is kept in the static recordThread and
                                // reused. Calling start twice on the same Thread throws
                                // IllegalThreadStateException, which the catch below logs before
                                // returning true.
                                WuyeUnrepairedActivity.recordThread.start();
                            }
                        } else if (WuyeUnrepairedActivity.recordFinished) {
                            RecordDelayThread thread = new RecordDelayThread(this);
                            thread.start();
                        }
                        // 录音时间过短或已取消
                        if (activity.lastActionTime < 2000L || state == 3) {
                            // For example, a press at 1000 ms released at 2500 ms lasts 1500 ms,
                            // under 2000. Cleanup then runs after 1050 ms, which is longer than
                            // RecordDelayThread's 1000 ms wait.
                            activity.handler.postDelayed(new RecordCleanupRunnable(this), 1050L);
                            // 如果时间太短，则将状态修改
                            if (activity.lastActionTime < 2000L) {
                                activity.changeRecordState((byte) 1);
                            }
                            LogUtils.debug("=====RECORDER_STATE_SHORT====","RECORDER_STATE_SHORT");
                            if (state == 3) {
                                activity.changeRecordState((byte) 3);
                            }
                            LogUtils.debug("=====RECORDER_STATE_CANALE====","RECORDER_STATE_CANALE");
                            return false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentY = (int) event.getY();
                        // 手指移动超过屏幕高度的五分之一则取消
                        if (Math.abs(startY - currentY) > activity.displayMetrics.heightPixels / 5) {
                            // state stays 3 for the rest of the gesture; only the next press sets
                            // it back to 4.
                            state = 3;
                        }
                        break;
                    default:
                        break;
                }
                // Returning true keeps the move and up events of this gesture coming to this
                // listener.
                return true;
            }
        } catch (Exception e) {
            // Any exception is logged and treated as handled, so the gesture continues.
            Log.e("voice_exception", "voice occur exception");
            return true;
        }
    }
}
