/*
 * Posted task that calls the fragment's doOpen, so a door open can be scheduled on a handler.
 */
package com.dratavex.device.door;

/** 开门线程任务*/
class OpenDoorRunnable implements Runnable{

    final BluetoothChatFragment fragment;

    OpenDoorRunnable(BluetoothChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.doOpen();//开门
    }
}
