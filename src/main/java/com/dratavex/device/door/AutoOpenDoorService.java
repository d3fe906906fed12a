/*
 * Runs in the background and opens doors automatically. On start it asks the server for the user's
 * door list, registers one receiver for classic Bluetooth discovery results and for a private
 * connection-result broadcast, and posts handlerRunnable to the main handler. When discovery
 * reports a device named G1… or G3… with RSSI above -85, the receiver calls autoOpenDoor. That
 * method matches the device name against each door's snid, skips expired doors, and either
 * connects or, after three recorded successful opens, starts a 180-second countdown. G1 doors use
 * the classic connector, other doors use the inner BLE connector, and a success broadcast or
 * onDisconnected ends in onDoorOpened, which uploads a record built from the door fields set at
 * connect time.
 */
package com.dratavex.device.door;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.home.ShowPrizeDialogActivity;
import com.dratavex.device.door.ble.BleUtil;
import com.dratavex.device.door.ble.BluetoothLeServiceClass;
import com.dratavex.device.door.entiy.SmartDoorEntity;
import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.dratavex.device.door.entiy.SmartDoorUseInfoEntity;
import com.dratavex.device.door.util.DoorSoundPlayer;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The service passes itself as the DoorCallback when it builds ConnectionManager and the classic
 * connectors, so connection progress, loss and results come back into the methods below.
 */
public class AutoOpenDoorService extends Service implements DoorCallback {
    public final static String ACTION_DOOR_PREFIX = "ACTION_DOOR_";
    private static final String TAG = "AutoOpenDoorService";
    private static final int MAX_RETRY = 2;

    // 新门禁的BLE服务及特征值
    static BluetoothLeServiceClass bleService;
    /**
     * Full 128-bit UUID strings that onServicesDiscovered compares by exact string equality with
     * UUID.toString(), which produces lowercase hex, so these must stay lowercase to match.
     */
    public static String CHAR_FFF1_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static String CHAR_FFF2_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static String CHAR_FFF3_UUID = "0000fff3-0000-1000-8000-00805f9b34fb";
    public static String CHAR_FFF4_UUID = "0000fff4-0000-1000-8000-00805f9b34fb";
    public static String CHAR_FFF5_UUID = "0000fff5-0000-1000-8000-00805f9b34fb";
    public static String CHAR_FFF6_UUID = "0000fff6-0000-1000-8000-00805f9b34fb";
    public static String CHAR_FFF7_UUID = "0000fff7-0000-1000-8000-00805f9b34fb";
    public static String CHAR_FFF8_UUID = "0000fff8-0000-1000-8000-00805f9b34fb";
    public static String CHAR_FFF9_UUID = "0000fff9-0000-1000-8000-00805f9b34fb";
    public static String CHAR_2AF1_UUID = "00002af1-0000-1000-8000-00805f9b34fb";
    public static String CHAR_2AF0_UUID = "00002af0-0000-1000-8000-00805f9b34fb";
    /**
     * Static slots filled by onServicesDiscovered. They are shared across instances and are never
     * cleared, so a characteristic missing from a later discovery keeps its earlier value.
     */
    static BluetoothGattCharacteristic charFff1 = null;
    static BluetoothGattCharacteristic charFff2 = null;
    static BluetoothGattCharacteristic charFff3 = null;
    static BluetoothGattCharacteristic charFff4 = null;
    static BluetoothGattCharacteristic charFff5 = null;
    static BluetoothGattCharacteristic charFff6 = null;
    static BluetoothGattCharacteristic charFff7 = null;
    static BluetoothGattCharacteristic charFff8 = null;
    static BluetoothGattCharacteristic charFff9 = null;
    /**
     * After discovery, only charNotify2af0 (notifications enabled) and charNotify2af1 (target of
     * the init command) are used by the shown code.
     */
    static BluetoothGattCharacteristic charNotify2af1 = null;
    static BluetoothGattCharacteristic charNotify2af0 = null;

    private ConnectionManager connectionManager;
    private BroadcastReceiver bluetoothReceiver;
    private AbstractCountDownTimer countDownTimer;
    private ClassicConnector backupConnector;
    private int retryCount;
    private int maxRetries;
    private boolean paused;
    boolean scanPaused;
    private Vibrator vibrator;
    private ClassicConnector connector;
    private DoorSoundPlayer audioPlayer;
    private SmartDoorEntity currentDoor;
    private boolean connecting;

