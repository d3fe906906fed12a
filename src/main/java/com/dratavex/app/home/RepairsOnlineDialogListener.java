package com.dratavex.app.home;

import android.content.DialogInterface;

/**
 * Any button of the dialog calls showServiceTimeDialog, because which is never checked.
 */
class RepairsOnlineDialogListener implements DialogInterface.OnClickListener {

    final RepairsOnlineActivity activity;

    RepairsOnlineDialogListener(RepairsOnlineActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showServiceTimeDialog();
    }
}
