/*
 * One-second tick that limits a voice recording to 60 ticks. It reposts recordTimerTask while
 * recording continues and returns at once when isRecording is false.
 */
package com.dratavex.app.neighbor;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

class ChatRecordCountdownTask implements Runnable {
    final ChatActivity activity;
    int elapsed;

    ChatRecordCountdownTask(ChatActivity activity) {
        this.activity = activity;
        elapsed = 0;
    }

    @Override
    public void run() {
        if (!activity.isRecording) {
            return;
        }
        elapsed++;
        // At the 60th tick the recording is flagged canceled and the counter resets to 0 without
        // rescheduling.
        if (elapsed == 60) {
            activity.isRecordCanceled = true;
            elapsed = 0;
            activity.recordTimeText.setVisibility(View.INVISIBLE);

        } else {
            // From tick 50 on, the remaining seconds are shown as 60 - elapsed, so tick 55 shows
            // 5. A 300 ms vibration fires only at tick 50.
            if (elapsed >= 50) {
                if (elapsed == 50) {
                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(300);
                }
                activity.recordTimeText.setVisibility(View.VISIBLE);
                activity.recordTimeText.setText("录音时间还剩下" + (60 - elapsed) + "秒");
            }
            activity.uiHandler.postDelayed(activity.recordTimerTask, 1000);
        }
    }
}
