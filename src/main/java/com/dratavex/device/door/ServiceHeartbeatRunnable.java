/*
 * Heartbeat for AutoOpenDoorService: each run reposts the service's handlerRunnable to fire 3000
 * ms later and then restarts device discovery.
 */
package com.dratavex.device.door;

/** 服务心跳任务Runnable*/
class ServiceHeartbeatRunnable implements Runnable{
    final AutoOpenDoorService autoOpenDoorService ;

    ServiceHeartbeatRunnable(AutoOpenDoorService autoOpenDoorService) {
        this.autoOpenDoorService = autoOpenDoorService;
    }

    @Override
    public void run() {
        autoOpenDoorService.handler.postDelayed(autoOpenDoorService.handlerRunnable, 3000);
        autoOpenDoorService.restartDiscovery();//重新搜索设备
    }
};
