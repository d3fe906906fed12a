/*
 * Receives GATT events for a BPService and turns them into state changes and broadcasts on that
 * service. A connect event records the connected state, broadcasts it and starts service
 * discovery. A successful discovery looks up the BP service and its notify characteristic, turns
 * notifications on, and broadcasts that discovery finished. Successful reads and every
 * notification go to BPService.broadcastCharacteristic as data-available broadcasts, and the
 * remaining callbacks only log. The linkLossService it stores is what
 * BPService.writeLlsAlertLevel3 needs before any command can be written.
 */
package com.dratavex.device.bloodpressure;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.dratavex.utils.LogUtils;

/**
 * <br>GATT事件的回调<br>
 * 包括连接状态改变,服务发现,特征读写,数据接收等等<br> 当连接状态改变, 广播消息
 */
class BPBLEGattCallback extends BluetoothGattCallback {

    /**
     * Shared with BPService: this callback writes its connection and discovery fields and calls
     * its package-private broadcast methods.
     */
    final BPService service;
    // ==========================服务发现成功的次数===========================
    int servicesDiscoveredCount = 0;

    BPBLEGattCallback(BPService service) {
        super();
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        LogUtils.log("-回调newState-", newState + "");
        LogUtils.log("-连接状态回调执行-", "onConnectionStateChange");
        String intentAction;
        // Only the connected and disconnected states are handled; other states and the status
        // argument are ignored.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Same string as BPService.ACTION_GATT_CONNECTED, so receivers registered for that
            // constant get this broadcast.
            intentAction = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
            // BluetoothProfile.STATE_CONNECTED is 2, the same value BPService uses for its
            // connected state.
            service.connectionState = BluetoothProfile.STATE_CONNECTED;
            service.broadcastAction(intentAction);
            // Discovery below goes through the service's bluetoothGatt field, set by
            // BPService.connect, not the gatt argument; its boolean only says whether the request
            // started.
            LogUtils.log(BPService.TAG, "Connected to GATT server.");
            // 在连接上一个 GATT服务器后, 尝试开始服务的发现, 结果在 onServicesDiscovered 中回调
            LogUtils.log(BPService.TAG, "Attempting to start service discovery:" + service.bluetoothGatt.discoverServices());
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            intentAction = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
            // BluetoothProfile.STATE_DISCONNECTED is 0, matching BPService; the gatt is not closed
            // here, so a later connect to the same address can reuse it.
            service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
            LogUtils.log(BPService.TAG, "Disconnected from GATT server.");
            // 广播事件的连接状态改变
            service.broadcastAction(intentAction);
        }
    }

    // 3 发现服务后执行的回调
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {

        LogUtils.log("-连接状态2回调执行-", "onServicesDiscovered");
        // On failure linkLossService and alertCharacteristic keep their old values and nothing is
        // broadcast.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            servicesDiscoveredCount++;
            System.out.println("count=" + servicesDiscoveredCount);
            //得到了服务表中的服务,可以发现对应服务上的特征....
            service.linkLossService = service.bluetoothGatt.getService(BPService.BP_SERVICE_UUID);
            // The service is null when the device has none with BP_SERVICE_UUID; the
            // characteristic then becomes null too and notification set-up is skipped.
            System.out.println("linkLossService=" + service.linkLossService);
            //找到通知的特征并打开通知

            service.alertCharacteristic = service.linkLossService != null
                    ? service.linkLossService.getCharacteristic(BPService.NOTIFY_CHARACTERISTIC_UUID) : null;
            if (service.alertCharacteristic != null) {
                System.out.println("Characteristic not null");
                System.out.println("Characteristic Properties-->" + service.alertCharacteristic.getProperties());
                // Since this characteristic's UUID is NOTIFY_CHARACTERISTIC_UUID, the service also
                // writes its client configuration descriptor, so values arrive in
                // onCharacteristicChanged.
                service.setCharacteristicNotification(service.alertCharacteristic, true);
            }
            // The discovered broadcast goes out even when the service or characteristic was
            // missing.
            System.out.println(service.alertCharacteristic);

            // 广播事件的功能查找
            service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        } else {
            LogUtils.log(BPService.TAG, "onServicesDiscovered received: " + status);
            System.out.println("onServicesDiscovered received: " + status);
        }
    }

    //4 回调读取返回的操作
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        LogUtils.log("onCharacteristicRead", "onCharacteristicRead");
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The value is sent as spaced hex under BPService.EXTRA_DATA, e.g. bytes 0x0A and 0xFF
            // become "0A FF ".
            service.broadcastCharacteristic("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
        }
    }

    // 5写数据的操作的回调, 只打印日志
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // getStringValue(0) decodes the written value as a UTF-8 string from offset 0, whatever
        // the status.
        LogUtils.log(BPService.TAG, "onCharacteristicWrite" + characteristic.getStringValue(0));
    }

    // ==================================================
    //返回数据的操作,通过这里来拿到
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        LogUtils.log("onCharacteristicChanged", "onCharacteristicChanged返回读出的值");
        // Every notification is broadcast; an empty value gives an intent without EXTRA_DATA.
        service.broadcastCharacteristic("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);

        // The hex text is built again only for the log; the builder grows past its initial one
        // char per byte as needed.
        final byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder(data.length);
            // %02X prints a negative byte as its unsigned value, so (byte) -1 becomes "FF ".
            for (byte byteChar : data)
                stringBuilder.append(String.format("%02X ", byteChar));
            LogUtils.log("onCharacteristicChanged返回数据=", stringBuilder.toString());

        }
    }

    // =============================下面的回调只打印日志 =======================================
    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
        // The tags 1 to 5 in these logs tell which of the remaining callbacks fired; their results
        // are otherwise ignored.
        LogUtils.log("-其他回调方法-", "1");
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        LogUtils.log("-其他回调方法-", "2");
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        super.onReliableWriteCompleted(gatt, status);
        LogUtils.log("-其他回调方法-", "3");
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
        LogUtils.log("-其他回调方法-", "4");
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        LogUtils.log("-其他回调方法-", "5");
    }
}
