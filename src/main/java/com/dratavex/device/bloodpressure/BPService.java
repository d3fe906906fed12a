package com.dratavex.device.bloodpressure;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.dratavex.device.bloodpressure.util.BPServiceUuids;
import com.dratavex.utils.LogUtils;

import java.util.List;
import java.util.UUID;

/**
 * 血压计的BLE服务: 连接设备, 发现服务, 打开通知, 写指令, 并把GATT事件作为广播发出
 */
public class BPService extends Service {


    static final String TAG = BPService.class.getSimpleName();
    // ================ BluetoothGattService 的所有Uuids
    public static final UUID BP_SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /**
     * Commands are written to the fff2 characteristic and notifications arrive on fff1; both are
     * looked up inside the BP_SERVICE_UUID service.
     */
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString(BPServiceUuids.CLIENT_CONFIG_UUID_STRING);
    // 2 个连接状态的广播, 连接成功和断开.
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    // 服务被发现, 第三个广播事件
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    // 数据广播事件, 第四个
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";

    // 数据广播中通过 Intent 传递数据的 key
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    BluetoothGatt bluetoothGatt; // SDK的蓝牙接口,可以连接远端的BLE设备
    // ============= GATT的连接状态有 3 种,未连接, 连接中,连接成功
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    /**
     * The GATT callback stores BluetoothProfile.STATE_CONNECTED and STATE_DISCONNECTED here. That
     * works because those constants share the numbers 0 and 2 with the private ones above.
     */
    int connectionState = STATE_DISCONNECTED;

    /**
     * GATT事件的回调,包括连接状态改变,服务发现,特征读写,数据接收等; 当连接状态改变, 广播消息
     */
    private final BluetoothGattCallback gattCallback = new BPServiceGattCallback(this);

    private BluetoothManager bluetoothManager;// 系统蓝牙管理者, 用于获取蓝牙适配器.
    private BluetoothAdapter bluetoothAdapter;// 蓝牙适配器, 用来获取远端设备
    private String bluetoothDeviceAddress;// 这是设备地址


    /**
     * 广播 GATT的行为,供Activity传递UI信息,比如UI需要更新,主数据等, 当这里回调了
     *
     * @param action
     */
    final void broadcastAction(final String action) {
        // The intent carries no extras, so receivers learn only the action.
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }
    /**
     * <br>
     * 当收到的数据有新的数据发现的时候<br>
     * 对这个特征广播消息
     */
    void broadcastCharacteristic(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        // writes the data formatted in HEX.
        final byte[] data = characteristic.getValue();
        // A null or empty value still sends the broadcast, just without EXTRA_DATA, so receivers
        // must handle a missing extra.
        if (data != null && data.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder(data.length);
            for (byte byteChar : data) {
                // Each byte becomes two uppercase hex digits and a space, and negative bytes print
                // unsigned. For example, {0x1A, (byte) 0xFF} gives "1A FF " with a trailing space.
                stringBuilder.append(String.format("%02X ", byteChar));
            }
            intent.putExtra(EXTRA_DATA, stringBuilder.toString());
            LogUtils.log("service返回数据", stringBuilder.toString());
        }

        sendBroadcast(intent);
    }
    // ================== 和 Activity互动的操作 ==============================

    public class LocalBinder extends Binder {// 返回当前的服务
        BPService getService() {
            return BPService.this;
        }
    }

    // =============Binder的接口,把一个数据服务和Service的UI Activity进行绑定综合
    private final IBinder binder = new LocalBinder();

