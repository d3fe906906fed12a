/*
 * Follows the same connection and discovery flow as the read-based callback. The difference is
 * that a found characteristic gets notifications switched on through the service instead of a
 * single read, so values arrive later in onCharacteristicChanged. Read and changed values are both
 * broadcast as ACTION_DATA_AVAILABLE, and changed values are also logged as hex.
 */
package com.dratavex.device.yunchen;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.dratavex.utils.LogUtils;

class MyServiceGattCallback extends BluetoothGattCallback {

	/**
	 * Counts successful discoveries on this callback instance; it is only incremented and printed
	 * here.
	 */
	int count = 0;

	MyServiceGattCallback(MyService bluetoothLesService) {
		super();
		this.service = bluetoothLesService;
	}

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
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			service.connectionState = BluetoothProfile.STATE_CONNECTED;
			service.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
			Log.i(MyService.TAG, "Connected to GATT server.");
			// As in the sibling callback, the discoverServices() call inside this message is what
			// requests discovery.
			Log.i(
					MyService.TAG,
					"Attempting to start service discovery:"
							+ service.bluetoothGatt.discoverServices());
		} else if (newState ==
				BluetoothProfile.STATE_DISCONNECTED) {
			service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
			Log.i(MyService.TAG,
					"Disconnected from GATT server.");
			service.broadcastUpdate(
					"com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		}
	}

	/** 发现服务 */

	@Override
	public void onServicesDiscovered(
			BluetoothGatt gatt, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			count++;
			System.out.println("count=" + count);
			service.linkLossService = service.bluetoothGatt
					.getService(MyService.SERVICE_UUID);
			System.out.println("linkLossService=" + service.linkLossService);
			// 发现服务以后再操作别的
			service.targetCharacteristic = service.linkLossService == null ? null
					: service.linkLossService.getCharacteristic(MyService.CHARACTERISTIC_UUID);

			if (service.targetCharacteristic != null) {
				System.out.println("Characteristic not null");
				System.out.println("Characteristic Properties-->"
						+ service.targetCharacteristic.getProperties());
				// Enabling notification here is what lets onCharacteristicChanged fire. If the
				// characteristic is missing, nothing is requested, yet the discovered broadcast
				// below still goes out.
				service.setCharacteristicNotification(service.targetCharacteristic, true);
			}
			System.out.println(service.targetCharacteristic);
			service.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		} else {
			Log.w(MyService.TAG,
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
		LogUtils.log("onCharacteristicRead", "onCharacteristicRead");
		if (status == BluetoothGatt.GATT_SUCCESS) {
			service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		}
	}

	@Override
	public void onCharacteristicWrite(
			BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		LogUtils.log(MyService.TAG, "onCharacteristicWrite"
				+ characteristic.getStringValue(0));
	}

	/**
	 * 值改变时，执行该方法
	 */
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		LogUtils.log("onCharacteristicChanged", "onCharacteristicChanged返回读出的值");
		// The broadcast happens before the null check, so receivers get the characteristic even
		// when its value is null or empty.
		service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		byte[] data = characteristic.getValue();
		if (data != null && data.length > 0) {
			// Each byte becomes two uppercase hex digits and a space because %X prints a byte as
			// unsigned; for example, bytes {10, -1} give "0A FF ". The builder length is only a
			// starting capacity.
			final StringBuilder stringBuilder = new StringBuilder(data.length);
			for (byte byteChar : data) {
				stringBuilder.append(String.format("%02X ", byteChar));
			}
			LogUtils.log("onCharacteristicChanged返回数据=", stringBuilder.toString());
		}
	}

}
