/*
 * Main-thread handler that turns ClassicConnector messages into DoorCallback calls and plays the
 * door-open sound. While no callback is set, every message is ignored. MESSAGE_WRITE and
 * MESSAGE_TOAST lead to no action.
 */
package com.dratavex.device.door;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dratavex.R;
import com.dratavex.device.door.util.DoorSoundPlayer;
import com.dratavex.device.door.manager.SmartDoorManager;

public class ConnectionManager extends Handler {
    String deviceName;

    public void handleMessage(Message message) {
        if (listener != null)
            switch (message.what) {
                case MESSAGE_DEVICE_NAME:
                    deviceName = message.getData().getString("device_name");
                    listener.showMessage(deviceName);
                    break;

                case MESSAGE_STATE_CHANGE:
                    handleStateChange(message.arg1);
                    break;

                case MESSAGE_READ:
                    // The read path ignores the payload and acts only when the sound is not
                    // already playing, so reads that arrive during playback are dropped.
                    // onDisconnected is called whether or not sound is enabled.
                    if (!audioPlayer.isPlaying()) {
                        if (SmartDoorManager.getInstance(context).isSoundEnabled())
                            audioPlayer.play();
                        listener.onDisconnected();
                    }
                    break;

                case MESSAGE_TOAST:
                    break;

                case MESSAGE_CONNECTION_LOST:
                    listener.onRefresh();
                    break;
                // MESSAGE_UNABLE_CONNECT is routed to onConnected, and MESSAGE_CONNECTION_LOST to
                // onRefresh.
                case MESSAGE_UNABLE_CONNECT:
                    listener.onConnected();
            }
    }

    /**
     * Uses ClassicConnector's numbers: 2 (CONNECTING) hides progress and 3 (CONNECTED) shows it.
     * LISTEN and NONE do nothing.
     */
    private void handleStateChange(int i) {
        switch (i) {
            case ClassicConnector.STATE_CONNECTING:
                listener.hideProgress();
                break;

            case ClassicConnector.STATE_CONNECTED:
                listener.showProgress();
                break;

        }
    }

    public ConnectionManager(Context context, DoorCallback callback) {
        this.context = context;
        listener = callback;
        audioPlayer = DoorSoundPlayer.create(context, R.raw.door_open_audio);
    }

    /**
     * Bundle keys that must match the strings ClassicConnector puts into its messages.
     */
    public static final String DEVICE_NAME = "device_name";
    public static final String ERROR = "error";
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_UNABLE_CONNECT = 7;
    public static final int MESSAGE_WRITE = 3;
    private DoorSoundPlayer audioPlayer;
    private Context context;
    private DoorCallback listener;
}
