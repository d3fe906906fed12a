package com.dratavex.device.door;

/**
 * <p>
 * 用于蓝牙连接中的监听接口。
 */

public interface OnBluetoothConnectStateListener {
	/**
	 * 成功连接设备。
	 */
	void onSuccessConnected();

	/**
	 * 正在连接设备。
	 */
	void onConnecting();

	/**
	 * 连接设备丢失。
	 */
	void onConnectLost();

	/**
	 * 连接设备失败。
	 */
	void onErrorConnected();

	/**
	 * 获取连接设备名称。
	 * 
	 * @param deviceName
	 */
	void onGetConnectedDeviceName(String deviceName);

	/**
	 * 成功打开门禁。
	 */
	void onSuccessOpenDoor();
}
