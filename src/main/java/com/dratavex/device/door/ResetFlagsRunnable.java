/*
 * Posted task that clears the fragment's isBusy flag and sets searching back to true.
 */
package com.dratavex.device.door;

class ResetFlagsRunnable implements Runnable{
    final BluetoothChatFragment fragment;

    ResetFlagsRunnable(BluetoothChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isBusy = false;
        fragment.searching = true;
    }
}
