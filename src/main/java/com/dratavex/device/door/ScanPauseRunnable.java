/*
 * Posted when a scan period ends. It sets the service's scanPaused flag and logs the pause, given
 * in milliseconds and shown in whole seconds, so 5000 logs 5.
 */
package com.dratavex.device.door;

import com.dratavex.utils.LogUtils;

/** 搜索设备停止时回调*/
class ScanPauseRunnable implements Runnable{
    final AutoOpenDoorService autoOpenDoorService;
    final int timeout;

    ScanPauseRunnable(AutoOpenDoorService autoOpenDoorService, int timeout) {
        this.autoOpenDoorService = autoOpenDoorService;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        autoOpenDoorService.scanPaused = true;
        LogUtils.debug("-开始或恢复搜索设备时调用-","时间到,暂停了" + timeout/1000 + "秒");
    }
};
