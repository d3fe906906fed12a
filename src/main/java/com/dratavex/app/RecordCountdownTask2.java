/*
 * Runs once a second during voice recording, counting ticks toward a 60-tick cap, and re-posts the
 * activity's tick runnable only while recording is set.
 */
package com.dratavex.app;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

class RecordCountdownTask2 implements Runnable {
    final NeighborChatActivity activity;
    int tick = 0;

    RecordCountdownTask2(NeighborChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.recording) {
            this.tick++;
            // At 60 ticks it sets cancelled, resets the counter and stops re-posting. The touch
            // listener's cancelled path then ends the recording.
            if (this.tick == 60) {
                this.activity.cancelled = true;
                this.tick = 0;
                this.activity.recordTimeText.setVisibility(View.INVISIBLE);
                return;
            }
            // From tick 50 it shows the seconds left, so tick 55 reads 5. It vibrates once, for
            // 300 ms, at tick 50.
            if (this.tick >= 50) {
                if (this.tick == 50) {
                    ((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
                }
                this.activity.recordTimeText.setVisibility(View.VISIBLE);
                this.activity.recordTimeText.setText("录音时间还剩下" + (60 - this.tick) + "秒");
            }
            this.activity.uiHandler.postDelayed(this.activity.voiceTickRunnable, 1000);
        }
    }
}
