/*
 * Receives GATT events for the BPService that creates it and turns them into state changes and
 * broadcasts on that service. Connecting records the state, broadcasts ACTION_GATT_CONNECTED and
 * starts service discovery. Successful discovery stores the BP service and its notify
 * characteristic, enables notifications and broadcasts ACTION_GATT_SERVICES_DISCOVERED. Successful
 * reads and every notification become ACTION_DATA_AVAILABLE broadcasts carrying the value as hex,
 * while writes are only logged. The linkLossService it stores is what writeLlsAlertLevel3 needs
 * before it can send commands.
 */
package com.dratavex.device.bloodpressure;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.dratavex.utils.LogUtils;

class BPServiceGattCallback extends BluetoothGattCallback {
    /**
     * The BPService that passes itself in when it builds this callback; its fields are written
     * here and its broadcast methods called.
     */
    final BPService service;
    // ==========================服务发现成功的次数===========================
    int discoveryCount = 0;

    BPServiceGattCallback(BPService service) {
        super();
        this.service = service;
    }
    /**
     * <br>
     * onConnectionStateChange连接状态改变时, 会被广播
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        // Other states and the status argument are ignored; BluetoothProfile.STATE_CONNECTED is 2,
        // the same value BPService uses for connected.
        if (newState == BluetoothProfile.STATE_CONNECTED) {

            service.connectionState = BluetoothProfile.STATE_CONNECTED;
            service.broadcastAction(BPService.ACTION_GATT_CONNECTED);
            // Discovery goes through service.bluetoothGatt, which connect assigned, not the gatt
            // argument; the logged boolean only says whether the request started.
            Log.i(BPService.TAG, "Connected to GATT server.");
            // 在连接上一个 GATT服务器后, 尝试开始服务的发现, 结果在 onServicesDiscovered 中回调
            Log.i(BPService.TAG, "Attempting to start service discovery:" + service.bluetoothGatt.discoverServices());

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

            // The gatt stays open here and only BPService.close releases it, so a reconnect to the
            // same address can reuse it.
            service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
            Log.i(BPService.TAG, "Disconnected from GATT server.");
            // 广播事件的连接状态改变
            service.broadcastAction(BPService.ACTION_GATT_DISCONNECTED);
        }
    }
    /**
     * 发现服务后执行的回调
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // On failure nothing is stored or broadcast; only the status is logged.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            discoveryCount++;
            System.out.println("count=" + discoveryCount);
            //得到了服务表中的服务,可以发现对应服务上的特征....
            service.linkLossService = service.bluetoothGatt.getService(BPService.BP_SERVICE_UUID);
            // The service is null when the device has none with BP_SERVICE_UUID; the
            // characteristic lookup then yields null and notifications are not set up.
            System.out.println("linkLossService=" + service.linkLossService);
            //找到通知的特征并打开通知

            service.alertCharacteristic = service.linkLossService == null ? null
                    : service.linkLossService.getCharacteristic(BPService.NOTIFY_CHARACTERISTIC_UUID);
            if (service.alertCharacteristic != null) {
                System.out.println("Characteristic not null");
                System.out.println("Characteristic Properties-->" + service.alertCharacteristic.getProperties());
                // Because this characteristic's UUID is NOTIFY_CHARACTERISTIC_UUID, the service
                // also writes its client configuration descriptor, so the device sends values to
                // onCharacteristicChanged.
                service.setCharacteristicNotification(service.alertCharacteristic, true);
            }
            // ACTION_GATT_SERVICES_DISCOVERED is sent whether or not the service and
            // characteristic were found.
            System.out.println(service.alertCharacteristic);

            // 广播事件的功能查找
            service.broadcastAction(BPService.ACTION_GATT_SERVICES_DISCOVERED);
        } else {
            Log.w(BPService.TAG, "onServicesDiscovered received: " + status);
            System.out.println("onServicesDiscovered received: " + status);
        }
    }

    //4 回调读取返回的操作
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        LogUtils.log("onCharacteristicRead", "onCharacteristicRead");
        // Failed reads produce no broadcast.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.broadcastCharacteristic(BPService.ACTION_DATA_AVAILABLE, characteristic);
        }
    }

    // 5写数据的操作的回调, 只打印日志
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Logs the written value decoded as a UTF-8 string from offset 0, whatever the status.
        LogUtils.log(BPService.TAG, "onCharacteristicWrite" + characteristic.getStringValue(0));
    }


    // ==================================================
    //返回数据的操作,通过这里来拿到
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        LogUtils.log("onCharacteristicChanged", "onCharacteristicChanged返回读出的值");
        // Every notification is broadcast; bytes 0x0A and 0xFF arrive as "0A FF ", and an empty
        // value gives an intent without EXTRA_DATA.
        service.broadcastCharacteristic(BPService.ACTION_DATA_AVAILABLE, characteristic);

        // The same hex text is built again only for the log; %02X prints negative bytes unsigned,
        // so (byte) -1 becomes FF.
        final byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder(data.length);
            for (byte byteChar : data)
                stringBuilder.append(String.format("%02X ", byteChar));
            LogUtils.log("onCharacteristicChanged返回数据=", stringBuilder.toString());

        }
    }

}
