/*
 * Button handler for a MessageDialog on the consultation detail screen. Only
 * MessageDialog.RIGHT_BUTTON calls activity.closeQuestion, and any other button value is ignored.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.MessageDialog;

class ConsultationDialogClickListener implements DialogInterface.OnClickListener {
    final OnlineConsultationDetailActivity activity;

    ConsultationDialogClickListener(OnlineConsultationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == MessageDialog.RIGHT_BUTTON) {
            activity.closeQuestion();
        }
    }
}