    protected UserPreferences userPrefs = UserPreferences.getInstance(this);
    /**
     * Holds the last device reported by ACTION_FOUND, overwritten on every result, including
     * devices the name filter then ignores.
     */
    BluetoothDevice foundDevice;
    boolean busy;
    /**
     * autoOpenDoor returns at once while this is null, so no door can be opened before a door list
     * is held.
     */
    SmartDoorResponseEntity doorResponse;
    ArrayList<SmartDoorEntity> doorList;
    /**
     * Gate for the discovery receiver: cleared while one autoOpenDoor call runs and set back
     * afterwards, and also re-armed by onStart, onDestroy, restartDiscovery, onRefresh and
     * onConnected.
     */
    boolean autoOpenEnabled = true;
    Handler handler = new Handler();
    /**
     * Posted in onStart, and removed in onDestroy and when autoOpenDoor switches to the countdown
     * path.
     */
    Runnable handlerRunnable = new ServiceHeartbeatRunnable(this);
    /**
     * RSSI in dBm of the last G1/G3 device found, read from the ACTION_FOUND extras.
     */
    short rssi = 0;
    private int connectRetry = 0;
    /**
     * doorSnid, doorAddress and eid describe the door last passed to connectDoor; saveOpenRecord
     * reads them, so every record names the most recently attempted door.
     */
    private String doorSnid = "";
    private String doorAddress = "";
    /**
     * Sent unchanged as the open type of every uploaded record.
     */
    private String openType = "1";// 开门方式

    /**
     * Passed as the flags argument to super.onStartCommand in place of the received flags.
     */
    public static final int START_FLAG = 1;
    public static final String ACTION_ADDRESS = "ACTION_ADDRESS";
    private String eid = "";

    Handler delayHandler = new Handler();
    public Runnable scanLoopRunnable = new ScanTimeoutRunnable(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtils.debug(TAG, "onCreate");
        audioPlayer = DoorSoundPlayer.create(AutoOpenDoorService.this, R.raw.door_open_audio);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        try {
            requestDoorList();
            initBluetooth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, "onStart");
        autoOpenEnabled = true;
        handler.post(handlerRunnable);
    }

    @Override
    public void onDestroy() {
        LogUtils.debug(TAG, "onDestroy");
        autoOpenEnabled = true;
        if (bluetoothReceiver != null) unregisterReceiver(bluetoothReceiver);
        if (handler != null) handler.removeCallbacks(handlerRunnable);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.debug("-run-","onStartCommand()");
        return super.onStartCommand(intent, START_FLAG, startId);
    }


    /**
     * 重新搜索蓝牙设备
     */
    final void restartDiscovery() {
        try {

            if (bluetoothAdapter != null) {
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
                autoOpenEnabled = true;
                bluetoothAdapter.startDiscovery();
            }
        } catch (Exception e) {
            if (bluetoothAdapter == null) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            autoOpenEnabled = true;
            bluetoothAdapter.startDiscovery();
        }
    }

