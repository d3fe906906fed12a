/*
 * Performs DeviceLink's blocking socket connect on a separate thread. On success it marks the link
 * CONNECTED and starts its reader; on any failure it calls disconnect(), which resets the link to
 * NONE.
 */
package com.dratavex.device.door;

import android.util.Log;

import java.io.IOException;

class ConnectRunnable implements Runnable {
    final ClassicConnector.DeviceLink link;

    public void run() {
        try {
            link.socket.connect();
            link.setState(ClassicConnector.DeviceLink.STATE_CONNECTED);
            link.readThread = link.new ReadThread();
            link.readThread.start();
        } catch (IOException e) {
            Log.e("BluetoothChatService", "connect() failed", e);
            link.disconnect();
        }
    }

    ConnectRunnable(ClassicConnector.DeviceLink link) {
        super();
        this.link = link;
    }
}
