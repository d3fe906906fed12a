/*
 * Opens door-access devices over Bluetooth: the open paths either hand the stored door list to
 * DoorList2Activity for a choice or connect straight to one door, and then report the outcome.
 * Doors whose snid starts with "G1" go through a classic Bluetooth connector, and all others
 * through the nested BleConnector, which discovers GATT characteristics and writes an open
 * command. When no stored address can be used, classic discovery collects device names starting
 * with "G", and a delayed task matches them against door snids to find addresses. Results come
 * back through the DoorCallback methods, which update retry counters, door history and feedback,
 * and upload an open record. init must run first, because it creates uiHandler and registers the
 * receiver.
 */
package com.dratavex.device.door;

import android.app.Activity;
import android.app.ActivityManager;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.home.ShowPrizeDialogActivity;
import com.dratavex.device.door.ble.BleUtil;
import com.dratavex.device.door.ble.BluetoothLeClass;
import com.dratavex.device.door.entiy.EntranceGuardAdvertEntiy;
import com.dratavex.device.door.entiy.EntranceGuardAdvertParseEntiy;
import com.dratavex.device.door.entiy.SmartDoorData;
import com.dratavex.device.door.entiy.SmartDoorEntity;
import com.dratavex.device.door.entiy.SmartDoorHistory;
import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.dratavex.device.door.entiy.SmartDoorUseInfoEntity;
import com.dratavex.device.door.helper.BleEnableChecker;
import com.dratavex.device.door.util.DoorSoundPlayer;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 智能门禁开门逻辑
 * <p>
 * 智能门禁使用流程
 * <p>
 * ++++++++++++++++++++++++++++++++++++
 * 摇一摇开门的情况：
 * 多个蓝牙设备时，弹出提示，让用户选择
 * 只有一个蓝牙设备时，摇一摇就可打开该蓝牙设备
 * <p>
 * 点击开门的情况：
 * 如果列表中含有默认设备，则跳转DoorListActivity，只加载默认设备
 * 如果列表中不含有默认设备，则跳转DoorListActivity，加载全部设备
 * <p>
 * ＋＋++++++++++++++++++++++++++++++++++
 *
 */
public class BluetoothChatFragment extends BaseFragment implements DoorCallback {

    // Debugging
    private static final String LOG_TAG = "BluetoothChat";
    private static final boolean DEBUG = true;
    /**
     * Intent request codes
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Request code for DoorList2Activity launches; onActivityResult acts only on
     * REQUEST_ENABLE_BT, so results for this code fall to the default branch and are ignored.
     */
    private static final int REQUEST_DOOR_LIST = 10;
    private static final String DEVICE_CODE = "2496";
    /**
     * Sent as the "type" extra when connectTargetDoor hands over the full list; openDefaultDoor
     * sends the literal 2 and matchScannedDoors the literal 1 instead.
     */
    public static final int TYPE_SINGLE = 1;

    private Activity activity;
    /**
     * Replaced on every initServices call, and the previous instance is unregistered first, so
     * only the newest detector stays registered.
     */
    public ShakeDetector bleScanner = null;
    private BroadcastReceiver bluetoothReceiver;
    /**
     * Created in onAttach, so it exists before init; its getTargetDoor list supplies the
     * remembered door that connectTargetDoorWithCheck tries before scanning.
     */
    public SmartDoorHistory doorHistory;
    /**
     * The door being opened; onDisconnected adds it to doorHistory, so it must be set before a
     * connection reports back.
     */
    private SmartDoorEntity selectedDoor;
    /**
     * A single reused entity: matchScannedDoors overwrites its address and snid for each match
     * before adding it to doorHistory.
     */
    private SmartDoorEntity historyDoor;
    BluetoothAdapter bluetoothAdapter;
    private Vibrator vibrator;
    private ConnectionManager uiHandler;
    private DoorSoundPlayer soundPlayer;
    /**
     * Loaded in init only when null or empty; matchScannedDoors walks it and writes scanned
     * addresses into its entries.
     */
    public ArrayList<SmartDoorEntity> doorList;
    /**
     * Doors from doorList whose snid matched a scanned device name; clearFoundDevices empties it
     * but keeps the object.
     */
    private ArrayList<SmartDoorEntity> matchedDoors;

    /**
     * Counts failed opens: onConnected adds one, onDisconnected resets it to 0, and at 2 or more
     * connectTargetDoorWithCheck scans instead of reusing the remembered address.
     */
    private int retryCount;
    private int openCount;
    boolean scanTimeoutTaskFlag;
    /**
     * Set true by onConnected and set back to false by showProgress.
     */
    private boolean openTimedOut;
    /**
     * currentAddress, currentSnid and currentEid are filled by connectDevice, and showMessage may
     * also overwrite the snid; saveOpenRecord reads all three when it builds a record.
     */
    private String currentAddress = "";
    private String currentSnid = "";
    private String currentEid = "";
    /**
     * Sent as the open type of every record; no code in this class changes it.
     */
    private String openType = "1";
    private ClassicConnector classicConnector;
    /**
     * Created together with classicConnector in initConnectors; only classicConnector is used here
     * to connect or to stop.
     */
    private ClassicConnector secondaryConnector;

