/*
 * Drives hold-to-talk voice messages on the hold button. ACTION_DOWN plays a cue sound whose
 * completion starts recording, names the file and notes the start position and time. ACTION_MOVE
 * marks the gesture for discard when the finger travels far. ACTION_UP stops recording and either
 * sends or deletes the file. While recordCanceled is set, every event instead takes the timeout
 * path at the top.
 */
package com.dratavex.app;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.codec.ImageEncoder;
import com.dratavex.entity.ChatDateEntity;
import com.dratavex.utils.FileDownloader;

import java.text.SimpleDateFormat;
import java.util.Date;

class VoiceTouchListener implements View.OnTouchListener {

  final CitizenHomeChatActivity activity;
  long downTime;
  long upTime;
  int startY;
  /**
   * 0 after a short move, 3 after a long one (discard on release), and 2 once the timeout path has
   * sent the recording.
   */
  byte state;

  VoiceTouchListener(CitizenHomeChatActivity activity) {
    this.activity = activity;

    downTime = 0;
    upTime = 0;
    startY = 0;
    state = 0;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    try {
      if (activity.recordCanceled) {
        activity.recordTimeText.setVisibility(View.INVISIBLE);
        activity.stopRecording();
        activity.voiceHoldButton.setBackgroundResource(R.drawable.chat_voice_center_btn_normal);
        activity.voiceHoldButton.setText("按住  说话");

        // In states 3 and 2 the file is only deleted, and state 3 also clears the flag. In state 0
        // the recording so far is sent and state becomes 2, so later events with the flag still
        // set delete the file instead of resending it.
        if (state == 3 || state == 2) {
          activity.deleteVoiceFile();
          activity.voiceFile = null;
          if (state == 3) {
            activity.recordCanceled = false;
          }
        } else if (state != 2) {
          state = 2;
          //发送录音
          String voiceContent =
              ImageEncoder.encode(FileDownloader.readFile(activity.voiceFile));
          ChatDateEntity voiceEntity = activity.buildVoiceEntity(voiceContent, activity.voiceFileName);
          activity.sendMessage(voiceEntity);
          activity.addMessageToList(voiceEntity);
        }
      } else {
        switch (event.getAction()) {

          case MotionEvent.ACTION_DOWN:
            activity.voiceDir = CitizenHomeChatActivity.VOICE_DIR;
            MediaPlayer mediaPlayer =
                MediaPlayer.create(activity, R.raw.notificationsound);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new RecordCompletionListener(this));

            activity.recordCanceled = false;
            activity.voiceHoldButton.setBackgroundResource(R.drawable.chat_voice_center_btn_pressed);
            activity.voiceHoldButton.setText("松开  结束");
            // The name is the user id, an underscore, the 14-digit yyyyMMddHHmmss time and .amr.
            String dateString =
                new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            activity.voiceFileName = activity.userInfo.getUserId() + "_"
                + dateString + ".amr";
            startY = (int) event.getY();
            downTime = System.currentTimeMillis();
            activity.recordStatusShowLayout.setVisibility(View.VISIBLE);
            break;

          case MotionEvent.ACTION_UP:
            activity.voiceHoldButton.setBackgroundResource(R.drawable.chat_voice_center_btn_normal);
            activity.voiceHoldButton.setText("按住  说话");
            upTime = System.currentTimeMillis();
            long downUpInterval = upTime - downTime;
            if (activity.isRecording) {
              activity.stopRecording();
              activity.isRecording = false;
            }
            // Holds under 1000 ms, e.g. 800 ms, are discarded and reported through
            // handleVoiceState(1); holds of 1000 ms or more are sent unless state is 3.
            if (downUpInterval >= 1000 && state != 3) {
              //发送录音
              String voiceContent =
                  ImageEncoder.encode(FileDownloader.readFile(activity.voiceFile));
              ChatDateEntity voiceEntity = activity.buildVoiceEntity(voiceContent, activity.voiceFileName);
              activity.sendMessage(voiceEntity);
              activity.addMessageToList(voiceEntity);
            } else {
              activity.deleteVoiceFile();
              activity.voiceFile = null;
              if (downUpInterval < 1000) {
                activity.handleVoiceState((byte) 1);
              }
              if (state == 3) {
                activity.recordTimeText.setVisibility(View.INVISIBLE);
              }
            }
            break;

          case MotionEvent.ACTION_MOVE:
            int moveY = (int) event.getY();
            // The threshold is a third of the screen height, e.g. 640 px on a 1920 px screen;
            // moving back within it resets state to 0.
            if (Math.abs(startY - moveY) > activity.displayMetrics.heightPixels / 3) {
              state = 3;
              activity.handleVoiceState((byte) 3);
            } else {
              state = 0;
              activity.handleVoiceState((byte) 0);
            }
            break;
        }
      }
    } catch (Exception exc) {
      // Any exception in these steps is only logged with a fixed message.
      Log.e("voice_exception", "voice occur exception");
    }
    // Returning false leaves the event unconsumed, so the button still handles it.
    return false;
  }
}
