/*
 * Listener for the message-center dialog's buttons. A which value of 1 dismisses the dialog, 2
 * starts deleteMessages, and any other value does nothing.
 */
package com.dratavex.app.neighbor;

import android.content.DialogInterface;

class TieZiMessageDialogListener implements DialogInterface.OnClickListener {
    final TieZiMessageCenterActivity activity;

    TieZiMessageDialogListener(TieZiMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 1:
                dialog.dismiss();
                break;
            case 2:
                activity.deleteMessages();
                break;
        }
    }
}
