/*
 * Click handler that dismisses its dialog and then calls activity.openCamera, so the camera flow
 * starts after the sheet has closed.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.view.View;

class PhotoPickClickListener implements View.OnClickListener {
    final OnlineRepairsActivity activity;
    final Dialog dialog;

    PhotoPickClickListener(OnlineRepairsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.openCamera();
    }
}
