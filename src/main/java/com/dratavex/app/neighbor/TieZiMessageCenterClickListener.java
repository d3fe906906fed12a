/*
 * Click listener that reloads the message list through the activity's loadMessages.
 */
package com.dratavex.app.neighbor;

import android.view.View;

class TieZiMessageCenterClickListener implements View.OnClickListener {
    final TieZiMessageCenterActivity activity;

    TieZiMessageCenterClickListener(TieZiMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMessages();
    }
}
