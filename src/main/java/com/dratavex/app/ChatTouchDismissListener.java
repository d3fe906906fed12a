/*
 * Touch listener that collapses the emoji grid and the add-picture panel whenever the attached
 * view is touched.
 */
package com.dratavex.app;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchDismissListener implements View.OnTouchListener {

  final CitizenHomeChatActivity activity;

  ChatTouchDismissListener(CitizenHomeChatActivity activity) {this.activity = activity;}

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (activity.emojiGrid.getVisibility() == View.VISIBLE) {
      activity.emojiGrid.setVisibility(View.GONE);
    }
    if (activity.addPictureLayout.getVisibility() == View.VISIBLE) {
      activity.addPictureLayout.setVisibility(View.GONE);
    }
    // Returning false leaves the event unconsumed, so the touched view still handles the touch as
    // usual.
    return false;
  }
}
