/*
 * When the delete is confirmed, starts a DeleteCameraTask on the activity's selected camera and
 * then clears the selection; with no selection it does nothing.
 */
package com.dratavex.device.cam2.cameralist;

import android.content.DialogInterface;

import com.videogo.openapi.bean.resp.CameraInfo;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CameraListActivity activity;

    DeleteConfirmListener(CameraListActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.selectedCamera != null) {
            activity.new DeleteCameraTask().execute(new CameraInfo[]{activity.selectedCamera});
            // Clearing the selection right after starting the task means a repeated confirm finds
            // null and starts nothing.
            activity.selectedCamera = null;
        }
    }
}
