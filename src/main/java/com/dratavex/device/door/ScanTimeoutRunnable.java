/*
 * Run when a device scan times out; it sets the service's scanPaused flag and logs a five-second
 * pause.
 */
package com.dratavex.device.door;

import com.dratavex.utils.LogUtils;

/** 扫描设备超时时的后台线程*/
    class ScanTimeoutRunnable implements Runnable{
        final AutoOpenDoorService autoOpenDoorService;

        ScanTimeoutRunnable(AutoOpenDoorService autoOpenDoorService) {
            this.autoOpenDoorService = autoOpenDoorService;
        }

        @Override
        public void run() {
            autoOpenDoorService.delayHandler.postDelayed(autoOpenDoorService.scanLoopRunnable, 5000);//5秒后在开启
            // The same flag ScanPauseRunnable sets, read by the service to know scanning is
            // paused.
            autoOpenDoorService.scanPaused = true;
            LogUtils.debug("-开始或恢复搜索设备时调用-","时间到,暂停了5秒");
            if (autoOpenDoorService.delayHandler != null) {
                autoOpenDoorService.delayHandler.removeCallbacks(autoOpenDoorService.scanLoopRunnable);
            }
        }
    }
