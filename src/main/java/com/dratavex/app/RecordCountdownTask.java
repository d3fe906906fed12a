/*
 * Once-a-second tick for voice recording. It counts seconds while isRecording holds, warns from
 * second 50 and sets recordCanceled at 60.
 */
package com.dratavex.app;

import android.app.Service;
import android.os.Vibrator;
import android.view.View;

class RecordCountdownTask implements Runnable {

  final CitizenHomeChatActivity activity;
  int elapsedSeconds;

  RecordCountdownTask(CitizenHomeChatActivity activity) {
    this.activity = activity;
    elapsedSeconds = 0;
  }

  @Override
  public void run() {
    if (activity.isRecording) {
      elapsedSeconds += 1;
      // At 60 nothing is reposted, so the ticking stops; VoiceTouchListener acts on recordCanceled
      // at its next touch event.
      if (elapsedSeconds == 60) {
        //录制完成
        activity.recordCanceled = true;
        elapsedSeconds = 0;
        activity.recordTimeText.setVisibility(View.INVISIBLE);
      } else {
        // From second 50 on the remaining time is shown, e.g. 55 gives 5 seconds left; only second
        // 50 vibrates, for 300 ms.
        if (elapsedSeconds >= 50) {
          if (elapsedSeconds == 50) {
            Vibrator vibrator =
                (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(300L);
          }
          activity.recordTimeText.setVisibility(View.VISIBLE);
          activity.recordTimeText.setText("录音时间还剩下" + (60 - elapsedSeconds) + "秒");
        }
        activity.uiHandler.postDelayed(activity.recordTickRunnable, 1000L);
      }
    }
  }
}
