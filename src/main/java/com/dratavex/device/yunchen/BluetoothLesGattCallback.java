/*
 * Tracks a BLE link for MyService. A connect callback starts service discovery. A successful
 * discovery looks up the target characteristic and asks for one read, whose result returns through
 * onCharacteristicRead. Each step writes its outcome into fields of the shared MyService and then
 * announces it with broadcastUpdate, so other components learn of connection, discovery and data
 * through these broadcasts. The write, descriptor, RSSI and reliable-write callbacks only log.
 */
package com.dratavex.device.yunchen;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

/**
 * GATT callback for MyService. It records connection state in the service and reports
 * each event as a broadcast; receivers must match these action strings exactly.
 */
class BluetoothLesGattCallback extends BluetoothGattCallback {

	BluetoothLesGattCallback(MyService bluetoothLesService) {
		super();
		this.service = bluetoothLesService;
	}

	/**
	 * These callbacks read and overwrite this service's connectionState, bluetoothGatt,
	 * linkLossService and targetCharacteristic. Discovery and lookups go through
	 * service.bluetoothGatt rather than the gatt argument, so that field must be set before the
	 * first callback arrives.
	 */
	private final MyService service;

	/**
	 * 连接改变
	 * 
	 * @param gatt GATT 连接
	 * @param status 操作状态
	 * @param newState 新的连接状态
	 */
	@Override
	public void onConnectionStateChange(
			BluetoothGatt gatt, int status, int newState) {
		// Only CONNECTED and DISCONNECTED are handled; any other state, such as connecting, leaves
		// connectionState as it was.
		if (newState ==
				BluetoothProfile.STATE_CONNECTED) {
			service.connectionState =
					BluetoothProfile.STATE_CONNECTED;
			service.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
			Log.i(
					MyService.TAG,
					"Connected to GATT server.");
			// discoverServices() is called inside the log message, so this log line is what
			// requests discovery; removing or guarding it means onServicesDiscovered is not
			// triggered from here.
			Log.i(
					MyService.TAG,
					"Attempting to start service discovery:"
							+ service.bluetoothGatt.discoverServices());
		} else if (newState ==
				BluetoothProfile.STATE_DISCONNECTED) {
			service.connectionState =
					BluetoothProfile.STATE_DISCONNECTED;
			Log.i(
					MyService.TAG,
					"Disconnected from GATT server.");
			service.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		}
	}

	/** 服务发现 **/

	@Override
	public void onServicesDiscovered(
			BluetoothGatt gatt, int status) {
		if (status ==
				BluetoothGatt.GATT_SUCCESS) {
			service.linkLossService =
					service.bluetoothGatt.getService(MyService.SERVICE_UUID);
			System.out.println("linkLossService=" + service.linkLossService);
			// A missing service or characteristic leaves targetCharacteristic null without
			// throwing, and the discovered broadcast below is still sent.
			service.targetCharacteristic = service.linkLossService == null ? null
					: service.linkLossService.getCharacteristic(MyService.CHARACTERISTIC_UUID);
			if (service.targetCharacteristic != null) {
				System.out.println("Characteristic not null");
				System.out.println(
						"Characteristic Properties-->"
								+ service.targetCharacteristic.getProperties());
				// The read completes asynchronously in onCharacteristicRead, which turns it into
				// ACTION_DATA_AVAILABLE.
				service.bluetoothGatt.readCharacteristic(service.targetCharacteristic);
			}

			System.out.println(service.targetCharacteristic);
			service.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		} else {
			Log.w(
					MyService.TAG,
					"onServicesDiscovered received: "
							+ status);
			System.out.println(
					"onServicesDiscovered received: "
							+ status);
		}
	}

	@Override
	public void onCharacteristicRead(
			BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		Log.e(MyService.TAG, "onCharacteristicRead");
		// A read that did not succeed produces only the log line above and no broadcast.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);// 广播接收数据
		}
	}

	@Override
	public void onCharacteristicWrite(
			BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		Log.i(MyService.TAG, "onCharacteristicWrite"
				+ characteristic.getStringValue(0));
	}

	@Override
	public void onDescriptorRead(
			BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		Log.i(MyService.TAG, "onDescriptorRead");
	}

	@Override
	public void onDescriptorWrite(
			BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		Log.i(MyService.TAG, "onDescriptorWrite");
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt,
								 int rssi, int status) {
		Log.i(MyService.TAG, "onReadRemoteRssi");
	}

	@Override
	public void onReliableWriteCompleted(
			BluetoothGatt gatt, int status) {
		Log.i(MyService.TAG, "onReliableWriteCompleted");
	}

	/**
	 * 值改变时，执行该方法
	 */
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		// Pushed values use the same action as read results, so receivers cannot tell them apart
		// by action alone.
		service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		String TAG = "zhangsan";
		Log.e(TAG,characteristic.getValue().toString());
		Log.e("onCharacteristicChanged","返回读出的值");
	}
}
