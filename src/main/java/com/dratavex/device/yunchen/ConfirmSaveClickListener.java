/*
 * Handles the confirm-save dialog. The right button saves the given entity and weight through the
 * activity. The right and left buttons both then schedule an 8000 ms refresh, and any other button
 * value does nothing.
 */
package com.dratavex.device.yunchen;

import android.content.DialogInterface;

import com.dratavex.device.yunchen.entity.YCHomeDataEntity;
import com.dratavex.widget.dialog.MessageDialog;

class ConfirmSaveClickListener implements DialogInterface.OnClickListener {
    final YunChenHomeActivity activity;
    final YCHomeDataEntity entity;
    final float weight;

    ConfirmSaveClickListener(YunChenHomeActivity activity, YCHomeDataEntity entity, float weight) {
        this.activity = activity;
        this.entity = entity;
        this.weight = weight;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            default:
                return;
            case MessageDialog.RIGHT_BUTTON:
                try {
                    this.activity.saveResult(entity, this.weight);
                    activity.postRefreshDelayed(8000);
                    return;
                } catch (Exception e) {
                    // A save that throws still schedules the same refresh, so the refresh cycle
                    // continues whether or not saving succeeded.
                    this.activity.postRefreshDelayed(8000);
                    return;
                }
            case MessageDialog.LEFT_BUTTON:
        }
        this.activity.postRefreshDelayed(8000);
    }
}
