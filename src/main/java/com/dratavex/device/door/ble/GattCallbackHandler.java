/*
 * Receives the Android GATT callbacks for one BLE connection and passes them to the listeners and
 * handlers held on the owning BluetoothLeServiceClass. On connect it notifies the connect listener
 * and then starts service discovery through the service's bluetoothGatt. On disconnect it notifies
 * the disconnect listener and then the service's disconnectHandler. After each characteristic
 * write it compares the characteristic's value with expectedValue and reports the result to
 * service.onWriteResult. Read and RSSI results are forwarded, and change notifications are
 * ignored.
 */
package com.dratavex.device.door.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.dratavex.utils.LogUtils;

/**
 * 操作类--监听
 *
 */
class GattCallbackHandler extends BluetoothGattCallback {
    private static final String TAG = "BluetoothLeClass";

    final BluetoothLeServiceClass service;

    /**
     * Public and mutable, so other code can change what a write is checked against. It holds the
     * same bytes as BtDataStructure.command[0].
     */
    public byte[] expectedValue = {(byte) 0xfe, 0x02, 0x66, 0x17, 0x0a};
    public byte[] lastValue;

    GattCallbackHandler(BluetoothLeServiceClass blsc) {
        this.service = blsc;
    }


    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // 连接成功建立后的操作
            if (service.onConnectListener != null) {
                service.onConnectListener.onConnect(gatt);
            }
            // discoverServices is called inside the argument of the next log statement, so
            // removing that log call would also stop service discovery.
            LogUtils.debug(TAG, "Connected to GATT server.");
            // Attempts to discover services after successful connection.
            LogUtils.debug(TAG, "Attempting to start service discovery:" +
                    service.bluetoothGatt.discoverServices());

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // 连接断开后的操作
            if (service.onDisconnectListener != null) {
                service.onDisconnectListener.onDisconnect(gatt);
            }

            // Runs on every disconnect, whether or not a disconnect listener is set.
            service.disconnectHandler.onDisconnected();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A failed discovery and a missing listener both end in the log branch only, so no
        // listener hears about the failure.
        if (status == BluetoothGatt.GATT_SUCCESS && service.onServiceDiscoverListener != null) {
            service.onServiceDiscoverListener.onServiceDiscover(gatt);

        } else {
            LogUtils.debug(TAG, "onServicesDiscovered received: " + status);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {
        if (service.onDataAvailableListener != null) {
            service.onDataAvailableListener.onCharacteristicRead(gatt, characteristic, status);
        }
        LogUtils.debug(TAG, "-onCharacteristicRead-");
    }
    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        LogUtils.info(TAG, "--onReadRemoteRssi--: " + status+",   rssi:"+rssi);
        service.onRssiRead(rssi);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }


    /**
     * 对比返回的值和期望的值
     */
    public boolean bytesEqual(byte[] b1, byte[] b2) {
        boolean result = true;

        // Same reference, including both null, gives true; exactly one null gives false; otherwise
        // lengths and then bytes are compared, so {1,2} against {1,2,3} is false on length alone.
        if (b1 == b2) {
            result = true;
        } else if (b1 == null || b2 == null) {
            result = false;
        } else {
            int length1 = b1.length;
            int length2 = b2.length;

            if (length1 == length2) {
                for (int i = 0; i < length1; i++) {
                    if (b1[i] != b2[i]) {
                        result = false;
                        break;
                    }
                }
            } else {
                result = false;
            }
        }
        return result;
    }


    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        LogUtils.debug(TAG, "-onCharacteristicWrite返回值-" + characteristic.getValue());
        // Kept so the last written-back value can be read after the callback returns.
        lastValue = characteristic.getValue();
        LogUtils.debug(TAG, "-返回是否相等-" + bytesEqual(lastValue, expectedValue));
        // True only when the written-back bytes match expectedValue exactly in length and content.
        service.onWriteResult(bytesEqual(lastValue, expectedValue));
    }


}
