package com.dratavex.app.mine;

import android.content.DialogInterface;

class MessageCenterDialogClickListener implements DialogInterface.OnClickListener {
    final MessageCenterActivity activity;

    MessageCenterDialogClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            activity.requestClearAll();
        }
    }
}
