/*
 * Drives press-to-talk voice messages on the chat screen. A press plays a cue sound, names a new
 * .amr file after the user id and a yyyyMMddHHmmss stamp, and shows the record status. Release
 * sends the recording if it lasted at least a second and was not cancelled by a drag; otherwise it
 * deletes it. Once the activity's cancelled flag is set, as the countdown does at its limit, any
 * touch ends the recording instead. Every exception is logged and swallowed.
 */
package com.dratavex.app;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.codec.ImageEncoder;
import com.dratavex.entity.ChatDataEntity;
import com.dratavex.utils.FileDownloader;

import java.text.SimpleDateFormat;
import java.util.Date;

class VoiceTouchListener2 implements View.OnTouchListener {
    final NeighborChatActivity activity;
    // 3: finger moved far enough to cancel, 2: already sent after time limit
    byte recordState;
    /**
     * Set on press and on release; their difference is the hold time tested against 1000 ms.
     */
    long pressTime = 0;
    long releaseTime = 0;
    /**
     * Y coordinate of the press, compared with each move to detect a drag cancel.
     */
    int startY = 0;

    VoiceTouchListener2(NeighborChatActivity activity) {
        this.activity = activity;
        this.recordState = (byte) 0;
    }

    public boolean onTouch(View v, MotionEvent event) {
        try {
            // While cancelled is set, every event takes this branch and the normal down, move and
            // up handling is skipped, so the button is reset here.
            if (this.activity.cancelled) {
                this.activity.recordTimeText.setVisibility(View.INVISIBLE);
                this.activity.finishRecording();
                this.activity.voiceCenterButton.setBackgroundResource(R.drawable.chat_voice_center_btn_normal);
                this.activity.voiceCenterButton.setText("按住  说话");
                // Sends only when the finger was not dragged into the cancel zone and nothing has
                // been sent yet. Setting state 2 first keeps a later event on this path from
                // sending the same file again.
                if (this.recordState != (byte) 3 && this.recordState != (byte) 2) {
                    if (this.recordState != (byte) 2) {
                        this.recordState = (byte) 2;
                        ChatDataEntity tempEntity = this.activity.createVoiceEntity(ImageEncoder.encode(FileDownloader.readFile(this.activity.voiceFile)), this.activity.voiceFileName);
                        this.activity.sendMessage(tempEntity);
                        this.activity.appendMessage(tempEntity);
                    }
                } else {
                    // Cancelled by a drag or already sent, so the file is dropped. Only a drag
                    // cancel clears the flag, so that the next press starts normally.
                    this.activity.deleteVoiceFile();
                    this.activity.voiceFile = null;
                    if (this.recordState == (byte) 3) {
                        this.activity.cancelled = false;
                    }
                }
            } else {
                ChatDataEntity tempEntity;
                long duration;
                SimpleDateFormat df;
                MediaPlayer mp;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.activity.voiceDir = NeighborChatActivity.VOICE_PATH;
                        // The cue sound's completion listener reads voiceFileName later; the name
                        // is assigned a few lines below.
                        mp = MediaPlayer.create(this.activity, R.raw.notificationsound);
                        mp.start();
                        mp.setOnCompletionListener(new VoicePlaybackCompletionListener(this));
                        // Clears cancelled so this press starts a normal recording.
                        this.activity.cancelled = false;
                        this.activity.voiceCenterButton.setBackgroundResource(R.drawable.chat_voice_center_btn_pressed);
                        this.activity.voiceCenterButton.setText("松开  结束");
                        df = new SimpleDateFormat("yyyyMMddHHmmss");
                        // For example, user 42 gets a name of the form 42_ followed by the
                        // 14-digit stamp and .amr.
                        this.activity.voiceFileName = this.activity.userInfo.getUserId() + "_" + df.format(new Date()) + ".amr";
                        this.startY = (int) event.getY();
                        this.pressTime = System.currentTimeMillis();
                        this.activity.recordStatusShowLayout.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        this.activity.voiceCenterButton.setBackgroundResource(R.drawable.chat_voice_center_btn_normal);
                        this.activity.voiceCenterButton.setText("按住  说话");
                        this.releaseTime = System.currentTimeMillis();
                        duration = this.releaseTime - this.pressTime;
                        // Stops the recording first if it is still running, before the file is
                        // read or deleted below.
                        if (this.activity.recording) {
                            this.activity.finishRecording();
                            this.activity.recording = false;
                        }
                        // A hold of 1200 ms with no drag cancel sends the file. A hold of 800 ms
                        // deletes it and shows record state 1. A drag cancel deletes it at any
                        // length and hides the time text.
                        if (duration >= 1000 && this.recordState != (byte) 3) {
                            tempEntity = this.activity.createVoiceEntity(ImageEncoder.encode(FileDownloader.readFile(this.activity.voiceFile)), this.activity.voiceFileName);
                            this.activity.sendMessage(tempEntity);
                            this.activity.appendMessage(tempEntity);
                        } else {
                            this.activity.deleteVoiceFile();
                            this.activity.voiceFile = null;
                            if (duration < 1000) {
                                this.activity.updateRecordState((byte) 1);
                            }
                            // Release leaves recordState as it is, and only a move changes it. A
                            // drag cancel therefore still applies to a next press that is released
                            // without moving.
                            if (this.recordState == (byte) 3) {
                                this.activity.recordTimeText.setVisibility(View.INVISIBLE);
                                break;
                            }
                        }
                        break;
                    // Dragging more than a third of the screen height marks a cancel (state 3), for
                    // example over 640 px on a 1920 px screen. Moving back within that range restores
                    // state 0.
                    case MotionEvent.ACTION_MOVE:
                        int moveY = (int) event.getY();
                        if (Math.abs(this.startY - moveY) <= this.activity.displayMetrics.heightPixels / 3) {
                            this.recordState = (byte) 0;
                            this.activity.updateRecordState((byte) 0);
                            break;
                        }
                        this.recordState = (byte) 3;
                        this.activity.updateRecordState((byte) 3);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.e("voice_exception", "voice occur exception");
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
