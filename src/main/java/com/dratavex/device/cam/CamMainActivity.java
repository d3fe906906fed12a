/*
 * Runs the smart-living home screen, which switches between a smart panel, a camera list and a
 * smart-switch account list by toggling view visibility instead of opening new screens. Cameras
 * and their display rows live in two static lists, cameras and cameraInfos, that must stay
 * index-aligned. loadDevicesFromDb fills both lists from the device table, and onActivityResult
 * extends them when AddDeviceActivity returns; each device is connected, started on channel 0 and
 * queried at once. The activity registers itself as each camera's IOTC listener and forwards every
 * session, channel and IO-control callback to ioHandler as a Message tagged with the device uid.
 * Smart-switch accounts come from the smartswitch table into a third static list shown by
 * SwitchUserAdapter.
 */
package com.dratavex.device.cam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.SmartSwitchUserData;
import com.dratavex.utils.BitmapCache;
import android.database.sqlite.SQLiteDatabase;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UserPreferences;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class CamMainActivity extends BaseActivity implements IRegisterIOTCListener {
    private static final int ACTION_RECONNECT = 1;
    private static final int ACTION_EDIT = 2;
    private static final int ACTION_VIEW_EVENT = 3;
    private static final int ACTION_VIEW_SNAPSHOT = 4;
    private static final int ACTION_REMOVE = 5;
    /**
     * OPTION_ values are the item ids passed to ContextMenuDialog.addItem: 1 to 5 go in the camera
     * menu built by showContextMenu, and 6 and 7 go in the account menu built by showEditMenu.
     */
    private static final int OPTION_RECONNECT = 1;
    private static final int OPTION_EDIT = 2;
    private static final int OPTION_VIEW_EVENT = 3;
    private static final int OPTION_VIEW_SNAPSHOT = 4;
    private static final int OPTION_REMOVE = 5;
    private static final int OPTION_EDIT_INFO = 6;
    private static final int OPTION_DELETE_ACCOUNT = 7;
    /**
     * Sent as an empty message to ioHandler once loadDevicesFromDb has read every device row and
     * refilled both camera lists.
     */
    private static final int MSG_LOAD_DONE = 100;
    /**
     * Request code for AddDeviceActivity. onActivityResult treats it as the add-camera result, and
     * the literal 0 is also checked there when no result intent comes back.
     */
    public static final int REQUEST_ADD_CAMERA = 0;
    /**
     * Cap on cameras: loadDevicesFromDb reads at most this many rows, and updateFooterVisibility
     * hides the add row once the list reaches it.
     */
    public static final int MAX_CAMERAS = 10;
    /**
     * Static, so it outlives any single activity instance and is shared by all code using
     * CamMainActivity.cameras. Entry i must be the device behind cameraInfos entry i, because
     * CameraListAdapter.getView reads both lists at the same position.
     */
    public static List<CameraDevice> cameras = new ArrayList();
    /**
     * Rows for the camera list. getCount returns this size, so adding here without a matching add
     * to cameras would make getView index past the end of cameras. Only this list is wrapped for
     * synchronized access.
     */
    public static List<CameraInfo2> cameraInfos = Collections.synchronizedList(new ArrayList());
    /**
     * Refilled by loadSmartSwitchUsers and read by position in SwitchUserAdapter.
     */
    public static List<SmartSwitchUserData> switchUsers = new ArrayList();
    public SwitchUserAdapter switchAdapter;
    CameraListAdapter cameraAdapter;
    ListView cameraList;
    private ListView switchList;
    private ScrollView scrollView;
    ImageView backgroundImage;
    private ImageView headerImage;
    private String titleExtra;
    /**
     * Dialog id of the camera context menu; onCreateDialog returns contextMenu's dialog for it. A
     * final field set from a constant counts as a compile-time constant, so it can serve as a
     * switch case label.
     */
    private final int menuType = 1;
    ContextMenuDialog contextMenu = null;
    /**
     * Id given to the account menu in showEditMenu, which creates and shows that dialog itself
     * rather than going through onCreateDialog.
     */
    private final int dialogType = 2;
    SmartSwitchUserData selectedSwitchUser = null;
    CameraInfo2 selectedCamera = null;
    /**
     * showContextMenu calls isEventSupported on this, so it must be set before that method runs.
     */
    CameraDevice selectedDevice = null;
    BitmapCache imageLoader = null;
    private String flag = null;
    private Activity activityContext = this;
    private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    protected TextView titleView;

    protected RelativeLayout smartPanel;

    protected View deviceListView;

    protected View switchRow;

    protected LinearLayout addCameraLayout;

    protected LinearLayout switchLayout;

    protected LinearLayout smartLayout;

    protected Runnable refreshRunnable = new RefreshRunnable(this);

    protected View addDeviceRow;
    private ImageButton rightButton;
    Logger2 logger = LoggerFactory.getDefaultLogger();

    /**
     * Receives the server reply of requestHomeData: what 0 with the response bytes as obj on
     * success, -2 on failure.
     */
    private Handler messageHandler = new HomeMessageHandler(this);

    /**
     * Target of every IOTC callback. what carries the session or channel result code or the
     * IO-control type, and the data bundle carries the device uid under "requestDevice". It also
     * receives MSG_LOAD_DONE.
     */
    protected Handler ioHandler = new DeviceEventHandler(this);

    public CamMainActivity() {
        //do nothing.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            // Either extra may be absent. Any exception while reading them is ignored, and the
            // fields then stay null.
            this.titleExtra = getIntent().getStringExtra("title");
            flag = getIntent().getStringExtra("flag");
        } catch (Exception e) {

        }

        // userInfo is inherited from the base class. It must be set before setupCameraView, which
        // reads the display width through it.
        this.userInfo = UserPreferences.getInstance(this);
        this.imageLoader = BitmapCache.getInstance(this);

        // Runs before any CameraDevice is built here, in onActivityResult or in loadDevicesFromDb.
        CameraDevice.init();

        if (isNetworkAvailable()) {

            setupCameraView();

        } else {
            // Keeps the screen on for this window, the same as in setupCameraView.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.no_network_connection);

            Button retryBtn = (Button) findViewById(R.id.btnRetry);
            retryBtn.setOnClickListener(new CamMainClickListener(this));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (this.userInfo.getFirstEnterIntelligent() == 0) { //第一次进入智能 弹出引导
                // showHintPopup sets the flag to 1, so the guide appears only on the first focus
                // gain ever, not on every return to this screen.
                showHintPopup();

            }
        }
    }

    /**
     * 引导提示popup
     */
    private void showHintPopup() {
        // The popup fills the whole window and is anchored to the decor view, so it covers the
        // screen until its button dismisses it.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        final PopupWindow popupWindow = new PopupWindow(width, height);
        View viewPopup = View.inflate(this.activityContext, R.layout.dialog_rke_hint, null);
        View parent = getWindow().getDecorView();

        popupWindow.setContentView(viewPopup);
        // 第一个参数：父布局，第二个参数：位置
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // 取消键
        Button btnCancel = (Button) viewPopup.findViewById(R.id.button_hint);

        // The listener is given the popup so it can dismiss that exact instance.
        btnCancel.setOnClickListener(new PopupDismissListener(this, popupWindow));
        // The flag is stored as soon as the popup shows, not on dismissal, so leaving the app
        // without tapping the button still counts as having seen the guide.
        this.userInfo.setFirstEnterIntelligent(1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the current resource configuration rather than newConfig. It only logs the
        // orientation; no layout is reloaded.
        Configuration config = getResources().getConfiguration();        // 获取设置的配置信息
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            System.out.println("ORIENTATION_LANDSCAPE");

        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            System.out.println("ORIENTATION_PORTRAIT");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent comes back when the started activity finished without result data. For
        // request 0 with at least one camera, the device list is shown. In every other case the
        // smart panel returns, and the list, scroll and background views are hidden.
        if (intent == null) {
            if ((requestCode == 0) && (cameras.size() > 0)) {
                this.titleView.setText("智能监控");
                smartPanel.setVisibility(View.GONE);
                this.switchRow.setVisibility(View.GONE);
                addDeviceRow.setVisibility(View.VISIBLE);
                this.deviceListView.setVisibility(View.VISIBLE);
                switchLayout.setVisibility(View.GONE);
            } else {
                smartPanel.setVisibility(View.VISIBLE);
                switchLayout.setVisibility(View.GONE);
                this.deviceListView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.GONE);

            }
        } else {
            // With result data, the panel and both footer rows are hidden first. Each known
            // request code then re-shows the device list with its add row, so the user lands back
            // on the camera list.
            smartPanel.setVisibility(View.GONE);
            switchRow.setVisibility(View.GONE);
            addDeviceRow.setVisibility(View.GONE);
            if (requestCode == REQUEST_ADD_CAMERA) {
                this.titleView.setText("智能监控");
                smartPanel.setVisibility(View.GONE);
                this.switchRow.setVisibility(View.GONE);
                addDeviceRow.setVisibility(View.VISIBLE);
                this.deviceListView.setVisibility(View.VISIBLE);
                switchLayout.setVisibility(View.GONE);
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (userInfo != null) {
                            Bundle bundle = intent.getExtras();
                            // These extras keys must match what AddDeviceActivity puts in its
                            // result. db_id is the device table row id kept in the new
                            // CameraInfo2.
                            long db_id = bundle.getLong("db_id");
                            String user = bundle.getString("dev_nickname");
                            String uid = bundle.getString("dev_uid");
                            String view_id = bundle.getString("view_acc");
                            String view_pwd = bundle.getString("view_pwd");
                            int camera_channel = bundle.getInt("camera_channel");
                            CameraDevice cameraDevice = new CameraDevice(user, uid, view_id, view_pwd);
                            // A newly added camera gets mode argument 3 and no snapshot. The uid
                            // is passed twice, once read back from the device object.
                            CameraInfo2 cameraInfo = new CameraInfo2(db_id, cameraDevice.getUid(), user, uid, view_id, view_pwd, "", 3, camera_channel, null);
                            // The info row is added before its device, as in loadDevicesFromDb, so
                            // both lists grow by one together and stay aligned for getView.
                            cameraInfos.add(cameraInfo);

                            // The listener is registered before connect, so the first session
                            // callbacks already reach ioHandler.
                            cameraDevice.registerIOTCListener(this);
                            cameraDevice.connect(uid);
                            // start(0, ...) opens AV channel 0 with the viewing account. The three
                            // IO-control requests that follow are all sent on that channel.
                            cameraDevice.start(0, view_id, view_pwd);

                            // 设备信息
                            cameraDevice.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ,
                                    AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                            //获得支持的主子码流
                            cameraDevice.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ,
                                    AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                            //获得音频输出格式
                            cameraDevice.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ,
                                    AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                            // Every device added here or loaded from the database is marked status
                            // 1 before it joins the list.
                            cameraDevice.status = 1;
                            cameras.add(cameraDevice);

                            // The list is refreshed only after both lists hold the new entry, so
                            // the new row binds to its device.
                            cameraAdapter.notifyDataSetChanged();

                            if (cameras.size() == 0) {
                                String text = String.format(getText(R.string.ntfAppRunning).toString(), getText(R.string.app_name).toString());

                            } else {
                                String text = String.format(getText(R.string.ntfCameraRunning).toString(), cameras.size());

                            }
                            // The count just grew, so the add row may need hiding if the cap is
                            // reached.
                            updateFooterVisibility();
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                    default:
                        break;
                }
            } else if (requestCode == 1) {
                this.titleView.setText("智能监控");
                smartPanel.setVisibility(View.GONE);
                this.switchRow.setVisibility(View.GONE);
                addDeviceRow.setVisibility(View.VISIBLE);
                this.deviceListView.setVisibility(View.VISIBLE);
                switchLayout.setVisibility(View.GONE);
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Bundle bundle = intent.getExtras();
                        // A row matches only when both dev_uuid and dev_uid equal its uuid and
                        // uid, ignoring case. Only the first match is updated, then the loop
                        // stops.
                        String dbId = bundle.getString("dev_uuid");
                        String uid = bundle.getString("dev_uid");
                        byte[] snapshot = bundle.getByteArray("snapshot");
                        int camera_channel = bundle.getInt("camera_channel");
                        Bitmap bitmap = null;
                        if (snapshot != null && snapshot.length > 0) {
                            // The snapshot is decoded only when bytes are present. A missing or
                            // empty array leaves the row's current image in place.
                            bitmap = DBOpenHelperTool.getBitmapFromByteArray(snapshot);
                        }
                        for (int i = 0; i < cameraInfos.size(); i++) {
                            if (dbId.equalsIgnoreCase(cameraInfos.get(i).uuid) && uid.equalsIgnoreCase(cameraInfos.get(i).uid)) {
                                cameraInfos.get(i).channel = camera_channel;
                                if (bitmap != null)
                                    cameraInfos.get(i).snapshot = bitmap;
                                cameraAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                    default:
                        break;
                }
            } else if (requestCode == 2) {
                this.titleView.setText("智能监控");
                smartPanel.setVisibility(View.GONE);
                this.switchRow.setVisibility(View.GONE);
                addDeviceRow.setVisibility(View.VISIBLE);
                this.deviceListView.setVisibility(View.VISIBLE);
                switchLayout.setVisibility(View.GONE);
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // retflag must be true for any change. The list is then redrawn and the
                        // nickname logged; cameraInfos itself is not modified here.
                        boolean bRet = intent.getBooleanExtra("retflag", false);
                        if (bRet) {
                            String nickname = intent.getStringExtra("nickname");
                            cameraAdapter.notifyDataSetChanged();
                            logger.info("nickname=" + nickname);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case menuType:
                // contextMenu must already exist, so showContextMenu has to run before this dialog
                // id is shown. Activity calls this only the first time an id is shown and reuses
                // that dialog afterwards.
                return contextMenu.create("");
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the base class first. The title-bar buttons also use this listener,
        // and only the add-camera row is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_camera_ll:
                Intent intent = new Intent();
                intent.setClass(this, AddDeviceActivity.class);
                // The outcome arrives in onActivityResult under REQUEST_ADD_CAMERA.
                startActivityForResult(intent, REQUEST_ADD_CAMERA);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化摄像头与智能开关界面
     */
    private void setupCameraView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cam_main);
        ImageButton backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        // A non-empty title extra wins; a null or empty one falls back to the default title.
        if (this.titleExtra != null && !"".equals(this.titleExtra)) {
            titleView.setText(this.titleExtra);
        } else {
            titleView.setText("智慧生活");
        }
        Intent intent = getIntent();
        // A scanned code passed as SCAN_RESULT opens AddDeviceActivity at once with that code. Its
        // result is delivered only after onCreate returns, so the views found below are in place
        // by then.
        String uuid = intent.getStringExtra("SCAN_RESULT");
        if (uuid != null) {
            titleExtra = "智慧生活";
            this.titleView.setText(titleExtra);
            Intent addEsyCamera = new Intent();
            addEsyCamera.setClass(this, AddDeviceActivity.class);
            addEsyCamera.putExtra("SCAN_RESULT", uuid);
            startActivityForResult(addEsyCamera, REQUEST_ADD_CAMERA);
        }
        smartPanel = (RelativeLayout) findViewById(R.id.view_smartPanel);
        smartPanel.setVisibility(View.VISIBLE);
        deviceListView = findViewById(R.id.view_monitorDeviceList);
        cameraList = (ListView) findViewById(R.id.lstCameraList);
        switchLayout = (LinearLayout) findViewById(R.id.switch_ll);
        switchList = (ListView) findViewById(R.id.switch_lv);
        rightButton = (ImageButton) findViewById(R.id.imageButton_titleBarRight);
        rightButton.setOnClickListener(this);
        this.scrollView = ((ScrollView) findViewById(R.id.cam_scrollview));
        scrollView.setVisibility(View.GONE);
        // Height equals display width divided by 0.8. A 1080-pixel-wide display gives a height of
        // 1350.
        setViewHeightByRatio(scrollView, 0.8);
        this.backgroundImage = ((ImageView) findViewById(R.id.cam_layout));
        backgroundImage.setVisibility(View.GONE);
        setViewHeightByRatio(backgroundImage, 0.8);
        // 背景广告图
        Bitmap bitmap = this.imageLoader.loadBitmapOnce("/Uploads/advert/android600.jpg", new ActivityBackgroundCallback(this), this, 2);
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            backgroundImage.setBackgroundDrawable(drawable);
        } else {
            this.scrollView.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.GONE);
        }
        // Footer rows are inflated without a parent and attached below via addFooterView.
        this.addDeviceRow = getLayoutInflater().inflate(R.layout.add_device_row, null);
        addCameraLayout = (LinearLayout) addDeviceRow.findViewById(R.id.add_camera_ll);
        addCameraLayout.setOnClickListener(this);
        switchRow = getLayoutInflater().inflate(R.layout.add_switch_row, null);
        smartLayout = (LinearLayout) switchRow.findViewById(R.id.smart_ll);
        smartLayout.setOnClickListener(this);
        this.cameraAdapter = new CameraListAdapter(this);
        // The footer is added before setAdapter, because older Android versions reject
        // addFooterView once an adapter is set. switchList follows the same order below.
        this.cameraList.addFooterView(addDeviceRow);
        this.cameraList.setAdapter(cameraAdapter);
        cameraList.setOnItemClickListener(this.itemClickListener);
        cameraList.setOnItemLongClickListener(itemLongClickListener);
        // Switch accounts are loaded before their adapter is created, so its first draw already
        // has the rows.
        loadSmartSwitchUsers();
        switchList.addFooterView(switchRow);

        this.switchAdapter = new SwitchUserAdapter();
        switchList.setAdapter(this.switchAdapter);
        // Both lists are hidden after this, so the screen opens on the smart panel alone.
        updateFooterVisibility();
        this.deviceListView.setVisibility(View.GONE);
        this.switchLayout.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Only the listener is removed. The devices stay connected and remain in the static
        // cameras list.
        for (CameraDevice camera : cameras) {
            camera.unregisterIOTCListener(this);
        }
        super.onDestroy();
    }

    /**
     * 查询当前网络，但始终视为网络可用
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivity.getActiveNetworkInfo();
        return true;
    }

    /**
     * Builds and shows a one-button alert at once; the button's listener does nothing, so tapping
     * it only closes the dialog.
     */
    public static void showAlertDialog(Context context, CharSequence title, CharSequence message, CharSequence button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(button, new NoOpDialogClickListener()).show();
    }

    /**
     * adjust height by display width divided by ratio.
     */
    private void setViewHeightByRatio(View backgroundView, double ratio) {
        ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
        // The width is divided by the ratio and truncated to int. A width of 720 with ratio 0.8
        // gives 900.
        int height = (int) (this.userInfo.getDisplayWidth() / ratio);
        params.height = height;
        logger.info("CamMainActivity--->w=" + this.userInfo.getDisplayWidth());
        logger.info("CamMainActivity--->h=" + params.height);
        backgroundView.setLayoutParams(params);
    }

    void loadDevicesFromDb() {
        SQLiteDatabase dbh = DBOpenHelper.getDatabase(this);
        // The text "_id LIMIT 10" is passed as orderBy, so rows come back in ascending _id order
        // and at most MAX_CAMERAS of them.
        Cursor cursor = dbh.query(
                "device",
                new String[]{"_id", "dev_nickname", "dev_uid",
                        "dev_name", "dev_pwd", "view_acc", "view_pwd",
                        "event_notification", "camera_channel", "snapshot", "ask_format_sdcard",
                        "serverid"
                }, null, null, null, null, "_id LIMIT " + MAX_CAMERAS);
        // Existing devices are stopped, disconnected and dropped first, so a reload does not
        // duplicate entries.
        this.clearCameraList();
        while (cursor.moveToNext()) {
            String uid = cursor.getString(cursor.getColumnIndex("dev_uid"));
            System.out.println("uid=" + uid);
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            int serverId = cursor.getInt(cursor.getColumnIndex("serverid"));
            String nickname = cursor.getString(cursor.getColumnIndex("dev_nickname"));
            String view_id = cursor.getString(cursor.getColumnIndex("view_acc"));
            String view_pwd = cursor.getString(cursor.getColumnIndex("view_pwd"));
            int mode = cursor.getInt(cursor.getColumnIndex("event_notification"));
            int camera_channel = cursor.getInt(cursor.getColumnIndex("camera_channel"));
            byte[] snapshot = cursor.getBlob(cursor.getColumnIndex("snapshot"));
            // The same event_notification column feeds both the mode argument above and this
            // value.
            int eventnum = cursor.getInt(cursor.getColumnIndex("event_notification"));
            Bitmap bitmap = null;
            if (snapshot != null && snapshot.length > 0) {
                bitmap = DBOpenHelperTool.getBitmapFromByteArray(snapshot);
            }
            CameraDevice camera = new CameraDevice(nickname, uid, view_id, view_pwd);
            CameraInfo2 cinfo = new CameraInfo2(id, camera.getUid(), nickname, uid, view_id, view_pwd, "", mode, camera_channel, bitmap);
            // The flag is true only when the column holds exactly 1.
            cinfo.eventNotification = (eventnum == 1) ? true : false;
            cinfo.serverId = (serverId);
            cameraInfos.add(cinfo);
            // Connection or request errors are printed and swallowed. The device is still marked
            // and appended below, so both lists keep the same length.
            try {
                camera.registerIOTCListener(this);
                camera.connect(uid);
                camera.start(0, view_id, view_pwd);

                //获得支持的主子码流
                camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ,
                        AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                // 设备信息
                camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                //获得音频输出格式
                camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ,
                        AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.status = 1;
            cameras.add(camera);
        }
        cursor.close();
        // The load-done message is sent before the adapter refresh on the next line.
        ioHandler.sendEmptyMessage(MSG_LOAD_DONE);
        this.cameraAdapter.notifyDataSetChanged();
    }

    final void clearCameraList() {

        // Info rows are cleared first. Each device then stops channel 0, disconnects and drops
        // this listener before the device list itself is emptied.
        cameraInfos.clear();
        logger.info("cameralist.size=" + cameras.size());
        for (CameraDevice camera : cameras) {
            camera.stop(0);
            camera.disconnect();
            camera.unregisterIOTCListener(this);
            logger.info("cameralist");
        }
        cameras.clear();
    }

    final void showContextMenu() {
        Resources resource = getResources();
        // One menu object is created lazily and reused. clear() drops the previous items, because
        // the event option depends on which device is selected.
        if (contextMenu == null) {
            contextMenu = new ContextMenuDialog(this, menuType);
        }
        contextMenu.clear();
        contextMenu.addItem(resource, getText(R.string.ctxReconnect), R.drawable.ic_reconnect_camera, OPTION_RECONNECT);
        contextMenu.addItem(resource, getText(R.string.ctxEditCamera), R.drawable.ic_edit_camera, OPTION_EDIT);
        // 是否需要显示事件
        if (selectedDevice.isEventSupported(0)) {
            contextMenu.addItem(resource, getText(R.string.ctxViewEvent), R.drawable.ic_view_event, OPTION_VIEW_EVENT);
        }

        contextMenu.addItem(resource, getText(R.string.ctxViewSnapshot), R.drawable.ic_album, OPTION_VIEW_SNAPSHOT);
        contextMenu.addItem(resource, getText(R.string.ctxRemoveCamera), R.drawable.ic_delete_camera, OPTION_REMOVE);
        // Item clicks go to DeviceMenuClickListener with the OPTION_ id of the chosen row.
        contextMenu.setItemClickListener(new DeviceMenuClickListener(this));
    }

    /**
     * 根据摄像头数量显示或隐藏添加按钮
     */
    final void updateFooterVisibility() {
        // setupCameraView always attaches a footer, so the footer count is normally 1. Below the
        // cap, the add row is re-shown only when no footer is attached. At the cap, for example
        // with 10 cameras, an attached footer has its add layout hidden.
        if (cameras.size() < MAX_CAMERAS) {
            if (cameraList.getFooterViewsCount() == 0) {
                addCameraLayout.setVisibility(View.VISIBLE);
                cameraAdapter.notifyDataSetChanged();
            }
        } else {
            if (cameraList.getFooterViewsCount() > 0) {
                addCameraLayout.setVisibility(View.GONE);
                cameraAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Maps an event code to its display text. Codes 0 to 6, 16 and 17 are known; any other code
     * returns an empty string.
     */
    public static final String getEventTypeName(Context context, int evt, boolean isAll) {
        String res = "";
        switch (evt) {
            case 0:
                // Code 0 reads as "all" in a filter list (isAll true) and as full-time recording
                // for a single event.
                if (isAll)
                    res = context.getText(R.string.evttype_all).toString();
                else
                    res = context.getText(R.string.evttype_fulltime_recording).toString();
                break;
            case 1:
                res = context.getText(R.string.evttype_motion_detection).toString();
                break;
            case 2:
                res = context.getText(R.string.evttype_video_lost).toString();
                break;
            case 3:
                res = context.getText(R.string.evttype_io_alarm).toString();
                break;
            case 4:
                res = context.getText(R.string.evttype_motion_pass).toString();
                break;
            case 5:
                res = context.getText(R.string.evttype_video_resume).toString();
                break;
            case 6:
                res = context.getText(R.string.evttype_io_alarm_pass).toString();
                break;
            case 16:
                res = context.getText(R.string.evttype_expt_reboot).toString();
                break;
            case 17:
                res = context.getText(R.string.evttype_sd_fault).toString();
                break;
            default:
                break;
        }
        return res;
    }

    void showEventNotification(CameraInfo2 cinfo, int camera_channel, int evt, long evttime) {
        try {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
            // Prepare intent which is triggered if the
            // notification is selected
            Bundle bundle = new Bundle();
            // These extras match the keys onActivityResult reads for request 1, so a tap on the
            // notification carries the same device identity.
            bundle.putString("dev_uuid", cinfo.uuid);
            bundle.putString("dev_uid", cinfo.uid);
            bundle.putString("dev_nickname", cinfo.nickname);
            bundle.putInt("camera_channel", camera_channel);
            bundle.putString("view_acc", cinfo.viewAccount);
            bundle.putString("view_pwd", cinfo.viewPassword);

            Intent notificationIntent = new Intent(this, CamMainActivity.class);
            // CLEAR_TOP with NEW_TASK brings an existing instance of this activity to the front
            // instead of stacking a new one over it.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            notificationIntent.putExtras(bundle);

            // Request code 0 with FLAG_UPDATE_CURRENT means every event shares one PendingIntent,
            // and its extras are replaced by those of the latest event.
            PendingIntent appIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Setup event time
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getDefault());
            // evttime is in milliseconds. The calendar is then moved back one month before its
            // value is used as the notification time.
            calendar.setTimeInMillis(evttime);
            calendar.add(Calendar.MONTH, -1);

            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.nty_alert)
                    .setTicker(String.format(getText(R.string.ntfIncomingEvent).toString(), cinfo.nickname))
                    .setWhen(calendar.getTimeInMillis())
                    .setContentTitle(String.format(getText(R.string.ntfIncomingEvent).toString(), cinfo.nickname))
                    .setContentText(String.format(getText(R.string.ntfLastEventIs).toString(), getEventTypeName(this, evt, false)))
                    .setContentIntent(appIntent);
            // getNotification is the older name of the Builder's build step, returning the
            // assembled Notification.
            Notification notification = builder.getNotification();

            // Cancel the notification when the user selects it
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Prevent user from clearing the notification
            notification.flags |= Notification.FLAG_NO_CLEAR;

            // notifyMode 0 uses lights only, 1 sound only and 2 vibration only. Any other value
            // sets every bit, which turns on all defaults.
            if (cinfo.notifyMode == 0)
                notification.defaults = Notification.DEFAULT_LIGHTS;
            else if (cinfo.notifyMode == 1)
                notification.defaults = Notification.DEFAULT_SOUND;
            else if (cinfo.notifyMode == 2)
                notification.defaults = Notification.DEFAULT_VIBRATE;
            else
                notification.defaults = 0xFFFFFFFF;

            // The fixed id 1 makes each new event replace the previous notification instead of
            // adding another.
            mNotificationManager.notify(1, notification);
        } catch (Exception ee) {
            // Any failure while building or posting is printed and swallowed, so a callback that
            // triggers this never throws.
            ee.printStackTrace();
        }
    }

    /**
     * format sdcard.
     *
     * @param cameraChannel
     * @param cameraInfo2
     */
    void showFormatSdCardDialog(Camera cameraChannel, CameraInfo2 cameraInfo2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is created before its content view is set. setView must come before show for
        // the custom layout to appear.
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(R.string.dialog_FormatSDCard);
        alertDialog.setIcon(android.R.drawable.ic_menu_more);

        LayoutInflater inflater = alertDialog.getLayoutInflater();
        View viewLayout = inflater.inflate(R.layout.format_sdcard, null);
        alertDialog.setView(viewLayout);
        final CheckBox m_chbShowTipsFormatSDCard = (CheckBox) viewLayout.findViewById(R.id.chbShowTipsFormatSDCard);

        final Button btnFormat = (Button) viewLayout.findViewById(R.id.btnFormatSDCard);
        final Button btnClose = (Button) viewLayout.findViewById(R.id.btnClose);

        // Both button listeners receive the checkbox and the dialog itself; the format listener
        // also gets the camera and its info row.
        btnFormat.setOnClickListener(new FormatSdCardClickListener(this, cameraChannel, cameraInfo2, m_chbShowTipsFormatSDCard, alertDialog));

        btnClose.setOnClickListener(new SaveCheckDialogListener(this, cameraInfo2, m_chbShowTipsFormatSDCard, alertDialog));
        alertDialog.show();
    }

    /**
     * frame call back
     */
    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
    }

    /**
     * Frame data and frame statistics are not used on this screen, so both callbacks are left
     * empty.
     */
    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    /**
     * Session call back
     */
    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        // The cast holds because only CameraDevice objects register this listener here. The
        // session result code becomes what, and no channel is attached.
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((CameraDevice) camera).getUid());
        Message msg = ioHandler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bundle);
        ioHandler.sendMessage(msg);
    }

    /**
     * Channel call back
     */
    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        // Same hand-off as receiveSessionInfo, plus the AV channel under "sessionChannel".
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((CameraDevice) camera).getUid());
        bundle.putInt("sessionChannel", avChannel);
        Message msg = ioHandler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bundle);
        ioHandler.sendMessage(msg);
    }

    /**
     * IO Control call back
     */
    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
        // The IO-control type becomes what, and the raw payload goes into the bundle under "data"
        // for ioHandler to parse by type.
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((CameraDevice) camera).getUid());
        bundle.putInt("sessionChannel", avChannel);
        bundle.putByteArray("data", data);

        Message msg = ioHandler.obtainMessage();
        msg.what = type;
        msg.setData(bundle);
        ioHandler.sendMessage(msg);
    }


    @Override
    public void onBackPressed() {
        // A hidden smart panel means a list is showing. Back then restores the panel and switch
        // row instead of leaving; only from the panel does it finish the activity.
        if (smartPanel.getVisibility() == View.GONE) {
            smartPanel.setVisibility(View.VISIBLE);
            this.switchRow.setVisibility(View.VISIBLE);
            addDeviceRow.setVisibility(View.GONE);
            this.deviceListView.setVisibility(View.GONE);
            switchLayout.setVisibility(View.VISIBLE);
        } else {
            this.finish();
        }
    }

    /** 摄像头列表属于登录用户 */
    final boolean checkLogin() {
        // The result is whatever LoginUtil.ensureLoggedIn reports for this activity.
        return com.dratavex.utils.LoginUtil.ensureLoggedIn(this);
    }

    /** 从服务器同步摄像头列表: the reply goes to messageHandler (0 data, -1 no network, -2 failed). */
    final void requestHomeData() {
        com.loopj.android.http.RequestParams params = com.dratavex.utils.HttpRequestHelper.getUserParams(this);
        // The request carries the user parameters from HttpRequestHelper plus this user's mid.
        params.put("mid", String.valueOf(userInfo.getMid2()));
        com.dratavex.utils.HttpRequestHelper.postRequestWithHandler(messageHandler, this,
                com.dratavex.entity.UrlData.CAMERA_TUTK_LIST, params, new com.loopj.android.http.AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        // The body is converted with the platform default charset before being
                        // passed as the message object.
                        messageHandler.obtainMessage(0, content.getBytes()).sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        messageHandler.sendEmptyMessage(-2);
                    }
                });
    }

    // 有摄像头时显示摄像头列表，否则进入添加设备
    protected void showCameraListOrAddDevice() {
        // With at least one camera, the device list is shown under a "摄像头" title with its own back
        // handler. With none, the add-device flow starts, and its result comes back under
        // REQUEST_ADD_CAMERA.
        if (cameras.size() > 0) {
            smartPanel.setVisibility(View.GONE);
            this.switchRow.setVisibility(View.GONE);
            addDeviceRow.setVisibility(View.VISIBLE);
            ((TextView) this.findView(R.id.device_title)).setText("摄像头");
            findView(R.id.device_back).setOnClickListener(new BackClickListener(this));
            this.deviceListView.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.GONE);
        } else {
            Intent intent = new Intent();
            intent.setClass(activityContext, AddDeviceActivity.class);
            startActivityForResult(intent, REQUEST_ADD_CAMERA);
        }
    }


    // 所有摄像头的uid列表，没有摄像头时为null
    protected ArrayList<String> getCameraUids() {
        // Returns null rather than an empty list when there are no cameras. Otherwise the uids are
        // in cameraInfos order.
        ArrayList<String> list = null;
        if ((cameraInfos != null) && (cameraInfos.size() > 0)) {
            list = new ArrayList<>();
            for (int i = 0; i < CamMainActivity.cameraInfos.size(); i++) {
                list.add(CamMainActivity.cameraInfos.get(i).uid);
                logger.info("get uid=" + CamMainActivity.cameraInfos.get(i).uid);
            }
        }
        return list;
    }

    class CameraListAdapter extends BaseAdapter {
        final CamMainActivity owner = CamMainActivity.this;
        private LayoutInflater inflater;

        public CameraListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return cameraInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return cameraInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // Both lists are read at the same position. This relies on cameras and cameraInfos
            // staying aligned and equal in length.
            final CameraInfo2 cinfo = cameraInfos.get(position);
            final CameraDevice camera = cameras.get(position);
            logger.info("position dev uid=" + cinfo.uid);
            if (cinfo != null && camera != null) {
                CameraViewHolder holder = null;
                // A new row is inflated and its views cached in a holder tag only when there is no
                // recycled view; recycled rows reuse the holder.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.device_list, null);
                    holder = new CameraViewHolder();
                    holder.image = (ImageView) view.findViewById(R.id.img);
                    holder.title = (TextView) view.findViewById(R.id.title);
                    holder.info = (TextView) view.findViewById(R.id.info);
                    holder.status = (TextView) view.findViewById(R.id.status);
                    holder.eventLayout = (FrameLayout) view.findViewById(R.id.eventLayout);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (CameraViewHolder) view.getTag();
                }
                if (holder != null) {
                    // A null snapshot clears the image, so a recycled row does not keep another
                    // camera's picture.
                    holder.image.setImageBitmap(cinfo.snapshot);
                    holder.title.setText(cinfo.nickname);
                    holder.info.setText(cinfo.uid);
                    // status.
                    holder.status.setText(cinfo.status);
                    // A fresh listener is bound on every call with this row's info and device, so
                    // a recycled row acts on the camera now shown in it.
                    holder.eventLayout.setOnClickListener(new SelectDeviceClickListener(this, cinfo, camera));
                }
            }
            return view;
        }

        public final class CameraViewHolder {
            public ImageView image;
            public TextView title;
            public TextView info;
            public TextView status;
            public FrameLayout eventLayout;
        }
    }

    class SwitchUserAdapter extends BaseAdapter {
        final CamMainActivity owner = CamMainActivity.this;

        @Override
        public int getCount() {
            return CamMainActivity.switchUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return CamMainActivity.switchUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            SwitchUserHolder holder;
            // Rows come straight from the static list by position; the footer row is handled by
            // the ListView itself.
            SmartSwitchUserData user = CamMainActivity.switchUsers.get(position);
            if (convertView == null) {
                holder = new SwitchUserHolder();
                view = LayoutInflater.from(CamMainActivity.this).inflate(R.layout.smart_switch_user_item, null);

                holder.userLayout = (LinearLayout) view.findViewById(R.id.ss_user_ll);
                holder.gatewayText = (TextView) view.findViewById(R.id.ss_user_gateway);
                holder.nameText = (TextView) view.findViewById(R.id.ss_user_name);
                holder.menuLayout = (FrameLayout) view.findViewById(R.id.menulayout);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SwitchUserHolder) view.getTag();
            }
            // The gateway and account id are shown with fixed Chinese labels.
            holder.gatewayText.setText("网关：" + user.getSs_gateway());
            holder.nameText.setText("账号：" + user.getSs_uid());

            // A tap on the row body goes to the login listener, and a tap on the menu area goes to
            // the select listener. Both are rebuilt per bind with the current user.
            holder.userLayout.setOnClickListener(new SmartSwitchLoginClickListener(this, user));
            holder.menuLayout.setOnClickListener(new SmartSwitchSelectClickListener(this, user));
            return view;
        }

        public class SwitchUserHolder {
            LinearLayout userLayout;
            TextView gatewayText;
            TextView nameText;
            FrameLayout menuLayout;
        }

    }

    private void loadSmartSwitchUsers() {
        // The list is cleared before reading, so calling this again does not duplicate rows. All
        // table rows are read without ordering or a limit.
        switchUsers.clear();
        SQLiteDatabase dbh = DBOpenHelper.getDatabase(this);
        Cursor cursor = dbh.query("smartswitch", new String[]{"_id",
                "ss_uid", "ss_password", "ss_gateway"},
                null, null, null, null, null);

        while (cursor.moveToNext()) {

            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String uid = cursor.getString(cursor.getColumnIndex("ss_uid"));
            String pwd = cursor.getString(cursor.getColumnIndex("ss_password"));
            String gateway = cursor.getString(cursor.getColumnIndex("ss_gateway"));
            SmartSwitchUserData user = new SmartSwitchUserData();
            user.setId(id);
            user.setSs_uid(uid);
            user.setSs_password(pwd);
            user.setSs_gateway(gateway);
            switchUsers.add(user);

        }
    }

    // 智能开关账户的操作菜单
    final void showEditMenu() {
        Resources resource = getResources();
        // A new menu is built on every call. Its item ids 6 and 7 are passed to
        // MenuItemClickListener, and the dialog is shown right away.
        ContextMenuDialog editMenu = new ContextMenuDialog(this, dialogType);
        editMenu.clear();
        editMenu.addItem(resource, "修改信息", R.drawable.ic_edit_camera, OPTION_EDIT_INFO);
        editMenu.addItem(resource, "删除账户", R.drawable.ic_delete_camera, OPTION_DELETE_ACCOUNT);
        editMenu.setItemClickListener(new MenuItemClickListener(this));
        Dialog dialog = editMenu.create("");
        dialog.show();
    }


}