    @Override
    //返回获得的Binder,用于Actiity和Service进行通讯
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Closing here releases the GATT client when the client unbinds, so a later connect() must
     * build a new connection.
     */
    @Override
    // 当 Unbind执行的时候, 停止服务
    public boolean onUnbind(Intent intent) {
        // After using a given device, you should make sure that BluetoothGatt.close() is called
        // such that resources are cleaned up properly. In this particular example, close() is
        // invoked when the UI is disconnected from the Service.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Initializes a reference to the local Bluetooth adapter.
     */
    public boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (bluetoothManager == null) {

            // The manager is cached across calls, but the adapter is fetched again each time. A
            // false result leaves bluetoothAdapter null, so connect() then refuses every address.
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * 连接指定地址的设备, 同一地址且已有GATT时复用原连接
     */
    public boolean connect(final String address) {
        // initialize() must have returned true before this is called.
        if (bluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Previously connected device.  Try to reconnect.
        if (bluetoothDeviceAddress != null && address.equals(bluetoothDeviceAddress) && bluetoothGatt != null) {
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            // The existing GATT is reused only for the same address while the GATT is still open.
            // After close() the field is null, so a fresh connectGatt is made. Both paths set
            // CONNECTING, and only the callback sets CONNECTED.
            if (bluetoothGatt.connect()) {
                connectionState = STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address instead of
        // returning null.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect parameter to false.
        // 客户端连接时,通过 gattCallBack获得连接的回调
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        System.out.println(bluetoothGatt);
        Log.d(TAG, "Trying to create a new connection.");
        // The address is remembered only here, so the reuse path above matches the last device
        // connected through connectGatt.
        bluetoothDeviceAddress = address;
        connectionState = STATE_CONNECTING;
        System.out.println("device.getBondState==" + device.getBondState());
        // true means the connection was requested, not established; wait for
        // ACTION_GATT_CONNECTED.
        return true;
    }

    /**
     * 断开GATT连接
     */
    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // The GATT object is kept, so connect() can reuse it; the outcome arrives as
        // ACTION_GATT_DISCONNECTED.
        bluetoothGatt.disconnect();
    }

    /**
     * 关闭并释放GATT
     */
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            // Nulling the field turns the other methods into no-ops and makes connect() create a
            // new GATT.
            bluetoothGatt = null;
        }
    }

    /**
     * 从BLE设备读取特征属性
     * Since this is an asynchronous operation, the result of the read is passed back in callback to GattCallback.onCharacteristicRead()
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // This returns at once; on success the value arrives in onCharacteristicRead and is
        // broadcast as ACTION_DATA_AVAILABLE.
        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * 从BLE设备中启动或关闭通知，通知的数据在回调函数onCharacteristicChanged()中收到
     *
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // This call only enables local delivery. The descriptor write below asks the device to
        // send notifications, and it runs only when the characteristic UUID equals
        // NOTIFY_CHARACTERISTIC_UUID.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);

        if (NOTIFY_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {

            //找到标签为CLIENT_CHARACTERISTIC_CONFIG的UUID值，在这个里面写数据
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(BPServiceUuids.CLIENT_CONFIG_UUID_STRING));

            //将对应的value填进去
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            //写数据到蓝牙设备
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * 在连接的GATT服务器上检索支持服务的列表, 用于Characteristics的操作,设置值,回调等
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null before connect or after close(); until discovery finishes, the list is
        // empty.
        if (bluetoothGatt == null) return null;
        return bluetoothGatt.getServices();
    }

    //==============  服务类发现的属性,特征,特征值 -----------------//
    // 链接服务 本设备属于客户端,次设备是服务器
    BluetoothGattService linkLossService = null;
    BluetoothGattCharacteristic alertCharacteristic = null;

    /**
     * onServicesDiscovered must have run first, because it sets linkLossService and bluetoothGatt
     * must be open. data must hold at least one byte, since its first byte is logged.
     */
    public void writeLlsAlertLevel3(int llsAlertLevel, byte[] data) {
        if (linkLossService == null) {
            logError("link loss Alert service not found!");
            return;
        }
        alertCharacteristic = linkLossService.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
        if (alertCharacteristic == null) {
            logError("link loss Alert Level charateristic not found!");
            return;
        }
        // The old write type is read only for the log, before it is changed below.
        int storedLevel = alertCharacteristic.getWriteType();
        Log.d(TAG, "storedLevel() - storedLevel=" + storedLevel);
        alertCharacteristic.setValue(data);
        Log.e("发送的指令", "bb=" + data[0]);
        // 不等待设备响应的写入
        alertCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        linkLossService.addCharacteristic(alertCharacteristic);
        // status 表示写入请求是否已发出
        boolean status = bluetoothGatt.writeCharacteristic(alertCharacteristic);
        // false means the request was not queued, for example while another GATT operation is
        // still pending. The write is not retried here.
        Log.d(TAG, "writeLlsAlertLevel() - status=" + status);
    }

    private void logError(String msg) {
        Log.e(TAG, msg);
    }
}
