/*
 * Posted task that calls register on the fragment's bleScanner when it runs.
 */
package com.dratavex.device.door;

class FragmentRefreshRunnable implements Runnable{
    final BluetoothChatFragment fragment;

    FragmentRefreshRunnable(BluetoothChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.bleScanner.register();
    }
}
