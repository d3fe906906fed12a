/*
 * Runs on the adapter's executor. It asks the Ezviz API for a camera snapshot, logs the result,
 * and on success posts NotifyDataTask to the adapter's handler so the list redraws. After either
 * success or a BaseException, it removes the camera id from cameraMap so a later bind can queue
 * that camera again.
 */
package com.dratavex.device.cam2.cameralist;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.resp.CameraInfo;
import com.videogo.util.LogUtil;

/**
 * 截图线程任务
 * 
 */
class SnapshotTask implements Runnable {
    final CameraListAdapter adapter;
    final CameraInfo cameraInfo;

    SnapshotTask(CameraListAdapter adapter, CameraInfo cameraInfo) {
    	this.adapter = adapter;
    	this.cameraInfo = cameraInfo;
    }

    @Override
    public void run() {
        try {
            LogUtil.infoLog("CameraListAdapter",
                    "getCameraSnapshotTask:" + EzvizAPI.getInstance().getCameraSnapshot(cameraInfo.getCameraId()));
            adapter.handler.post(new NotifyDataTask(this));
        } catch (BaseException e) {
            e.printStackTrace();
        }

        // Uses the same lock as the check-and-put in loadSnapshot, so the removal cannot
        // interleave with it.
        synchronized (adapter.cameraMap) {
            adapter.cameraMap.remove(cameraInfo.getCameraId());
        }

    }
}
