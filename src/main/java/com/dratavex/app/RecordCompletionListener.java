/*
 * Completion callback for the recording cue sound: recording into voiceFileName starts only once
 * the sound has finished playing.
 */
package com.dratavex.app;

import android.media.MediaPlayer;

class RecordCompletionListener implements MediaPlayer.OnCompletionListener {

  final VoiceTouchListener outer;

  RecordCompletionListener(VoiceTouchListener outer) {this.outer = outer;}

  @Override
  public void onCompletion(MediaPlayer mp) {
    outer.activity.startRecording(outer.activity.voiceFileName);
  }
}
