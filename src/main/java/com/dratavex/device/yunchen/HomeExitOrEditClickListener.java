/*
 * Handles a two-button dialog for the home activity. The left button closes the activity, the
 * right one opens PersonalDataActivity and waits for a result, and any other button value is
 * ignored.
 */
package com.dratavex.device.yunchen;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.widget.dialog.MessageDialog;

class HomeExitOrEditClickListener implements DialogInterface.OnClickListener {
    final YunChenHomeActivity activity;

    HomeExitOrEditClickListener(YunChenHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            default:
                return;
            case MessageDialog.LEFT_BUTTON:
                this.activity.finish();
                return;
            case MessageDialog.RIGHT_BUTTON:
                // The intent carries no extras.
                Intent intent = new Intent(this.activity, PersonalDataActivity.class);
                // The result comes back to this activity under REQUEST_PERSONAL_DATA.
                this.activity.startActivityForResult(intent, YunChenHomeActivity.REQUEST_PERSONAL_DATA);
                return;
        }
    }
}