    /**
     * Shows a toast when offline. Otherwise it posts only when the stored user id is non-empty,
     * and DoorStatusHandler handles the reply.
     */
    final void requestDoorList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_is_disabled);
        } else {
            if ( ! "".equals(userPrefs.getUserId().trim()) && userPrefs.getUserId() != null) {
                RequestParams params = HttpRequestHelper.getUserParams(AutoOpenDoorService.this);
                params.put("userid", userPrefs.getUserId());
                HttpRequestHelper.postRequestWithParams(AutoOpenDoorService.this, UrlData.URL_SMART_DOOR, params, new DoorStatusHandler(this));
            }
        }
    }

    /**
     * Null until initBluetooth or a lazy lookup fills it.
     */
    BluetoothAdapter bluetoothAdapter;

    /**
     * 初始化蓝牙
     */
    public void initBluetooth() throws Exception {

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.showToast(AutoOpenDoorService.this, "该设备不支持蓝牙功能");
        } else {
            connectionManager = new ConnectionManager(this, this);

            registerReceivers();
        }
    }

    /**
     * Any earlier receiver is unregistered first, so repeated start requests do not stack
     * receivers. One instance serves all three filters, and the connection-result action is
     * registered through CommonUtils as a private receiver.
     */
    private void registerReceivers() {
        if (bluetoothReceiver != null) unregisterReceiver(bluetoothReceiver);
        bluetoothReceiver = new DoorBroadcastReceiver();

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(bluetoothReceiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(bluetoothReceiver, filter);
        filter = new IntentFilter("ACTION_NAME_STATE_SERVICE");
        CommonUtils.registerPrivateReceiver(this, bluetoothReceiver, filter);

    }

    /**
     * 蓝牙自动开门
     *
     * @throws Exception
     */
    public void autoOpenDoor(BluetoothDevice foundDevice) throws Exception {
        // 连接门禁
        checkBluetoothOpen();
        // checkBluetoothOpen runs before this so that, with Bluetooth on, the classic connectors
        // and vibrator exist before connectDoor or onDoorOpened use them.
        if (foundDevice == null || doorResponse == null) {
            return;
        }
        // The loop does not break, so each door whose snid equals the device name is handled in
        // turn.
        doorList = doorResponse.getList();
        if (doorList == null) return;
        // 连接目标设备
        for (int i = 0; i < doorList.size(); i++) {
            if (foundDevice.getName().equals(doorList.get(i).getSnid())) {

                // 先判断门禁是否过期
                long currentTime = System.currentTimeMillis() / 1000;
                // An end_time of "0" means no expiry; otherwise it is compared in epoch seconds.
                // For example, end_time "1000" with current time 1001 returns, and this return
                // leaves the whole method, skipping any later doors.
                if (!"0".equals(doorList.get(i).getEnd_time()) && currentTime > Long.parseLong(doorList.get(i).getEnd_time())) {// 过期了
                    return;
                }


                currentDoor = doorList.get(i);
                LogUtils.debug("-连接目标门禁-", "name：" + doorList.get(i).getSnid() + " address：" + foundDevice.getAddress());
                LogUtils.debug("-openSuccessTimes:-", "" + userPrefs.getOpenSuccessTimes());
                // At three or more recorded successes no connection is attempted here;
                // handlerRunnable is removed and a 180000 ms (180 s) countdown with 1 s ticks
                // starts instead.
                if (userPrefs.getOpenSuccessTimes() >= 3) {
                    // 移除自动开门任务，改为倒计时
                    if (handler != null) handler.removeCallbacks(handlerRunnable);
                    startCountdown(180000l);
                } else {
                    connectDoor(doorList.get(i), foundDevice.getAddress());
                }
            }
        }
    }

    /**
     * Starts discovery only when the adapter is enabled, and tells the user a search is running.
     */
    private void startDiscoveryWithToast() {
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.startDiscovery();
            ToastUtils.showToast(AutoOpenDoorService.this, "正在搜索设备");
        }
    }

    /**
     * 连接门禁
     */
    private void connectDoor(SmartDoorEntity door, String address) {
        // Snids starting with G1 take the classic path; any other snid takes the BLE path.
        if (door.getSnid().startsWith("G1")) {
            LogUtils.debug("----", "-连接旧设备-");
            // 旧门禁连接方式
            checkBluetoothOpen();
            // An address beginning 1E:04 has its first five characters replaced, e.g.
            // 1E:04:AA:BB:CC:DD becomes 1E:03:AA:BB:CC:DD, before the remote device is looked up.
            if (address.startsWith("1E:04")) {
                address = "1E:03" + address.substring(5);
            }
            BluetoothDevice connectDevice = bluetoothAdapter.getRemoteDevice(address);
            doorAddress = address;
            doorSnid = door.getSnid();
            eid = door.getEid();
            connectRetry = 0;// 新尝试一个门禁时，尝试次数重置
            connector.connect(connectDevice);
        } else {
            // 新门禁连接方式
            LogUtils.debug("----", "-连接新设备-");
            doorAddress = address;
            doorSnid = door.getSnid();
            eid = door.getEid();
            connectRetry = 0;// 新尝试一个门禁时，尝试次数重置
            // The BLE connector is created once and reused, but each connect call builds a fresh
            // bleService and a fresh connectHandler.
            if (newDeviceConnector == null)
                newDeviceConnector = new BleConnector();
            newDeviceConnector.connect(door, address);
            ToastUtils.showToast(AutoOpenDoorService.this, "正在连接设备中...");
            // This message is sent after connect because connect is what assigns connectHandler, a
            // ConnectHandler bound to this door and address.
            Message msg = new Message();
            msg.what = 1;
            connectHandler.sendMessage(msg);
        }
    }

    private BleConnector newDeviceConnector;      // 最新的门禁连接对象(新款门禁)

    /**
     * 检测蓝牙是否打开
     */
    private void checkBluetoothOpen() {
        BluetoothAdapter adapter = bluetoothAdapter;
        if (adapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (!bluetoothAdapter.isEnabled()) {
            LogUtils.debug("-蓝牙未打开-", "checkBluetoothIsOpen()");
        } else {
            initConnectors();
            closeConnectorIfIdle();


        }
    }

    /**
     * Guarded by the connector null check, so the vibrator and both classic connectors are created
     * together, only once.
     */
    private void initConnectors() {
        if (connector == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            connector = new ClassicConnector(this, connectionManager);
            backupConnector = new ClassicConnector(this, connectionManager);
        }
    }

    /**
     * Stops the classic connector only when it is idle (STATE_NONE) and the adapter is disabled.
     */
    private void closeConnectorIfIdle() {
        if (connector != null && !bluetoothAdapter.isEnabled() && connector.getState() == ClassicConnector.STATE_NONE) {
            connector.stop();
        }
    }

    /**
     * 门禁开门成功，上传开门信息，统计用
     *
     * @param doorsUseRecord
     */
    private void uploadUseRecord(SmartDoorUseInfoEntity doorsUseRecord) {
        // The record is serialized to JSON, and a null or empty result drops the upload. is_prize
        // is always "1", and mid is sent as a string.
        if (doorsUseRecord != null) {
            String json = JsonUtils.objectToJson(doorsUseRecord);
            LogUtils.debug("-门禁历史记录json-", json);
            if (json == null || "".equals(json)) return;
            RequestParams params = HttpRequestHelper.getUserParams(AutoOpenDoorService.this);
            params.put("insert_data", json);
            params.put("is_prize", "1");
            params.put("mid", userPrefs.getMid2() + "");
            params.put("userid", userPrefs.getUserId());
            HttpRequestHelper.postRequestWithParams(AutoOpenDoorService.this, UrlData.URL_ADD_OPEN_DOOR_RECORD, params, new DoorRecordUploadHandler(this));
        }
    }

    /**
     * 判断两个 date 是否为同一天
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 判断两个时间戳相差的分钟数是否不超过两分钟
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean isWithinTwoMinutes(long time1, long time2) {
        long diff;


        if (time1 > time2) {
            diff = (time1 - time2) / 60000;
        } else {
            diff = (time2 - time1) / 60000;
        }
        return diff <= 2;
    }

    /**
     * 显示领奖对话框
     *
     * @param name
     * @param value
     * @param type
     */
    final void showPrizeDialog(String name, String value, String type) {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
        // context, which has no task of its own.
        Intent intent = new Intent(this, ShowPrizeDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name", name);
        intent.putExtra("value", value);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 新门禁操作
     */
    class BleConnector {
        /**
         * connect prepares bleService and its listeners, and then the GATT listeners drive
         * onServicesDiscovered, which stores the characteristics, enables notification and writes
         * the init command.
         */
        final AutoOpenDoorService service = AutoOpenDoorService.this;
        private BluetoothLeServiceClass.GattConnectedListener callback = new GattConnectedCallback(this);
        BluetoothLeServiceClass.GattEventListener gattCallback = new GattEventCallback(this);
        BluetoothAdapter.LeScanCallback scanCallback = new LeScanHandler(this);

        public void connect(SmartDoorEntity door, final String address) {
            // The BLE feature check only shows a toast; execution continues either way.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                Toast.makeText(AutoOpenDoorService.this, R.string.ble_not_supported,
                        Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "initialize Bluetooth, has BLE system");
            }
            if (bluetoothAdapter == null) bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                Toast.makeText(AutoOpenDoorService.this, R.string.error_bluetooth_not_supported,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            Log.i(TAG, "mBluetoothAdapter = " + String.valueOf(bluetoothAdapter));
            // enable() switches the adapter on without asking the user and returns before the
            // adapter is actually on.
            bluetoothAdapter.enable();
            Log.i(TAG, "mBluetoothAdapter.enable");
            // Replaces the static bleService on every connect; a failed initialize is only logged.
            bleService = new BluetoothLeServiceClass(AutoOpenDoorService.this);
            if (!bleService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
            }
            Log.i(TAG, "mBLE = e" + String.valueOf(bleService));
            bleService.setConnectedListener(callback);
            bleService.setEventListener(gattCallback);
            // Binds connectHandler to this door and address; it receives the message that
            // connectDoor sends right after this call.
            connectHandler = new ConnectHandler(this, door, address);
        }

        final void onServicesDiscovered(List<BluetoothGattService> gattServices) {
            // Walks every service and characteristic, logging each, and stores those whose UUID
            // matches a constant; each matching slot takes the last match seen.
            if (gattServices == null) return;
            // 循环所有Services
            for (BluetoothGattService gattService : gattServices) {
                Log.w(TAG, "-->service type:" + BleUtil.getServiceType(gattService.getType()));
                Log.w(TAG, "-->includedServices size:" + gattService.getIncludedServices().size());
                Log.w(TAG, "-->service uuid:" + gattService.getUuid());
                // 循环所有Characteristics
                for (final BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics()) {
                    Log.w(TAG, "---->char uuid:" + gattCharacteristic.getUuid());
                    Log.w(TAG, "---->char permission:" + BleUtil.getCharPermission(gattCharacteristic.getPermissions()));
                    Log.w(TAG, "---->char property:" + BleUtil.getCharProperty(gattCharacteristic.getProperties()));
                    byte[] data = gattCharacteristic.getValue();
                    if (data != null && data.length > 0) {
                        Log.w(TAG, "---->char value:" + new String(data));
                    }
                    if (gattCharacteristic.getUuid().toString().equals(CHAR_FFF1_UUID)) {
                        charFff1 = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().equals(CHAR_FFF2_UUID)) {
                        charFff2 = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().equals(CHAR_FFF3_UUID)) {
                        charFff3 = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().equals(CHAR_FFF4_UUID)) {
                        charFff4 = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().equals(CHAR_FFF5_UUID)) {
                        charFff5 = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().equals(CHAR_FFF6_UUID)) {
                        charFff6 = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().equals(CHAR_FFF7_UUID)) {
                        charFff7 = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().equals(CHAR_FFF8_UUID)) {
                        charFff8 = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().equals(CHAR_FFF9_UUID)) {
                        charFff9 = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().equals(CHAR_2AF1_UUID)) {
                        charNotify2af1 = gattCharacteristic;
                    }
                    if (gattCharacteristic.getUuid().toString().equals(CHAR_2AF0_UUID)) {
                        charNotify2af0 = gattCharacteristic;
                    }

                    for (final BluetoothGattDescriptor gattDescriptor : gattCharacteristic.getDescriptors()) {
                        Log.w(TAG, "-------->desc uuid:" + gattDescriptor.getUuid());
                        Log.w(TAG, "-------->desc permission:" + BleUtil.getDescPermission(gattDescriptor.getPermissions()));
                        byte[] desData = gattDescriptor.getValue();
                        if (desData != null && desData.length > 0) {
                            Log.w(TAG, "-------->desc value:" + new String(desData));
                        }
                    }
                }
            }
            // Notifications on charNotify2af0 are enabled before the command is written to
            // charNotify2af1.
            bleService.setCharacteristicNotification(charNotify2af0, true);
            writeInitCommand();
        }

        // 写初始化命令
        private void writeInitCommand() {

            // Fixed five-byte frame written unchanged on every connection.
            byte[] value = new byte[5];
            value[0] = (byte) 0xfe;
            value[1] = (byte) 0x02;
            value[2] = (byte) 0x66;
            value[3] = (byte) 0x17;
            value[4] = (byte) 0x0a;

            writeCharacteristic(charNotify2af1, value);
        }

        public void writeCharacteristic(BluetoothGattCharacteristic charX, byte[] data) {
            Log.e(TAG, "writeCharX = " + charX);
            // A null characteristic is skipped silently; otherwise the value is set on the object
            // before bleService is asked to write it.
            if (charX != null) {
                charX.setValue(data);
                bleService.writeCharacteristic(charX);
            }
        }

        public void closeBle() {
            bleService.close();
        }
    }

    /**
     * Null until BleConnector.connect runs for the first time.
     */
    private Handler connectHandler = null;

    @Override
    public void showProgress() {
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isDiscovering())
                bluetoothAdapter.cancelDiscovery();
            scanPaused = false;
        }
    }

    @Override
    public void hideProgress() {
        if (bluetoothAdapter != null)
            if (bluetoothAdapter.isDiscovering())
                bluetoothAdapter.cancelDiscovery();
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onRefresh() {
        if (bluetoothAdapter.isDiscovering())
            bluetoothAdapter.cancelDiscovery();

        LogUtils.debug("-设备自动断开连接了-", "onConnectLost()");

        autoOpenEnabled = true;
    }

    @Override
    public void onConnected() {
        LogUtils.debug("开门超时请重试", "-onErrorConnected()-");

        autoOpenEnabled = true;
    }

    @Override
    public void onDisconnected() {
        onDoorOpened();
    }

    /**
     * 开门成功
     */
    public void onDoorOpened() {

        // Vibrates 200 ms and raises the success count that autoOpenDoor compares against three,
        // then uploads the record.
        ToastUtils.showToast(AutoOpenDoorService.this, "开门成功", Toast.LENGTH_SHORT);
        vibrator.vibrate(200);
        userPrefs.setOpenSuccessTimes(userPrefs.getOpenSuccessTimes() + 1);
        saveOpenRecord();
    }

    private void scheduleRetry(int delay) {
        // Posts a ScanPauseRunnable carrying the same delay, run after delay milliseconds.
        delayHandler.postDelayed(new ScanPauseRunnable(this, delay), delay);
    }

    private void startCountdown(long millis) {
        // Any running timer is cancelled first, so only one countdown is ever active.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new DoorCountDownTimer(this, millis, 1000);
        countDownTimer.start();

    }

    /**
     * 搜索到蓝牙设备，广播接收者
     */
    private class DoorBroadcastReceiver extends BroadcastReceiver {

        /**
         * Discovery results are filtered by name and signal, then passed to autoOpenDoor.
         * Connection-result broadcasts play the sound and record the open, or show a timeout
         * toast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                foundDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String btName = foundDevice.getName();
                String deviceAddress = foundDevice.getAddress();
                // Only names starting with G1 or G3 are considered; a device with no name is
                // ignored.
                if (btName != null && (btName.startsWith("G1") || btName.startsWith("G3"))) {
                    rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                    try {
                        // Equivalent to rssi > -85: -80 gives 20 and passes, while -85 gives 15
                        // and fails.
                        if (rssi + 100 > 15) {
                            LogUtils.debug("-isAutoOpen-", "" + autoOpenEnabled);
                            if (!autoOpenEnabled) return;// 防止多次重复调用
                            // If autoOpenDoor throws, the reset after it is skipped, and the gate
                            // stays false until onStart, restartDiscovery, onRefresh or
                            // onConnected re-arms it.
                            autoOpenEnabled = false;
                            LogUtils.debug("----过滤后蓝牙设备----", "----btName = " + btName + " address = " + foundDevice.getAddress() + " rssi = " + rssi);
                            if (bluetoothAdapter.isDiscovering())
                                bluetoothAdapter.cancelDiscovery();
                            LogUtils.debug("-执行自动开门-", "autoOpenDoor");
                            autoOpenDoor(foundDevice);
                            autoOpenEnabled = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            } else if (action.equals("ACTION_NAME_STATE_SERVICE")) {
                // 门禁连接结果
                boolean isSuccess = intent.getBooleanExtra("ACTION_NAME_STATE_SERVICE", false);
                if (isSuccess) {// 如果开门成功
                    // onDoorOpened runs only when the sound is not already playing, so a second
                    // success broadcast during playback records nothing. The sound itself also
                    // depends on the SmartDoorManager sound setting.
                    if (!audioPlayer.isPlaying()) {// 如果不在播放开门声音，就播
                        if (SmartDoorManager.getInstance(context).isSoundEnabled()) {
                            audioPlayer.play();
                        }
                        onDoorOpened();
                    }

                } else {
                    // A failed result only shows a toast; nothing is uploaded.
                    ToastUtils.showToast(context, "开门超时请重试", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    boolean closing = false;

    /**
     * 保存开门记录
     */
    private void saveOpenRecord() {
        // The time is epoch seconds as a string, and the record uses the door fields last set by
        // connectDoor.
        SmartDoorUseInfoEntity useInfo = new SmartDoorUseInfoEntity();
        long currentTime = System.currentTimeMillis() / 1000;
        String time = currentTime + "";
        String userId = userPrefs.getUserId();
        LogUtils.debug("门禁记录已上传  ", "-snid-" + doorSnid + "-address-" + doorAddress);
        useInfo.add(new SmartDoorEntity(doorSnid, userId, eid, time, doorAddress, openType));
        uploadUseRecord(useInfo);
    }
}
