/*
 * Turns messages from the Bluetooth service into calls on OnBluetoothConnectStateListener, on the
 * thread of this handler's looper. Connect messages carry their state in arg1, where 2 means
 * connecting and 3 means connected. A read message counts as a door opening and may play a chime,
 * depending on the cached sound setting. Write and overtime codes are ignored, and every callback
 * is skipped when the listener is null.
 */
package com.dratavex.device.door;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dratavex.R;
import com.dratavex.device.door.util.DoorCacheUtil;
import com.dratavex.device.door.util.DoorSoundPlayer;

/**
 * <p>
 * 用于接收来自蓝牙服务的监听消息。
 */

public class BluetoothMessageHandler extends Handler {
	/** 连接设备 */
	public static final int MESSAGE_CONNECT_DEVICE = 1;
	/** 接收信息 */
	public static final int MESSAGE_READ = 2;
	/** 发送信息 */
	public static final int MESSAGE_WRITE = 3;
	/** 获得连接设备名称 */
	public static final int MESSAGE_DEVICE_NAME = 4;
	/** 超过时间 */
	public static final int MESSAGE_OVERTIME = 5;
	/** 连接丢失 */
	public static final int MESSAGE_CONNECT_LOST = 6;
	/** 连接失败 */
	public static final int MESSAGE_CONNECT_ERROR = 7;

	/** 设备名称 */
	public static final String DEVICE_NAME = "device_name";
	/** 错误信息 */
	public static final String ERROR = "error";

	private Context context;
	private OnBluetoothConnectStateListener listener;
	// 声音服务
	private DoorSoundPlayer voiceUtil;

	public BluetoothMessageHandler(Context context, OnBluetoothConnectStateListener listener) {
		this.context = context;
		this.listener = listener;
		// One chime player is created per handler and reused for every read message.
		voiceUtil = DoorSoundPlayer.create(context, R.raw.dingdong);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_CONNECT_DEVICE:
			dealWithConnectDeviceMessage(msg.arg1);
			break;
		case MESSAGE_READ:
			if (listener != null) {
				// A read that arrives while the chime is still playing is dropped, and the
				// listener is not told. With sound turned off, isPlaying stays false, so every
				// read reaches onSuccessOpenDoor.
				if (!voiceUtil.isPlaying()) {
					// DoorCacheUtil returns true when this flag was never saved, so the chime
					// plays by default.
					if (DoorCacheUtil.getInstance(context).isOpenDoorSound()) {
						voiceUtil.play();
					}
					listener.onSuccessOpenDoor();
				}
			}
			break;
		case MESSAGE_DEVICE_NAME:
			if (listener != null) {
				String mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
				listener.onGetConnectedDeviceName(mConnectedDeviceName);
			}
			break;
		case MESSAGE_CONNECT_LOST:
			if (listener != null) {
				listener.onConnectLost();
			}
			break;
		case MESSAGE_CONNECT_ERROR:
			if (listener != null) {
				listener.onErrorConnected();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Any other tag, such as 0 or 1, produces no callback.
	 */
	private void dealWithConnectDeviceMessage(int tag) {
		if (listener != null) {
			switch (tag) {
			case 2: // 正在连接
				listener.onConnecting();
				break;
			case 3: // 已连接
				listener.onSuccessConnected();
				break;
			default:
				break;
			}
		}
	}
}