    /**
     * Carries the delayed ResumeRunnable that onResume posts; onDestroy removes all of its
     * callbacks.
     */
    Handler handler = new Handler();
    private BleConnector bleConnector;
    boolean isBusy = false;
    private int scanRetry = 0;
    /**
     * Created by BleConnector.connect and replaced on each BLE connect; it stays null until the
     * first one, and connectDevice sends it a message with what set to 1 right after connect.
     */
    private Handler messageHandler = null;
    /**
     * Stops connectTargetDoorWithCheck from starting a second discovery; it is cleared when the
     * adapter reports ACTION_DISCOVERY_FINISHED or when startDiscovery finds the adapter off.
     */
    private boolean discoveryStarted;
    boolean pendingOpen;
    boolean searching = false;


    private boolean needScan;
    boolean ready = true;

    private Runnable retryTask;

    /**
     * Names of scanned devices that start with "G", without duplicates and in the order found; the
     * receiver creates it lazily together with nameToAddress.
     */
    ArrayList<String> foundNames;

    /**
     * Maps each name in foundNames to the address of the first device seen with that name.
     */
    HashMap<String, String> nameToAddress;


    private Runnable retryTaskHolder = new ResetFlagsRunnable(this);
    private Runnable scanTimeoutTask;

    /**
     * One receiver serves three filters: devices found by discovery, the end of discovery, and the
     * "ACTION_NAME_STATE" broadcast that reports an open result.
     */
    private class DoorBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String deviceName = device.getName();
                // Only names starting with "G" are kept, because matchScannedDoors compares them
                // with door snids; unnamed devices are skipped.
                if (deviceName != null && deviceName.startsWith("G")) {
                    // Both collections are created together, so checking foundNames alone also
                    // covers nameToAddress.
                    if (foundNames == null) {
                        nameToAddress = new HashMap<String, String>();
                        foundNames = new ArrayList<String>();
                    }
                    // A repeated name keeps its first address, and later sightings of the same
                    // name are ignored.
                    if (!foundNames.contains(deviceName)) {
                        foundNames.add(deviceName);
                        nameToAddress.put(deviceName, device.getAddress());
                    }
                }
            }
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Clearing the flag lets connectTargetDoorWithCheck start a new discovery.
                discoveryStarted = false;
            }
            // 是否配对成功
            else if (action.equals("ACTION_NAME_STATE")) {
                boolean flagPaired =
                        intent.getBooleanExtra("ACTION_NAME_STATE", false);
                // On success the sound plays only if none is already playing and the manager has
                // sound enabled; vibration and the open record follow only when no sound was
                // already playing.
                if (flagPaired) {
                    ToastUtils.showCustomToast(context, "开门成功", Toast.LENGTH_SHORT);
                    if (!soundPlayer.isPlaying()) {
                        if (SmartDoorManager.getInstance(context)
                                .isSoundEnabled()) {

                            soundPlayer.play();
                        }
                        playOpenFeedback();

                    }
                } else {
                    // A false or missing extra is treated as a timeout.
                    ToastUtils.showCustomToast(context, "开门超时请重试", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Posted on uiHandler 4000 ms after startDiscovery, and again 3000 ms after a first empty
     * match, so the receiver has time to collect names before matching runs.
     */
    private Runnable discoveryTask = new DiscoveryRunnable(this);

    /**
     * Static, so all instances share it; each BleConnector.connect call replaces it, and
     * discoverServices and writeCharacteristic use whichever instance is current.
     */
    static BluetoothLeClass bleHelper;

    /**
     * Full 128-bit forms of short UUIDs built on the Bluetooth base UUID; they are lowercase so
     * they can match UUID.toString() in discoverServices.
     */
    public static String UUID_FFF1 = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static String UUID_FFF2 = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static String UUID_FFF3 = "0000fff3-0000-1000-8000-00805f9b34fb";
    public static String UUID_FFF4 = "0000fff4-0000-1000-8000-00805f9b34fb";
    public static String UUID_FFF5 = "0000fff5-0000-1000-8000-00805f9b34fb";
    public static String UUID_FFF6 = "0000fff6-0000-1000-8000-00805f9b34fb";
    public static String UUID_FFF7 = "0000fff7-0000-1000-8000-00805f9b34fb";
    public static String UUID_FFF8 = "0000fff8-0000-1000-8000-00805f9b34fb";
    public static String UUID_FFF9 = "0000fff9-0000-1000-8000-00805f9b34fb";
    public static String UUID_2AF1 = "00002af1-0000-1000-8000-00805f9b34fb";
    public static String UUID_2AF0 = "00002af0-0000-1000-8000-00805f9b34fb";

    /**
     * Static, so every fragment instance shares them; discoverServices assigns only the
     * characteristics it finds and never clears them, so one that a device lacks keeps the value
     * from an earlier discovery.
     */
    static BluetoothGattCharacteristic characteristicFff1 = null;
    static BluetoothGattCharacteristic characteristicFff2 = null;
    static BluetoothGattCharacteristic characteristicFff3 = null;
    static BluetoothGattCharacteristic characteristicFff4 = null;
    static BluetoothGattCharacteristic characteristicFff5 = null;
    static BluetoothGattCharacteristic characteristicFff6 = null;
    static BluetoothGattCharacteristic characteristicFff7 = null;
    static BluetoothGattCharacteristic characteristicFff8 = null;
    static BluetoothGattCharacteristic characteristicFff9 = null;
    static BluetoothGattCharacteristic characteristic2af1 = null;
    static BluetoothGattCharacteristic characteristic2af0 = null;

    // Lets the discovery runnable run the private matching step
    static void runMatchScannedDoors(BluetoothChatFragment fragment) {
        fragment.matchScannedDoors();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored before init runs, because init needs the activity for the adapter, the sound
        // player and the receivers.
        this.activity = activity;
        // Created here, before init, so doorHistory exists even when init returns early because
        // Bluetooth is missing.
        doorHistory = new SmartDoorHistory(activity);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception from init is printed and dropped, which can leave the fragment only partly
        // set up.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the adapter, sound player, connection handler, door list and receivers. On a device
     * with no adapter it stops after the toast, so uiHandler stays null and no receivers are
     * registered, and later code that posts to uiHandler depends on it being set.
     */
    public void init() throws Exception {
        // Get local Bluetooth adapter
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        soundPlayer =
                DoorSoundPlayer.create(activity, R.raw.door_open_audio);
        // If the adapter is null, then Bluetooth is not supported
        if (bluetoothAdapter == null) {
            ToastUtils.showCustomToast(activity, "该设备不支持蓝牙功能");
            return;
        } else {
            // uiHandler gets this fragment as its callback target and is also handed to the
            // classic connectors; retryTask and discoveryTask are posted on it.
            uiHandler = new ConnectionManager(activity, this);
        }
        // A list already placed in the public doorList field is kept instead of being reloaded.
        if (doorList == null || doorList.size() == 0) {
            doorList = loadDoorList();
        }
        registerReceivers();
        initServices();
    }

    /**
     * Registers one receiver instance for three filters; the third goes through
     * CommonUtils.registerPrivateReceiver rather than directly through the activity, and onDestroy
     * unregisters the receiver once.
     */
    private void registerReceivers() {
        bluetoothReceiver = new DoorBroadcastReceiver();
        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        activity.registerReceiver(bluetoothReceiver, filter); // Don't forget to unregister during onDestroy
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activity.registerReceiver(bluetoothReceiver, filter); // Don't forget to unregister during onDestroy
        filter = new IntentFilter("ACTION_NAME_STATE");
        CommonUtils.registerPrivateReceiver(activity, bluetoothReceiver, filter); // Don't forget to unregister during onDestroy
    }

    /**
     * Runs from init and again from every onResume, so on first display it runs twice; each run
     * creates a new retryTask and a new detector and points the application's bluetoothFragment at
     * this instance.
     */
    private void initServices() throws Exception {
        vibrator =
                (Vibrator) activity.getApplication().getSystemService(
                        Context.VIBRATOR_SERVICE);

        retryTask = new FragmentRefreshRunnable(this);
        // Each resume builds a new detector, which registers itself; the last one stops first.
        if (bleScanner != null) {
            bleScanner.unregister();
        }
        bleScanner = new ShakeDetector(activity);
        bleScanner.setOnShakeListener(new ShakeToOpenListener(this));
        ((EstateApplication) activity.getApplication())
                .bluetoothFragment = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            initServices();
            // Schedules a ResumeRunnable 3000 ms later on handler; onDestroy removes any that are
            // still pending.
            postScanDelayed(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postScanDelayed(int time) {
        handler.postDelayed(new ResumeRunnable(this), time);
    }

    public void connectTargetDoor() throws Exception {
        // Calls this fragment's own onPause directly and unregisters the detector before any door
        // is opened.
        onPause();
        bleScanner.unregister();
        // Without local doors the method does nothing beyond the pause above. With a stored
        // response the whole list goes to DoorList2Activity; without one it checks login state and
        // Bluetooth and then connects, and each of those paths posts retryTask after 2000 ms.
        if (SmartDoorManager.getInstance(activity).hasLocalDoors()) {
            SmartDoorResponseEntity doorInfo = SmartDoorManager.getInstance(hostActivity).getDoorResponse();
            if (doorInfo != null) {
                Intent intent = new Intent(activity,
                        DoorList2Activity.class);
                intent.putExtra("data", doorInfo.getList());
                intent.putExtra("type", TYPE_SINGLE);
                startActivityForResult(intent, REQUEST_DOOR_LIST);
            } else {
                if (!checkDoorAuthorized()) {
                    uiHandler.postDelayed(retryTask, 2000);
                    return;
                }
                if (!BleEnableChecker.isEnabled(activity)) {
                    uiHandler.postDelayed(retryTask, 2000);
                    return;
                }
                connectTargetDoorWithCheck();
                uiHandler.postDelayed(retryTask, 2000);
            }
        }
    }

    /** 开门: opens the default door, as a shake does. */
    void doOpen() {
        try {
            openDefaultDoor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both hasSmartDoors and hasLocalDoors. With a stored response, the first door whose
     * is_default is "1" decides the outcome: if it has expired a toast is shown and the method
     * returns, otherwise that single door goes to DoorList2Activity. With no default door the
     * whole list goes. Without a response it runs the same checks as connectTargetDoor, plus
     * hasSmartDoors, before connecting.
     */
    public void openDefaultDoor() throws Exception {
        onPause();
        bleScanner.unregister();
        if (SmartDoorManager.getInstance(hostActivity).hasSmartDoors() && SmartDoorManager.getInstance(activity).hasLocalDoors()) {
            SmartDoorResponseEntity doorInfo = SmartDoorManager.getInstance(hostActivity).getDoorResponse();
            if (doorInfo != null) {
                int count = doorInfo.getList().size();
                boolean hasDefaultDoor = false;
                for (int i = 0; i < count; i++) {
                    if (doorInfo.getList().get(i).getIs_default()
                            .equals("1")) {
                        hasDefaultDoor = true;
                        // An end_time of "0" never expires; any other value is seconds since the
                        // epoch compared with the current time, so with now at 5000 s an end_time
                        // of "4000" is expired and "6000" is not.
                        if (!"0".equals(doorInfo.getList().get(i).getEnd_time())
                                    && System.currentTimeMillis() / 1000 > Long
                                    .parseLong(doorInfo.getList().get(i)
                                            .getEnd_time())) {
                                ToastUtils.showCustomToast(activity,
                                        "门禁权限已到期，请联系物业重新办理");
                                return;
                            } else {
                                Intent intent = new Intent(activity,
                                        DoorList2Activity.class);
                                ArrayList<SmartDoorEntity> dataList = new ArrayList<SmartDoorEntity>();
                                dataList.add(doorInfo.getList().get(i));
                                intent.putExtra("data", dataList);
                                intent.putExtra("type", 2);
                                startActivityForResult(intent, REQUEST_DOOR_LIST);
                                return;
                            }
                    }
                }
                // Reached only when no entry had is_default "1", because the default branch always
                // returns; the empty catch drops any failure to launch the list.
                if (!hasDefaultDoor) {
                    try {
                        Intent intent = new Intent(activity,
                                DoorList2Activity.class);
                        intent.putExtra("data", doorInfo.getList());
                        intent.putExtra("type", 2);
                        startActivityForResult(intent, REQUEST_DOOR_LIST);
                        return;
                    } catch (Exception e) {
                    }
                }
            } else {
                if (!checkDoorAuthorized()) {
                    uiHandler.postDelayed(retryTask, 2000);
                    return;
                }
                if (!SmartDoorManager.getInstance(hostActivity).hasSmartDoors()) {
                    uiHandler.postDelayed(retryTask, 2000);
                    return;
                }
                if (!BleEnableChecker.isEnabled(activity)) {
                    uiHandler.postDelayed(retryTask, 2000);
                    return;
                }
                connectTargetDoorWithCheck();
                uiHandler.postDelayed(retryTask, 2000);
            }
        }
    }

    /**
     * Returns true only when ensureLoggedIn returns false and a stored response with a non-null
     * list exists; when ensureLoggedIn returns true this method returns false. Each of the two
     * missing-data cases shows a toast.
     */
    public boolean checkDoorAuthorized() {
        boolean isLogin = LoginUtil.ensureLoggedIn(hostActivity);
        if (!isLogin) {
            SmartDoorResponseEntity doorInfo = SmartDoorManager.getInstance(hostActivity).getDoorResponse();
            if (doorInfo == null) {
                ToastUtils.showCustomToast(activity, "您暂未开通智能门禁，请联系物业办理！");
                return false;
            }
            if (doorInfo.getList() == null) {
                ToastUtils.showCustomToast(activity,
                        "您暂未开通智能门禁，请联系物业办理.");
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * Returns without a message when Bluetooth is not enabled. A door with an expired end_time
     * stops with a toast, and one with an empty address starts discovery so matchScannedDoors can
     * fill in the address later; otherwise the door becomes selectedDoor and is connected. A null
     * door falls back to connectTargetDoor.
     */
    public void openDoor(SmartDoorEntity door) throws Exception {
        if (!BleEnableChecker.isEnabled(activity)) {
            return;
        }
        if (door != null) {
            if ("0".equals(door.getEnd_time())) {
            } else {
                if (System.currentTimeMillis() / 1000 > Long.parseLong(door
                        .getEnd_time())) {
                    ToastUtils.showCustomToast(activity, "门禁权限已到期，请联系物业重新办理");
                    return;
                }
            }
            // An empty address means this door has never been matched to a scanned device.
            if (door != null && door.getAddress().equals("")) {
                enableBluetooth();
                startDiscovery(false);
                return;
            }
        }
        if (door != null) {
            selectedDoor = door;
            connectDevice(selectedDoor, selectedDoor.getAddress());
        } else {
            connectTargetDoor();
        }

    }

    /**
     * When the adapter is off it asks the user to enable it, and the answer arrives in
     * onActivityResult under REQUEST_ENABLE_BT; the method returns at once, so callers continue
     * before Bluetooth is on. When the adapter is on, the classic connectors are created once.
     */
    private void enableBluetooth() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // If BT is not on, request that it be enabled.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableIntent =
                    new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            // Otherwise, setup the session
        } else {
            initConnectors();
            disconnectClassic();
        }
    }


    /**
     * Tries the first remembered door from doorHistory before scanning. A scan runs when the
     * history is empty or retryCount has reached 2, for example after two onConnected reports with
     * no onDisconnected in between; searching is set true on every call.
     */
    private void connectTargetDoorWithCheck() throws Exception {
        enableBluetooth();
        ArrayList<SmartDoorEntity> doorList = doorHistory.getTargetDoor();
        searching = true;
        if (doorList.size() == 0 || retryCount >= 2) {
            needScan = true;
            // Checks both the adapter state and the discoveryStarted flag, because the flag is set
            // before the adapter reports that it is discovering and is cleared only by
            // ACTION_DISCOVERY_FINISHED or an adapter that is off.
            if (!bluetoothAdapter.isDiscovering() && !discoveryStarted) {
                discoveryStarted = true;
                clearFoundDevices();
                startDiscovery(false);
            }
        } else {
            selectedDoor = doorList.get(0);
            if (selectedDoor != null) {
                // An empty address starts a fresh discovery; unlike the branch above, this path
                // does not check discoveryStarted.
                if (selectedDoor.getAddress().equals("")) {
                    clearFoundDevices();
                    startDiscovery(false);
                } else {
                    if (!"0".equals(selectedDoor.getEnd_time())
                            && System.currentTimeMillis() / 1000 > Long.parseLong(selectedDoor
                            .getEnd_time())) {
                        ToastUtils.showCustomToast(activity, "门禁权限已到期，请联系物业重新办理");
                    } else {
                        connectDevice(selectedDoor, selectedDoor.getAddress());
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_TAG, "onActivityResult " + resultCode);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Only a successful enable retries the remembered-door path; if the user
                    // refuses, nothing further happens.
                    try {
                        connectTargetDoorWithCheck();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * The pattern waits 500 ms, vibrates 200 ms, waits 500 ms and vibrates 200 ms, and plays once
     * because the repeat index is -1.
     */
    public void vibrate() {
        vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
    }

    /**
     * Never returns null: a missing response or a missing list gives a new empty list, and
     * otherwise whatever getList returns is handed back.
     */
    public ArrayList<SmartDoorEntity> loadDoorList() {
        SmartDoorResponseEntity doorInfo = SmartDoorManager.getInstance(activity).getDoorResponse();
        ArrayList<SmartDoorEntity> dataList;
        if (doorInfo == null) {
            dataList = new ArrayList<SmartDoorEntity>();
        } else {
            dataList = doorInfo.getList();
            if (dataList == null) {
                dataList = new ArrayList<SmartDoorEntity>();
            }
        }
        return dataList;
    }

    /**
     * When the adapter is off it only clears discoveryStarted. Otherwise it starts classic
     * discovery, whose ACTION_FOUND broadcasts fill foundNames, and posts discoveryTask 4000 ms
     * later to match what was found.
     */
    private void startDiscovery(boolean repeatedly) {
        if (!bluetoothAdapter.isEnabled()) {
            discoveryStarted = false;
            return;
        }
        bluetoothAdapter.startDiscovery();
        ToastUtils.showCustomToast(activity, "正在搜索设备");
        uiHandler.postDelayed(discoveryTask, 4000);
    }

    /**
     * Clears the collections in place rather than setting them to null, so the receiver's lazy
     * creation does not run again.
     */
    protected void clearFoundDevices() {
        if (matchedDoors != null) {
            matchedDoors.clear();
        }
        if (foundNames != null) {
            foundNames.clear();
        }
        if (nameToAddress != null) {
            nameToAddress.clear();
        }
    }

    /**
     * Creates both classic connectors once, on the same uiHandler, and fetches the vibrator again
     * from the activity.
     */
    private void initConnectors() {
        if (classicConnector == null) {
            vibrator =
                    (Vibrator) activity
                            .getSystemService(Context.VIBRATOR_SERVICE);
            classicConnector = new ClassicConnector(activity, uiHandler);
            secondaryConnector = new ClassicConnector(activity, uiHandler);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending callback on the three handlers first, so no delayed discoveryTask
        // or retryTask runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);
        if (messageHandler != null)
            messageHandler.removeCallbacksAndMessages(null);
        EstateApplication app = (EstateApplication) activity.getApplication();
        // Clears the application's reference only if a newer fragment has not already replaced it.
        if (app.bluetoothFragment == this)
            app.bluetoothFragment = null;
        // Stop the Bluetooth chat services
        if (classicConnector != null)
            classicConnector.stop();
        if (bleScanner != null) {
            bleScanner.unregister();
        }
        // bluetoothReceiver is set only in registerReceivers, so it stays null when init stopped
        // early, and then nothing is unregistered.
        if (bluetoothReceiver != null) {
            activity.unregisterReceiver(bluetoothReceiver);
        }
        ready = true;
    }

    /**
     * Starts the classic connector only when the connector exists, the adapter is off and the
     * connector is in STATE_NONE; in every other case it returns without doing anything.
     */
    private void disconnectClassic() {
        if (classicConnector == null) {
            return;
        }
        if (bluetoothAdapter.isEnabled()) {
            return;
        }
        if (classicConnector != null) {
            if (classicConnector.getState() == ClassicConnector.STATE_NONE) {
                classicConnector.start();
            }
        }
    }


    /**
     * Stops any running discovery before the connection goes on and clears openTimedOut; it does
     * nothing when the adapter is null.
     */
    @Override
    public void showProgress() {
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            openTimedOut = false;
        }
    }

    @Override
    public void hideProgress() {
        ToastUtils.showCustomToast(activity, "正在连接设备中...");
    }

    @Override
    public void showMessage(String message) {
        // The reported snid is stored as currentSnid, so a later open record uses it instead of
        // the snid set by connectDevice.
        currentSnid = message;
        if (currentSnid != null) {
            LogUtils.log("-回调返回snid-", currentSnid);
        }
    }

    /**
     * Cancels a running discovery and logs the call; a null adapter makes it return first.
     */
    @Override
    public void onRefresh() {
        if (bluetoothAdapter == null) {
            return;
        }
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        LogUtils.log("-执行回调-", "onConnectLost()");
    }

    /**
     * Handled as a failed open: it shows the timeout toast, sets openTimedOut and adds one to both
     * retryCount and openCount.
     */
    @Override
    public void onConnected() {
        openTimedOut = true;
        ToastUtils.showCustomToast(activity, "开门超时请重试", Toast.LENGTH_SHORT);
        ready = true;
        openCount++;
        retryCount++;
        LogUtils.log("-执行回调-", "onErrorConnected()");
    }

    /**
     * Handled as a successful open: scanning is no longer needed, retryCount resets to 0,
     * selectedDoor is added to history, and the feedback and open record follow.
     */
    @Override
    public void onDisconnected() {
        needScan = false;
        ToastUtils.showCustomToast(activity, "开门成功", Toast.LENGTH_SHORT);
        ready = true;
        openCount++;
        retryCount = 0;
        // openCount goes back to 0 once it passes 1: starting from 0, two successes give 1 and
        // then 2, which resets to 0; if earlier failures left it at 3, the next success makes it 4
        // and it resets.
        if (openCount > 1) {
            openCount = 0;
        }
        doorHistory.addOneHistory(selectedDoor);
        playOpenFeedback();
    }

    /**
     * Called from onDisconnected and from the "ACTION_NAME_STATE" receiver; it uploads a record
     * and then vibrates for 200 ms.
     */
    public void playOpenFeedback() {//开门成功
        saveOpenRecord();
        vibrator.vibrate(200);
        LogUtils.log("-执行回调-", "onSuccessOpenDoor()");
    }


    /**
     * Builds one record from currentSnid, the user id from preferences, currentEid, the current
     * time in seconds as text, currentAddress and openType, and uploads it wrapped in a
     * SmartDoorUseInfoEntity.
     */
    private void saveOpenRecord() {
        SmartDoorUseInfoEntity infoEntity = new SmartDoorUseInfoEntity();
        UserPreferences preferences = UserPreferences
                .getInstance(activity);
        String time = System.currentTimeMillis() / 1000 + "";
        String mid = preferences.getUserId();
        LogUtils.log("门禁记录已上传  ", "-snid-" + currentSnid + "-address-" + currentAddress);
        SmartDoorEntity tempEntity = new SmartDoorEntity(currentSnid, mid, currentEid, time, currentAddress, openType);
        infoEntity.add(tempEntity);
        uploadOpenRecord(infoEntity);
    }


    /**
     * Parses the JSON and starts EntranceGuardAdvertActivity only when the status is not "200" and
     * an ad object is present; a linkType of "0" uses contenttitle as the title, and any other
     * value uses title.
     */
    private void showAdvert(String entity) {
        EntranceGuardAdvertParseEntiy entiy = (EntranceGuardAdvertParseEntiy) JsonUtils.fromJson(entity, EntranceGuardAdvertParseEntiy.class);
        if (entiy != null) {
            if (!entiy.getStatus().equals("200")) {
                EntranceGuardAdvertEntiy ends = entiy.getAd();
                if (ends != null) {
                    String pic_ture = ends.getPicture();
                    String content = ends.getContent();
                    String linkType = ends.getLinktype();
                    String url = ends.getUrl();
                    String title = ends.getTitle();
                    String contenttitle = ends.getContenttitle();
                    //加载广告
                    Intent intent = new Intent(hostActivity, EntranceGuardAdvertActivity.class);
                    intent.putExtra("content", content);
                    intent.putExtra("linkType", linkType);
                    intent.putExtra("pic_ture", pic_ture);
                    intent.putExtra("title", linkType.equals("0") ? contenttitle
                            : title);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Pairs door snids with scanned device names: doors with an empty snid are skipped, and the
     * loop stops as soon as it finds no names were collected. Each match copies the scanned
     * address into the door and into history, and adds the door to matchedDoors once.
     */
    private void matchScannedDoors() {
        if (matchedDoors == null) {
            matchedDoors = new ArrayList<SmartDoorEntity>();
        }
        for (SmartDoorEntity door : doorList) {
            String snid = door.getSnid();
            if (snid == null || "".equals(snid)) {
                continue;
            }
            if (foundNames == null || foundNames.size() == 0) {
                break;
            }
            if (foundNames.contains(snid)) {
                String address = nameToAddress.get(snid);
                if (historyDoor == null) {
                    historyDoor = new SmartDoorEntity();
                }
                historyDoor.setAddress(address);
                historyDoor.setSnid(snid);
                doorHistory.addOneHistory(historyDoor);
                door.setAddress(address);
                if (!matchedDoors.contains(door))
                    matchedDoors.add(door);
            }
        }
        // An empty result is retried once: scanRetry goes from 0 to 1 and discoveryTask runs again
        // in 3000 ms while discovery keeps collecting names. A second empty result shows the
        // not-found toast, cancels discovery and resets scanRetry to 0.
        if (matchedDoors.isEmpty()) {
            if (scanRetry >= 1) {
                ToastUtils.showCustomToast(activity, "在您附近未搜索到门禁");
                bluetoothAdapter.cancelDiscovery();
                scanRetry = 0;
            } else if (scanRetry == 0) {
                scanRetry = 1;
                uiHandler.postDelayed(discoveryTask, 3000);
            }
        } else {

            // The list from SmartDoorData replaces the matches only when it is non-null and
            // non-empty.
            ArrayList<SmartDoorEntity> localDoorList = SmartDoorData.getDoorData(hostActivity, matchedDoors);
            if (localDoorList != null && !localDoorList.isEmpty()) {
                matchedDoors = localDoorList;
            }
            // isAppOnTop returns false when this app's package is on top, so the chooser opens
            // only for two or more matches while the app is in front; for example, two matches in
            // the foreground open DoorList2Activity with type 1. In any other case the first match
            // is connected, even when there are several matches.
            if (matchedDoors.size() > 1 && !isAppOnTop(hostActivity)) { // 也得检测APP是否在前台
                bluetoothAdapter.cancelDiscovery();
                SmartDoorData.setDoorData(hostActivity, matchedDoors);
                Intent intent = new Intent(activity,
                        DoorList2Activity.class);
                intent.putExtra("data", matchedDoors);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_DOOR_LIST);
            } else {
                needScan = false;
                selectedDoor = matchedDoors.get(0);
                if (selectedDoor != null) {
                    if (!"0".equals(selectedDoor.getEnd_time())
                            && System.currentTimeMillis() / 1000 > Long.parseLong(selectedDoor
                            .getEnd_time())) {
                        ToastUtils.showCustomToast(activity, "门禁权限已到期，请联系物业重新办理");
                    } else {
                        connectDevice(selectedDoor, selectedDoor.getAddress());
                    }
                }
            }
        }
    }


    /**
     * Reads the package of the top activity in the most recent task through getRunningTasks(1); it
     * returns false when that package equals this app's package and true otherwise, including when
     * no task comes back.
     */
    public boolean isAppOnTop(Activity activity) {
        String packageName = activity.getPackageName();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runTaskInfo = am.getRunningTasks(1);
        if (runTaskInfo.size() > 0) {
            String mTopActivity = runTaskInfo.get(0).topActivity.getPackageName();
            LogUtils.log("---------------包名-----------", mTopActivity);
            if (packageName.equals(mTopActivity)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Skips a null entity or empty JSON. Otherwise it posts the JSON as insert_data, with is_prize
     * "1" and the user's ids, and UploadCallback handles the reply.
     */
    private void uploadOpenRecord(SmartDoorUseInfoEntity entity) {
        if (entity != null) {
            String params = JsonUtils.objectToJson(entity);
            LogUtils.log("-门禁历史记录json-", params);
            if (params == null || "".equals(params)) {
                return;
            }
            RequestParams requestParams = HttpRequestHelper.getUserParams(hostActivity);
            requestParams.put("insert_data", params);
            requestParams.put("is_prize", "1");
            requestParams.put("mid", userInfo.getMid2() + "");
            requestParams.put("userid", userInfo.getUserId());
            HttpRequestHelper.postRequestWithParams(
                    hostActivity, UrlData.URL_ADD_OPEN_DOOR_RECORD, requestParams, new UploadCallback(this));
        }
    }

    /**
     * The three arguments go out, in order, under the extras "name", "value" and "type".
     */
    final void showPrizeDialog(String time, String name, String code) {
        Intent intent = new Intent(activity, ShowPrizeDialogActivity.class);
        intent.putExtra("name", time);
        intent.putExtra("value", name);
        intent.putExtra("type", code);
        startActivity(intent);
    }

    /**
     * 门禁数据
     *
     * @param doorEntity
     * @param address
     */
    public void connectDevice(SmartDoorEntity doorEntity, String address) {
        //判断是否是新设备
        if (doorEntity.getSnid().startsWith("G1")) {
            // Doors whose snid starts with "G1" use the classic connector and all others use BLE;
            // both paths set the current fields that the open record uses and reset scanRetry.
            LogUtils.log("-connectDevice-", "-连接旧设备-");
            enableBluetooth();
            // An address that begins with "1E:04" has those first five characters replaced with
            // "1E:03" and keeps everything after them; other addresses pass through unchanged.
            if (address.startsWith("1E:04"))
                address = "1E:03" + address.substring(5);
            BluetoothDevice device =
                    bluetoothAdapter.getRemoteDevice(address);
            currentAddress = address;
            currentSnid = doorEntity.getSnid();
            currentEid = doorEntity.getEid();
            scanRetry = 0;
            // classicConnector exists only if enableBluetooth found the adapter on, because
            // initConnectors runs only in that branch.
            classicConnector.connect(device);
        } else {
            LogUtils.log("-connectDevice-", "-连接新设备-");
            currentAddress = address;
            currentSnid = doorEntity.getSnid();
            currentEid = doorEntity.getEid();
            scanRetry = 0;
            if (bleConnector == null) {
                bleConnector = new BleConnector();
            }

            // This must run before the message below, because bleConnector.connect creates
            // messageHandler, which is still null before the first BLE connect.
            bleConnector.connect(doorEntity, address);
            ToastUtils.showCustomToast(activity, "正在连接设备中...");
            Message msg = new Message();
            msg.what = 1;
            messageHandler.sendMessage(msg);
        }

    }

    /**
     * Sets up a BluetoothLeClass helper with connect and service callbacks, then a ConnectHandler2
     * for the door and address. When discoverServices is given the device's services, it enables
     * notification on the 2af0 characteristic and writes the open command to 2af1.
     */
    class BleConnector {
        final BluetoothChatFragment fragment = BluetoothChatFragment.this;

        public void connect(SmartDoorEntity doorEntity, String address) {

            // A missing BLE feature only shows a toast, and setup continues anyway.
            if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                Toast.makeText(activity, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            } else {
                Log.i(LOG_TAG, "initialize Bluetooth, has BLE system");
            }

            if (bluetoothAdapter == null) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (bluetoothAdapter == null) {
                Toast.makeText(activity, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            } else {

                Log.i(LOG_TAG, "mBluetoothAdapter = " + bluetoothAdapter);

                // Asks the adapter to turn on directly, without the user prompt that
                // enableBluetooth uses.
                bluetoothAdapter.enable();
                Log.i(LOG_TAG, "mBluetoothAdapter.enable");


                // Each connect replaces the static bleHelper with a new helper; a failure to
                // initialize is only logged.
                bleHelper = new BluetoothLeClass(activity);
                if (!bleHelper.initialize()) {
                    Log.e(LOG_TAG, "Unable to initialize Bluetooth");
                }
                Log.i(LOG_TAG, "mBLE = e" + bleHelper);

                bleHelper.setConnectCallback(connectCallback);
                bleHelper.setServiceCallback(serviceCallback);


                // Pending messages of the old handler are removed before it is replaced, so none
                // of them runs afterwards.
                if (messageHandler != null) {
                    messageHandler.removeCallbacksAndMessages(null);
                }
                messageHandler = new ConnectHandler2(this, doorEntity, address);


            }

        }

        /**
         * Field initializers run when BleConnector is constructed, so these callbacks exist before
         * connect hands them to bleHelper.
         */
        private BluetoothLeClass.ConnectCallback connectCallback = new GattConnectCallback(this);


        BluetoothLeClass.ServiceCallback serviceCallback =
                new BleDisconnectCallback(this);

        BluetoothAdapter.LeScanCallback leScanCallback = new DeviceScanCallback(this);


        /**
         * Logs every service, characteristic and descriptor, and keeps the characteristics that
         * match the eleven UUID constants in the static fields. It then turns on notification for
         * 2af0 and writes the open command; a null list returns before either step.
         */
        final void discoverServices(List<BluetoothGattService> gattServices) {
            if (gattServices == null) return;
            for (BluetoothGattService gs : gattServices) {
                Log.w(LOG_TAG, "-->service type:" + BleUtil.describeServiceType(gs.getType()));
                Log.w(LOG_TAG, "-->includedServices size:" + gs.getIncludedServices().size());
                Log.w(LOG_TAG, "-->service uuid:" + gs.getUuid());

                for (BluetoothGattCharacteristic gc : gs.getCharacteristics()) {
                    Log.w(LOG_TAG, "---->char uuid:" + gc.getUuid());
                    Log.w(LOG_TAG, "---->char permission:" + BleUtil.describePermissions(gc.getPermissions()));
                    Log.w(LOG_TAG, "---->char property:" + BleUtil.describeProperties(gc.getProperties()));
                    byte[] data = gc.getValue();
                    if (data != null && data.length > 0) {
                        Log.w(LOG_TAG, "---->char value:" + new String(data));
                    }

                    // The comparison is against lowercase strings, which is the form
                    // java.util.UUID.toString produces.
                    if (gc.getUuid().toString().equals(UUID_FFF1))
                        characteristicFff1 = gc;
                    if (gc.getUuid().toString().equals(UUID_FFF2))
                        characteristicFff2 = gc;
                    if (gc.getUuid().toString().equals(UUID_FFF3))
                        characteristicFff3 = gc;
                    if (gc.getUuid().toString().equals(UUID_FFF4))
                        characteristicFff4 = gc;
                    if (gc.getUuid().toString().equals(UUID_FFF5))
                        characteristicFff5 = gc;
                    if (gc.getUuid().toString().equals(UUID_FFF6))
                        characteristicFff6 = gc;
                    if (gc.getUuid().toString().equals(UUID_FFF7))
                        characteristicFff7 = gc;
                    if (gc.getUuid().toString().equals(UUID_FFF8))
                        characteristicFff8 = gc;
                    if (gc.getUuid().toString().equals(UUID_FFF9))
                        characteristicFff9 = gc;
                    if (gc.getUuid().toString().equals(UUID_2AF1))
                        characteristic2af1 = gc;
                    if (gc.getUuid().toString().equals(UUID_2AF0))
                        characteristic2af0 = gc;

                    for (BluetoothGattDescriptor gd : gc.getDescriptors()) {
                        Log.w(LOG_TAG, "-------->desc uuid:" + gd.getUuid());
                        Log.w(LOG_TAG, "-------->desc permission:" + BleUtil.describeDescriptorPermissions(gd.getPermissions()));
                        byte[] dataDesc = gd.getValue();
                        if (dataDesc != null && dataDesc.length > 0) {
                            Log.w(LOG_TAG, "-------->desc value:" + new String(dataDesc));
                        }
                    }
                }
            }

            // Reads the static fields, so the characteristics must have been found in this
            // discovery or in an earlier one.
            bleHelper.setNotification(characteristic2af0, true);
            writeOpenCommand();
        }

        private void writeOpenCommand() {
            // The five-byte open command that is written to the 2af1 characteristic.
            final byte[] OPEN_COMMAND = {-2, 2, 102, 23, 10};
            BluetoothGattCharacteristic char2af1 = null;
            if (characteristic2af1 != null) {
                char2af1 = characteristic2af1;
            }
            // A null characteristic is passed on and skipped by writeCharacteristic, so no write
            // happens when 2af1 was never found.
            writeCharacteristic(char2af1, OPEN_COMMAND);

        }

        /**
         * Sets the bytes on the characteristic and writes it through bleHelper; a null
         * characteristic is skipped without any message.
         */
        public void writeCharacteristic(BluetoothGattCharacteristic charx, byte[] cmd) {
            Log.e(LOG_TAG, "writeCharX = " + charx);
            if (charx != null) {
                charx.setValue(cmd);
                bleHelper.writeValue(charx);
            }
        }

        /**
         * Drops the adapter reference; connect and enableBluetooth fetch the default adapter again
         * when it is null.
         */
        public void release() {
            bluetoothAdapter = null;
        }
    }
}
