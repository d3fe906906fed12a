/*
 * Listener for the cancel choice of the delete prompt; onClick is empty, so the activity's
 * selected camera is left as it was.
 */
package com.dratavex.device.cam2.cameralist;

import android.content.DialogInterface;

/**
 * 取消删除设备提示
 * 
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final CameraListActivity activity;

    CancelClickListener(CameraListActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
