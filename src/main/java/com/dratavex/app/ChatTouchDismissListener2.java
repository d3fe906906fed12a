/*
 * Each touch collapses whichever of the emoji grid and picture panel is visible, then returns
 * false so the touch still reaches the view's normal handling such as scrolling or clicks.
 */
package com.dratavex.app;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the emoji grid and picture panel on touch
 */
class ChatTouchDismissListener2 implements View.OnTouchListener {
    final NeighborChatActivity activity;

    ChatTouchDismissListener2(NeighborChatActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (activity.emojiGridView.getVisibility() == View.VISIBLE) {
            activity.emojiGridView.setVisibility(View.GONE);
        }
        if (activity.addPictureLayout.getVisibility() == View.VISIBLE) {
            activity.addPictureLayout.setVisibility(View.GONE);
        }
        return false;
    }
}
