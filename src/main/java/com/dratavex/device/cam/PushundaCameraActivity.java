/*
 * Lists the current user's IP cameras from the local SQLite "device" table and the smart-switch
 * accounts from the "smartswitch" table. Each camera is connected through the IOTC Camera library.
 * The static lists cameraList and deviceInfoList run in parallel: loadCameraList and the
 * add-device result append a CameraDevice and its CameraInfo2 as a pair, and DeviceAdapter reads
 * both at the same position. Camera callbacks arrive through IRegisterIOTCListener and are turned
 * into uiHandler messages keyed by the camera uuid. onCreate must set userInfo and imageLoader,
 * then call initViews, then showCameraList. onDestroy stops and clears every camera.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.cam2.common.AddDeviceUrls;
import com.dratavex.entity.SmartSwitchUserData;
import com.dratavex.utils.BitmapCache;
import android.database.sqlite.SQLiteDatabase;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class PushundaCameraActivity extends BaseActivity implements
        IRegisterIOTCListener
{
    ImageView advertImage;
    /**
     * Sent to uiHandler once loadCameraList has rebuilt both camera lists.
     */
    private static final int MSG_LIST_LOADED = 100;

    /**
     * Request codes checked in onActivityResult; ACTION_RECONNECT is also the dialog id that
     * onCreateDialog builds from menuDialog.
     */
    private static final int ACTION_RECONNECT = 1;
    private static final int ACTION_EDIT = 2;
    private static final int ACTION_VIEW_EVENT = 3;
    private static final int ACTION_VIEW_SNAPSHOT = 4;
    private static final int ACTION_REMOVE = 5;

    /**
     * Item ids given to ContextMenuDialog.addItem by showCameraMenu (1 to 5) and showSwitchMenu (6
     * and 7).
     */
    private static final int OPTION_RECONNECT = 1;
    private static final int OPTION_EDIT = 2;
    private static final int OPTION_VIEW_EVENT = 3;
    private static final int OPTION_VIEW_SNAPSHOT = 4;
    private static final int OPTION_REMOVE = 5;
    private static final int OPTION_EDIT_INFO = 6;
    private static final int OPTION_DELETE_ACCOUNT = 7;

    /**
     * Request code for every launch of AddDeviceActivity, whether from onCreate, the scan result
     * in initViews or the add-camera footer.
     */
    public static final int REQUEST_ADD_DEVICE = 0;

    /**
     * Upper bound used by updateAddButton; loadCameraList's query limit of 10 rows agrees with it.
     */
    public static final int MAX_CAMERAS = 10;

    /**
     * Static, so it outlives any one activity instance. Index i must always describe the same
     * device as deviceInfoList index i, because DeviceAdapter.getView reads both by position.
     */
    public static List<CameraDevice> cameraList = new ArrayList<CameraDevice>();

    /**
     * Holds the CameraInfo2 rows the camera list shows; DeviceAdapter.getCount takes its size from
     * here.
     */
    public static List<CameraInfo2> deviceInfoList = Collections
            .synchronizedList(new ArrayList<CameraInfo2>());

    /**
     * Refilled by loadSwitchList and read by SwitchUserAdapter by position.
     */
    public static List<SmartSwitchUserData> smartSwitchList = new ArrayList<SmartSwitchUserData>();

    private ImageView logoImage;

    private ListView switchListView;

    public SwitchUserAdapter switchAdapter;

    DeviceAdapter cameraAdapter;

    ListView cameraListView;

    private String title;

    Logger2 logger = LoggerFactory.getDefaultLogger();

    private final int defaultMode = 1;

    private ImageButton titleBarRightButton;

    /**
     * Created on first use in showCameraMenu and reused after that;
     * onCreateDialog(ACTION_RECONNECT) builds its dialog from it, so showCameraMenu must have run
     * before that dialog is requested.
     */
    ContextMenuDialog menuDialog = null;

    private final int defaultTimeout = 2;

    private ScrollView advertScrollView;

    /**
     * Current selection; showCameraMenu reads selectedCamera and needs it to be non-null.
     */
    SmartSwitchUserData selectedSwitch = null;
    CameraInfo2 selectedDevice = null;
    CameraDevice selectedCamera = null;
    BitmapCache imageLoader = null;

    private String flag = null;
    /**
     * Used where an Activity is needed, such as finishing on a cancelled add and building the
     * delete request.
     */
    Activity context = this;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Both extras are optional; a missing or unreadable extra leaves title or flag null, and
        // initViews then falls back to a default title.
        super.onCreate(savedInstanceState);

        try
        {
            title = getIntent().getStringExtra("title");
            flag = getIntent().getStringExtra("flag");

        }
        catch (Exception ex)
        {
        }

        // userInfo and imageLoader must be set before initViews, which reads the display width
        // and the advert bitmap and loads the camera list for this user's mid.
        userInfo = UserPreferences.getInstance(this);
        imageLoader = BitmapCache.getInstance(this);
        // Called before any CameraDevice is constructed in loadCameraList, which initViews
        // reaches.
        CameraDevice.init();

        // showCameraList relies on the views found here, so the two calls cannot swap.
        initViews();

        showCameraList();

        try
        {
            // Opens AddDeviceActivity at once when launched with this action. If the intent has no
            // action, getAction returns null, equals throws, and the catch skips the launch.
            if (this.getIntent().getAction()
                    .equals("AddCameraDeviceListActivity"))
            {
                Intent i = new Intent();

                i.setClass(PushundaCameraActivity.this,
                        AddDeviceActivity.class);
                i.setAction("AddCameraDeviceListActivity");

                startActivityForResult(i, REQUEST_ADD_DEVICE);
            }

        }
        catch (Exception ex)
        {
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; no views are rebuilt.
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            System.out.println("ORIENTATION_LANDSCAPE");

        }
        else if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            System.out.println("ORIENTATION_PORTRAIT");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // With no result data, nothing is read. After an add attempt, the camera-list view is
        // shown again, but only when at least one camera exists.
        if (data == null)
        {
            if (requestCode == REQUEST_ADD_DEVICE
                    && cameraList.size() > 0)
            {
                titleView.setText("智能监控");
                smartPanel.setVisibility(View.GONE);
                addSwitchRow.setVisibility(View.GONE);
                addDeviceRow.setVisibility(View.VISIBLE);
                monitorDeviceList.setVisibility(View.VISIBLE);
                switchLayout.setVisibility(View.GONE);
            }

            return;
        }

        // Panels are hidden first; each request-code branch below then shows the camera list
        // again.
        smartPanel.setVisibility(View.GONE);
        addSwitchRow.setVisibility(View.GONE);
        addDeviceRow.setVisibility(View.GONE);
        switch (requestCode)
        {
        case REQUEST_ADD_DEVICE:

            titleView.setText("智能监控");
            smartPanel.setVisibility(View.GONE);
            addSwitchRow.setVisibility(View.GONE);
            addDeviceRow.setVisibility(View.VISIBLE);
            monitorDeviceList.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.GONE);

            if (userInfo != null)
            {

                switch (resultCode)
                {
                case RESULT_OK:
                    // Extras written by AddDeviceActivity; db_id is the new row's _id in the
                    // device table.
                    Bundle bundle = data.getExtras();

                    long db_id = bundle.getLong("db_id");
                    String dev_nickname = bundle.getString("dev_nickname");
                    String dev_uid = bundle.getString("dev_uid");
                    String view_acc = bundle.getString("view_acc");
                    String view_pwd = bundle.getString("view_pwd");

                    int camera_channel = bundle.getInt("camera_channel");

                    // The info row carries the CameraDevice's uuid. receiveSessionInfo and the
                    // other callbacks later name the device by that uuid.
                    CameraDevice camera = new CameraDevice(dev_nickname,
                            dev_uid, view_acc, view_pwd);
                    CameraInfo2 info = new CameraInfo2(db_id, camera.getUuid(),
                            dev_nickname, dev_uid, view_acc, view_pwd, "", 3,
                            camera_channel, null);

                    // deviceInfoList gets the entry before cameraList does, and both receive
                    // exactly one item, so the two stay index-aligned.
                    PushundaCameraActivity.deviceInfoList.add(info);

                    // Same sequence as loadCameraList: register this activity as listener, connect
                    // the session by uid, start channel 0 with the view credentials, then send
                    // three IO control requests on channel 0. Their replies come back through
                    // receiveIOCtrlData.
                    camera.registerIOTCListener(this);
                    camera.connect(dev_uid);
                    camera.start(0, view_acc, view_pwd);
                    camera.sendIOCtrl(0,
                            AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ,
                            AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());

                    camera.sendIOCtrl(0,
                            AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ,
                            AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq
                                    .parseContent());

                    camera.sendIOCtrl(0,
                            AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ,
                            AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq
                                    .parseContent());

                    // Every newly added camera is marked with status 1, as in loadCameraList.
                    camera.status = 1;
                    PushundaCameraActivity.cameraList.add(camera);
                    cameraAdapter.notifyDataSetChanged();

                    String msg = "";
                    if (PushundaCameraActivity.cameraList.size() == 0)
                        msg = String
                                .format(getText(R.string.ntfAppRunning)
                                        .toString(), getText(R.string.app_name)
                                        .toString());
                    else
                        msg = String.format(
                                getText(R.string.ntfCameraRunning).toString(),
                                PushundaCameraActivity.cameraList.size());

                    // Re-checks MAX_CAMERAS now that the list has grown by one.
                    updateAddButton();
                    break;

                // A cancel that still returns data closes this activity as well.
                case RESULT_CANCELED:
                    context.finish();
                    break;
                }
            }
            break;

        // Shows the camera-list view again and applies a changed channel and snapshot to the
        // matching entry.
        case ACTION_RECONNECT:
            titleView.setText("智能监控");
            smartPanel.setVisibility(View.GONE);
            addSwitchRow.setVisibility(View.GONE);
            addDeviceRow.setVisibility(View.VISIBLE);
            monitorDeviceList.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.GONE);
            switch (resultCode)
            {
            case RESULT_OK:
            {
                Bundle bundle = data.getExtras();

                String dev_uuid = bundle.getString("dev_uuid");
                String dev_uid = bundle.getString("dev_uid");
                // The snapshot arrives as encoded bytes and is decoded to a Bitmap only when
                // non-empty.
                byte[] snapshot = bundle.getByteArray("snapshot");

                int camera_channel = bundle.getInt("camera_channel");

                Bitmap bmpSnapshot = null;
                if (snapshot != null && snapshot.length > 0)
                {
                    bmpSnapshot = DBOpenHelperTool.getBitmapFromByteArray(snapshot);
                }

                for (int i = 0; i < PushundaCameraActivity.deviceInfoList
                        .size(); i++)
                {
                    // An entry must match on both uuid and uid, compared case-insensitively. Only
                    // the first match is updated, and its old snapshot is kept when the new one
                    // could not be decoded.
                    if (dev_uuid.equalsIgnoreCase(PushundaCameraActivity.deviceInfoList
                            .get(i).uuid)
                            && dev_uid.equalsIgnoreCase(PushundaCameraActivity.deviceInfoList
                                    .get(i).uid))
                    {
                        PushundaCameraActivity.deviceInfoList.get(i).channel = camera_channel;

                        if (bmpSnapshot != null)
                            PushundaCameraActivity.deviceInfoList.get(i).snapshot = bmpSnapshot;

                        cameraAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
                break;

            case RESULT_CANCELED:
                break;
            }
            break;

        case ACTION_EDIT:
            titleView.setText("智能监控");
            smartPanel.setVisibility(View.GONE);
            addSwitchRow.setVisibility(View.GONE);
            addDeviceRow.setVisibility(View.VISIBLE);
            monitorDeviceList.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.GONE);
            switch (resultCode)
            {
            case RESULT_OK:
            {
                // The list is redrawn only when the edit screen reports a change through
                // "retflag"; the nickname is only logged here.
                boolean bFlag = data.getBooleanExtra("retflag", false);
                if (bFlag)
                {
                    String nickname = data.getStringExtra("nickname");

                    cameraAdapter.notifyDataSetChanged();
                    logger.info("nickname=" + nickname);
                }
            }
                break;

            case RESULT_CANCELED:
                break;
            }
            break;
        }

    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Builds the camera context menu with an empty title; other ids go to the default
        // handling.
        if (id == ACTION_RECONNECT)
        {
            return menuDialog.create("");
        }

        return super.onCreateDialog(id);
    }

    @Override
    public void onClick(View v)
    {
        // The superclass handles clicks first; only the two ids below are handled here.
        super.onClick(v);

        Intent it;

        switch (v.getId())
        {
        case R.id.imageButton_titleBarLeft:
            finish();
            break;

        // The add-camera footer opens AddDeviceActivity, and its result is handled under
        // REQUEST_ADD_DEVICE.
        case R.id.add_camera_ll:
            it = new Intent();
            it.setClass(PushundaCameraActivity.this, AddDeviceActivity.class);
            startActivityForResult(it, REQUEST_ADD_DEVICE);

            break;
        }
    }

    protected TextView titleView;

    /**
     * Footer row inflated in initViews and attached to the camera list; it holds add_camera_ll.
     */
    protected View addDeviceRow;

    /**
     * Footer row of the switch list; it holds smart_ll.
     */
    protected View addSwitchRow;
    protected LinearLayout addCameraLayout;
    protected LinearLayout smartLayout;
    protected LinearLayout switchLayout;
    protected View monitorDeviceList;

    private void initViews()
    {
        // Keeps the screen on while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cam_main);

        
        ImageButton titleBarLeftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        titleBarLeftButton.setVisibility(View.VISIBLE);
        titleBarLeftButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);

        // An empty or missing title extra falls back to the default title.
        if (title != null && !"".equals(title))
            titleView.setText(title);
        else
            titleView.setText("智慧生活");

        // A scan result passed in is forwarded to AddDeviceActivity at once, and the title is
        // reset to the default.
        String scanresults = this.getIntent().getStringExtra("SCAN_RESULT");
        if (scanresults != null)
        {
            title = "智慧生活";
            titleView.setText(title);

            Intent it = new Intent();

            it.setClass(PushundaCameraActivity.this, AddDeviceActivity.class);
            it.putExtra("SCAN_RESULT", scanresults);

            startActivityForResult(it, REQUEST_ADD_DEVICE);

        }

        smartPanel = (RelativeLayout) findViewById(R.id.view_smartPanel);
        smartPanel.setVisibility(View.VISIBLE);

        monitorDeviceList = findViewById(R.id.view_monitorDeviceList);
        cameraListView = (ListView) findViewById(R.id.lstCameraList);
        switchLayout = (LinearLayout) findViewById(R.id.switch_ll);
        switchListView = (ListView) findViewById(R.id.switch_lv);

        titleBarRightButton = (ImageButton) findViewById(R.id.imageButton_titleBarRight);
        titleBarRightButton.setOnClickListener(this);

        advertScrollView = (ScrollView) findViewById(R.id.cam_scrollview);
        advertScrollView.setVisibility(View.GONE);

        // Height becomes display width divided by the ratio: a 720-pixel-wide display with ratio
        // 0.8 gives a height of 900. The view must already have layout params from cam_main.
        setViewHeightByRatio(advertScrollView, 0.8);

        this.advertImage = (ImageView) findViewById(R.id.cam_layout);
        this.advertImage.setVisibility(View.GONE);
        setViewHeightByRatio(advertImage, 0.8);

        // The relative path goes to BitmapCache with a BackgroundBitmapListener. A bitmap is used
        // as the background only if loadBitmapOnce returns it now; on null both advert views stay
        // hidden.
        String url = "/Uploads/advert/android600.jpg";
        final Bitmap bm = imageLoader.loadBitmapOnce(url,
                new BackgroundBitmapListener(this), this, 2);
        if (bm != null)
        {
            BitmapDrawable background = new BitmapDrawable(getResources(), bm);

            advertImage.setBackgroundDrawable(background);

        }
        else
        {
            advertScrollView.setVisibility(View.GONE);
            this.advertImage.setVisibility(View.GONE);

        }

        // Inflated with a null parent because the row is added as a ListView footer, not into a
        // parent from the layout.
        addDeviceRow = this.getLayoutInflater().inflate(
                R.layout.add_device_row, null);
        addCameraLayout = (LinearLayout) addDeviceRow
                .findViewById(R.id.add_camera_ll);
        addCameraLayout.setOnClickListener(this);

        addSwitchRow = this.getLayoutInflater().inflate(
                R.layout.add_switch_row, null);
        smartLayout = (LinearLayout) addSwitchRow.findViewById(R.id.smart_ll);
        smartLayout.setOnClickListener(this);

        cameraAdapter = new DeviceAdapter(this);

        // The footer is added before setAdapter; older Android versions require this order for
        // header and footer views.
        cameraListView.addFooterView(addDeviceRow);

        // Must run after cameraAdapter is created, because loadCameraList ends with
        // cameraAdapter.notifyDataSetChanged.
        loadCameraList();

        cameraListView.setAdapter(cameraAdapter);
        cameraListView.setOnItemClickListener(clickListener);
        cameraListView.setOnItemLongClickListener(longClickListener);

        updateAddButton();

        // Fills smartSwitchList before the switch adapter is attached, so the first layout pass
        // sees the rows.
        loadSwitchList();

        switchListView.addFooterView(addSwitchRow);
        switchAdapter = new SwitchUserAdapter();

        switchListView.setAdapter(switchAdapter);

        // Both lists start hidden; showCameraList, called after this, makes the camera list
        // visible again.
        monitorDeviceList.setVisibility(View.GONE);
        switchLayout.setVisibility(View.GONE);

    }

    /**
     * Field initialisers like this run when the instance is constructed, before onCreate, so the
     * listeners and handlers below exist before any view is bound.
     */
    private AdapterView.OnItemLongClickListener longClickListener = new CameraItemLongClickListener(
            PushundaCameraActivity.this);

    @Override
    protected void onResume()
    {
        super.onResume();

        // Posts refreshTask to uiHandler on every resume; onDestroy removes it again.
        uiHandler.post(refreshTask);
    }

    @Override
    protected void onDestroy()
    {
        // Stops, disconnects and unregisters every camera; onCreate and onResume load them again.
        uiHandler.removeCallbacks(refreshTask);
        clearCameraList();
        super.onDestroy();
    }

    private AdapterView.OnItemClickListener clickListener = new DeviceItemClickListener2(
            PushundaCameraActivity.this);

    /**
     * Posted by onResume and removed in onDestroy.
     */
    protected Runnable refreshTask = new DeferredRefreshRunnable(
            PushundaCameraActivity.this);

    private Handler handler = new CameraListHandler(
            PushundaCameraActivity.this);

    /**
     * Receives MSG_LIST_LOADED as well as the forwarded camera callbacks. For those, msg.what is a
     * session or channel result code or an IO control type, and the bundle names the device by
     * uuid.
     */
    protected Handler uiHandler = new CameraStatusHandler(
            PushundaCameraActivity.this);

    // The network state is queried but always reported as available.
    private boolean checkNetwork()
    {
        ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        connectionManager.getActiveNetworkInfo();

        return true;
    }

    /**
     * Builds and shows a one-button alert; the button uses EmptyDialogClickListener2.
     */
    public static void showAlertDialog(Context context, CharSequence title,
            CharSequence msg, CharSequence btnTxt)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(title);
        builder.setMessage(msg);

        builder.setPositiveButton(btnTxt, new EmptyDialogClickListener2()).show();
    }

    /**
     * Rebuilds both camera lists from the device table for the signed-in user, matching mid to
     * userInfo.getUserId(). Rows are ordered by _id and capped at 10 through "LIMIT 10" appended
     * to the order clause.
     */
    final void loadCameraList()
    {
        SQLiteDatabase db = DBOpenHelper.getDatabase(PushundaCameraActivity.this);
        Cursor c = db.query("device", new String[] {
                "_id", "mid",
                "dev_nickname", "dev_uid",
                "dev_name", "dev_pwd",
                "view_acc", "view_pwd",
                "event_notification",
                "camera_channel", "snapshot",
                "ask_format_sdcard", "serverid" },
                "mid=?",
                new String[] { "" + userInfo.getUserId()
                 }, null, null, "_id LIMIT 10");

        // Clearing first stops and disconnects the cameras from any earlier load, so repeated
        // calls neither duplicate entries nor leave old sessions open.
        clearCameraList();

        while (c.moveToNext())
        {
            String uid = c
                    .getString(c.getColumnIndex("dev_uid"));

            System.out.println("uid=" + uid);

            long db_id = c.getLong(c.getColumnIndex("_id"));
            int serverid = c.getInt(c.getColumnIndex("serverid"));
            String name = c.getString(c
                    .getColumnIndex("dev_nickname"));
            String view_acc = c.getString(c
                    .getColumnIndex("view_acc"));
            String view_pwd = c.getString(c
                    .getColumnIndex("view_pwd"));

            // event_notification is read twice: the raw value goes to the CameraInfo2 constructor,
            // and a value of exactly 1 sets eventNotification to true.
            int event_flag = c.getInt(c
                    .getColumnIndex("event_notification"));
            int channel = c.getInt(c
                    .getColumnIndex("camera_channel"));
            byte[] snapshot = c.getBlob(c
                    .getColumnIndex("snapshot"));
            int flag = c.getInt(c
                    .getColumnIndex("event_notification"));
            Bitmap bmpSnapshot = null;

            // A null or empty blob leaves the snapshot null, and the list row then shows no
            // thumbnail bitmap.
            if (snapshot != null && snapshot.length > 0)
            {
                bmpSnapshot = DBOpenHelperTool.getBitmapFromByteArray(snapshot);
            }

            CameraDevice camera = new CameraDevice(name, uid, view_acc,
                    view_pwd);
            CameraInfo2 info = new CameraInfo2(db_id, camera.getUuid(), name,
                    uid, view_acc, view_pwd, "", event_flag, channel, bmpSnapshot);
            info.eventNotification = (flag == 1) ? true : false;
            info.serverId = serverid;

            PushundaCameraActivity.deviceInfoList.add(info);
            // If connecting or a request fails, the error is printed and the camera is still
            // added, so each row still gets one entry in both lists.
            try
            {
                camera.registerIOTCListener(this);
                camera.connect(uid);
                camera.start(0, view_acc, view_pwd);

                camera.sendIOCtrl(
                        0,
                        AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ,
                        AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq
                                .parseContent());

                camera.sendIOCtrl(0,
                        AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ,
                        AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());

                camera.sendIOCtrl(
                        0,
                        AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ,
                        AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq
                                .parseContent());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            camera.status = 1;
            PushundaCameraActivity.cameraList.add(camera);
        }
        c.close();

        // Sent after the cursor is closed and both lists are complete; the adapter refresh
        // follows.
        uiHandler.sendEmptyMessage(MSG_LIST_LOADED);

        cameraAdapter.notifyDataSetChanged();
    }

    /**
     * deviceInfoList is emptied first. Each camera then stops channel 0, disconnects and
     * unregisters this activity before cameraList is emptied, so both lists end empty with no live
     * sessions.
     */
    final void clearCameraList()
    {
        PushundaCameraActivity.deviceInfoList.clear();
        logger.info("cameralist.size=" + cameraList.size());

        for (CameraDevice camera : PushundaCameraActivity.cameraList)
        {
            camera.stop(0);
            camera.disconnect();
            camera.unregisterIOTCListener(this);

            logger.info("cameralist");
        }

        PushundaCameraActivity.cameraList.clear();
    }

    /**
     * Draws one row per deviceInfoList entry, using the CameraDevice at the same position for the
     * row's click listener; cameraList must be at least as long as deviceInfoList.
     */
    class DeviceAdapter extends BaseAdapter
    {
        final PushundaCameraActivity activity = PushundaCameraActivity.this;
        private LayoutInflater inflater;

        public DeviceAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return PushundaCameraActivity.deviceInfoList.size();
        }

        @Override
        public Object getItem(int i)
        {
            return PushundaCameraActivity.deviceInfoList.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // Row ids are positions, so they change whenever the lists are rebuilt.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View mView = null;
            DeviceHolder holder = null;

            // Both entries are fetched by the same position; this relies on the parallel order
            // kept by loadCameraList and onActivityResult.
            CameraInfo2 info = PushundaCameraActivity.deviceInfoList
                    .get(position);
            CameraDevice camera = PushundaCameraActivity.cameraList.get(position);

            if (info != null && camera != null)
            {
                // Recycled rows reuse the holder stored in their tag instead of calling
                // findViewById again.
                if (convertView == null)
                {
                    mView = inflater.inflate(R.layout.device_list, null);
                    holder = new DeviceHolder();

                    holder.thumbnail = (ImageView) mView
                            .findViewById(R.id.img);
                    holder.titleText = (TextView) mView
                            .findViewById(R.id.title);
                    holder.infoText = (TextView) mView.findViewById(R.id.info);
                    holder.statusText = (TextView) mView
                            .findViewById(R.id.status);
                    holder.eventLayout = ((FrameLayout) mView
                            .findViewById(R.id.eventLayout));

                    mView.setTag(holder);
                }
                else
                {
                    mView = convertView;
                    holder = (DeviceHolder) mView.getTag();

                }

                if (holder != null)
                {
                    holder.thumbnail.setImageBitmap(info.snapshot);
                    holder.titleText.setText(info.nickname);
                    holder.infoText.setText(info.uid);
                    holder.statusText.setText(info.status);
                    // A new listener is set on every bind so that a recycled row refers to the
                    // device now shown, not the one it showed before.
                    holder.eventLayout
                            .setOnClickListener(new DeviceSelectListener(
                                    this, info, camera));
                }

            }

            return mView;
        }

        public final class DeviceHolder
        {
            public ImageView thumbnail;
            public TextView titleText;
            public TextView infoText;
            public TextView statusText;
            public FrameLayout eventLayout;
        }

    }

    /**
     * Below MAX_CAMERAS the add-camera layout is shown, and at or above it is hidden, each only
     * under the footer-count condition given. Example: with 10 cameras and the one footer from
     * initViews, the layout is hidden.
     */
    final void updateAddButton()
    {
        if (PushundaCameraActivity.cameraList.size() < PushundaCameraActivity.MAX_CAMERAS)
        {
            if (cameraListView.getFooterViewsCount() == 0)
            {
                addCameraLayout.setVisibility(View.VISIBLE);
                cameraAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            if (cameraListView.getFooterViewsCount() > 0)
            {
                addCameraLayout.setVisibility(View.GONE);
                cameraAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills menuDialog without showing it; the Dialog itself is created in onCreateDialog for
     * ACTION_RECONNECT.
     */
    final void showCameraMenu()
    {
        // Initializes resource objects
        Resources res = getResources();
        if (menuDialog == null)
            menuDialog = new ContextMenuDialog(this, 1);

        // Clearing the reused dialog keeps items from piling up across calls.
        menuDialog.clear();

        // Adds menu items
        menuDialog.addItem(
                res,
                getText(R.string.ctxReconnect),
                R.drawable.ic_reconnect_camera,
                PushundaCameraActivity.OPTION_RECONNECT
                        );
        menuDialog.addItem(res, getText(R.string.ctxEditCamera),
                R.drawable.ic_edit_camera,
                PushundaCameraActivity.OPTION_EDIT);

        // The view-event item is added only when the selected camera reports event support on
        // channel 0.
        if (selectedCamera.isEventSupported(0))
            menuDialog.addItem(res, getText(R.string.ctxViewEvent),
                    R.drawable.ic_view_event,
                    PushundaCameraActivity.OPTION_VIEW_EVENT);

        menuDialog.addItem(res, getText(R.string.ctxViewSnapshot),
                R.drawable.ic_album,
                PushundaCameraActivity.OPTION_VIEW_SNAPSHOT);
        menuDialog.addItem(res, getText(R.string.ctxRemoveCamera),
                R.drawable.ic_delete_camera,
                PushundaCameraActivity.OPTION_REMOVE);

        // Sets on-click handler
        menuDialog.setItemClickListener(new MenuActionListener(this));
    }

    /**
     * Posts a delete request to DELETE_DEVICE_URL with the user's base params, userInfo.getMid()
     * as "mid", "2" as "conf_id" and the argument as "devices_id"; DeleteResponseHandler handles
     * the reply.
     */
    void removeDevice(String mid)
    {
        RequestParams params = HttpRequestHelper
                .getUserParams(context);
        params.put("mid", String.valueOf(userInfo
                .getMid()));
        params.put("conf_id", "2");
        params.put("devices_id", mid);

        HttpRequestHelper.postJsonRequestWithParams(context,
                AddDeviceUrls.DELETE_DEVICE_URL, params,
                new DeleteResponseHandler(PushundaCameraActivity.this));

    }

    /**
     * Maps an event code to its label. Code 0 gives the "all" label when defaultString is true and
     * the full-time-recording label otherwise. Codes with no case, such as 7, return an empty
     * string.
     */
    public static final String getEventTypeText(Context context, int eventType,
            boolean defaultString)
    {
        String eventTypeText = "";

        switch (eventType)
        {
        case 0:
            eventTypeText = (defaultString) ? context.getText(
                    R.string.evttype_all).toString() : context.getText(
                    R.string.evttype_fulltime_recording).toString();
            break;

        case 1:
            eventTypeText = context.getText(R.string.evttype_motion_detection)
                    .toString();
            break;

        case 2:
            eventTypeText = context.getText(R.string.evttype_video_lost)
                    .toString();
            break;

        case 3:
            eventTypeText = context.getText(R.string.evttype_io_alarm)
                    .toString();
            break;

        case 4:
            eventTypeText = context.getText(R.string.evttype_motion_pass)
                    .toString();
            break;

        case 5:
            eventTypeText = context.getText(R.string.evttype_video_resume)
                    .toString();
            break;

        case 6:
            eventTypeText = context.getText(R.string.evttype_io_alarm_pass)
                    .toString();
            break;

        case 16:
            eventTypeText = context.getText(R.string.evttype_expt_reboot)
                    .toString();
            break;

        case 17:
            eventTypeText = context.getText(R.string.evttype_sd_fault)
                    .toString();
            break;
        }
        return eventTypeText;
    }

    /**
     * Posts a status-bar notification for a camera event; tapping it reopens this activity with
     * the device's uuid, uid, nickname, channel and view credentials as extras.
     */
    void showEventNotification(CameraInfo2 device, int channel,
            int eventType, long eventTime)
    {
        try
        {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager notifManager = (NotificationManager) getSystemService(ns);

            Bundle bundle = new Bundle();
            bundle.putString("dev_uuid", device.uuid);
            bundle.putString("dev_uid", device.uid);
            bundle.putString("dev_nickname", device.nickname);
            bundle.putInt("camera_channel", channel);
            bundle.putString("view_acc", device.viewAccount);
            bundle.putString("view_pwd", device.viewPassword);

            Intent intent = new Intent(this, PushundaCameraActivity.class);
            // CLEAR_TOP brings back an existing instance of this activity, and NEW_TASK allows
            // starting it from the notification.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);

            // Request code 0 with FLAG_UPDATE_CURRENT means each new event replaces the extras of
            // the pending intent left by the previous one.
            PendingIntent appIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The time shown with the notification comes from eventTime in the default time zone,
            // shifted by one calendar month through the add call below.
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getDefault());
            cal.setTimeInMillis(eventTime);
            cal.add(Calendar.MONTH, -1);

            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.nty_alert)
                    .setTicker(
                            String.format(getText(R.string.ntfIncomingEvent)
                                    .toString(), device.nickname))
                    .setWhen(cal.getTimeInMillis())
                    .setContentTitle(
                            String.format(getText(R.string.ntfIncomingEvent)
                                    .toString(), device.nickname))
                    .setContentText(
                            String.format(getText(R.string.ntfLastEventIs)
                                    .toString(),
                                    getEventTypeText(this, eventType, false)))
                    .setContentIntent(appIntent);
            Notification notification = builder.getNotification();
            // AUTO_CANCEL removes the notification when tapped; NO_CLEAR keeps it through a
            // clear-all.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.flags |= Notification.FLAG_NO_CLEAR;

            // notifyMode picks the alert: 0 lights, 1 sound, 2 vibration, and any other value all
            // three.
            if (device.notifyMode == 0)
            {
                notification.defaults = Notification.DEFAULT_LIGHTS;
            }
            else if (device.notifyMode == 1)
            {
                notification.defaults = Notification.DEFAULT_SOUND;
            }
            else if (device.notifyMode == 2)
            {
                notification.defaults = Notification.DEFAULT_VIBRATE;
            }
            else
            {
                notification.defaults = Notification.DEFAULT_ALL;
            }

            // Fixed id 1, so a newer event notification replaces the one already shown.
            notifManager.notify(1, notification);
        }
        catch (Exception e)
        {
            // Any failure while building or posting is printed and the event is dropped.
            e.printStackTrace();
            return;
        }
    }

    /**
     * Shows the SD-card format prompt. The format button gets the camera, the device, the checkbox
     * and the dialog; the close button gets the device, the checkbox and the dialog, so both can
     * act on the checkbox state.
     */
    void showFormatSdcardDialog(final Camera camera,
            final CameraInfo2 device)
    {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setTitle(R.string.dialog_FormatSDCard);
        dlg.setIcon(android.R.drawable.ic_menu_more);

        LayoutInflater factory = dlg.getLayoutInflater();
        View view = factory.inflate(R.layout.format_sdcard, null);
        dlg.setView(view);

        final CheckBox chbNotifyFormatSDCard = (CheckBox) view
                .findViewById(R.id.chbShowTipsFormatSDCard);
        Button btnFormatSDCard = (Button) view
                .findViewById(R.id.btnFormatSDCard);
        Button btnClose = (Button) view.findViewById(R.id.btnClose);

        btnFormatSDCard.setOnClickListener(new FormatStorageListener(
                PushundaCameraActivity.this, camera, device,
                chbNotifyFormatSDCard, dlg));

        btnClose.setOnClickListener(new SaveCheckboxListener(
                PushundaCameraActivity.this, device, chbNotifyFormatSDCard, dlg));
        dlg.show();
    }

    /**
     * Video frames and frame statistics are ignored here; this screen reacts only to session,
     * channel and IO control callbacks.
     */
    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp)
    {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel,
            long bitRate, int frameRate, int onlineNm, int framCount,
            int incompleteFrameCount)
    {

    }

    /**
     * The cast holds because every camera registered with this listener is a CameraDevice. The
     * result code becomes msg.what, and the uuid tells the handler which device it belongs to.
     */
    @Override
    public void receiveSessionInfo(Camera camera, int resultCode)
    {
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((CameraDevice) camera).getUuid());

        Message msg = uiHandler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bundle);
        uiHandler.sendMessage(msg);

    }

    /**
     * Same as receiveSessionInfo, plus the AV channel the result refers to.
     */
    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode)
    {
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((CameraDevice) camera).getUuid());
        bundle.putInt("sessionChannel", avChannel);

        Message msg = uiHandler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bundle);
        uiHandler.sendMessage(msg);
    }

    /**
     * Forwards the reply to an IO control request, such as the device-info request sent on
     * connect. msg.what is the message type and the raw payload goes under "data".
     */
    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data)
    {
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((CameraDevice) camera).getUuid());
        bundle.putInt("sessionChannel", avChannel);
        bundle.putByteArray("data", data);

        Message msg = uiHandler.obtainMessage();
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onBackPressed()
    {
        // Finishes directly; onDestroy then stops and clears the cameras.
        finish();
    }

    protected RelativeLayout smartPanel;

    /**
     * Switches the screen to the camera list and sets its header, including a back button wired to
     * BackClickListener2. It needs the views found in initViews.
     */
    protected void showCameraList()
    {
        smartPanel.setVisibility(View.GONE);
        addSwitchRow.setVisibility(View.GONE);
        addDeviceRow.setVisibility(View.VISIBLE);

        TextView tvTitle = (TextView) findView(R.id.device_title);
        tvTitle.setText("我的摄像头");
        findView(R.id.device_back).setOnClickListener(
                new BackClickListener2(
                        PushundaCameraActivity.this));
        monitorDeviceList.setVisibility(View.VISIBLE);
        switchLayout.setVisibility(View.GONE);
    }

    /**
     * Returns null, not an empty list, when there are no devices, so callers must check for null.
     */
    protected ArrayList<String> getDeviceUids()
    {
        ArrayList<String> uids = null;

        if (deviceInfoList != null && deviceInfoList.size() > 0)
        {
            uids = new ArrayList<String>();

            for (int i = 0; i < deviceInfoList.size(); i++)
            {
                uids.add(deviceInfoList.get(i).uid);
                logger.info("get uid=" + deviceInfoList.get(i).uid);
            }
        }

        return uids;
    }

    /**
     * Needs userInfo to be set before it runs, since the height comes from the stored display
     * width.
     */
    private void setViewHeightByRatio(View view, double ratio)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) (userInfo.getDisplayWidth() / ratio);
        logger.info("CamMainActivity--->w=" + userInfo.getDisplayWidth());
        logger.info("CamMainActivity--->h=" + params.height);

        view.setLayoutParams(params);

    }

    /**
     * Reloads every row of the smartswitch table, with no filter by user, into smartSwitchList,
     * replacing what was there.
     */
    private void loadSwitchList()
    {
        smartSwitchList.clear();
        SQLiteDatabase db = DBOpenHelper.getDatabase(PushundaCameraActivity.this);
        Cursor c = db.query("smartswitch",
                new String[] { "_id", "ss_uid",
                        "ss_password", "ss_gateway" },
                null, null, null, null, null);
        while (c.moveToNext())
        {
            int id = c.getInt(c
                    .getColumnIndex("_id"));
            String ss_uid = c.getString(c
                    .getColumnIndex("ss_uid"));
            String ss_password = c.getString(c
                    .getColumnIndex("ss_password"));
            String ss_gateway = c.getString(c
                    .getColumnIndex("ss_gateway"));

            SmartSwitchUserData data = new SmartSwitchUserData();
            data.setId(id);
            data.setSs_uid(ss_uid);
            data.setSs_password(ss_password);
            data.setSs_gateway(ss_gateway);

            smartSwitchList.add(data);
        }
    }

    /**
     * Unlike showCameraMenu, builds a fresh dialog of type 2 in a local variable each time, which
     * hides the menuDialog field, and shows it right away with the edit-info and delete-account
     * items.
     */
    final void showSwitchMenu()
    {
        // Initializes resource objects
        Resources res = getResources();
        ContextMenuDialog menuDialog = new ContextMenuDialog(this, 2);

        menuDialog.clear();

        // Adds menu items

        menuDialog.addItem(res, "修改信息", R.drawable.ic_edit_camera,
                PushundaCameraActivity.OPTION_EDIT_INFO);
        menuDialog.addItem(res, "删除账户", R.drawable.ic_delete_camera,
                PushundaCameraActivity.OPTION_DELETE_ACCOUNT);
        // Sets on-click handler
        menuDialog.setItemClickListener(new CameraMenuActionListener(this));

        Dialog dg = menuDialog.create("");

        dg.show();
    }

    /**
     * Draws one row per smartSwitchList entry showing gateway and account; tapping the row logs in
     * through SmartSwitchLoginClickListener2, and the menu area selects the entry through
     * SmartSwitchSelectListener.
     */
    class SwitchUserAdapter extends BaseAdapter
    {
        final PushundaCameraActivity activity = PushundaCameraActivity.this;

        @Override
        public int getCount()
        {
            return PushundaCameraActivity.smartSwitchList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return PushundaCameraActivity.smartSwitchList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            SmartSwitchUserData data = PushundaCameraActivity.smartSwitchList
                    .get(position);
            SwitchUserHolder holder;

            // New rows are inflated once and keep their holder in the tag; recycled rows reuse it.
            if (convertView == null)
            {
                holder = new SwitchUserHolder();
                convertView = LayoutInflater.from(PushundaCameraActivity.this)
                        .inflate(R.layout.smart_switch_user_item, null);

                holder.userLayout = (LinearLayout) convertView
                        .findViewById(R.id.ss_user_ll);
                holder.gatewayText = (TextView) convertView
                        .findViewById(R.id.ss_user_gateway);
                holder.userNameText = (TextView) convertView
                        .findViewById(R.id.ss_user_name);
                holder.menuLayout = (FrameLayout) convertView
                        .findViewById(R.id.menulayout);

                convertView.setTag(holder);
            }
            else
            {
                holder = (SwitchUserHolder) convertView.getTag();
            }

            holder.gatewayText.setText("网关：" + data.getSs_gateway());
            holder.userNameText.setText("账号：" + data.getSs_uid());

            // Listeners are replaced on every bind so that a recycled row acts on the entry it now
            // shows.
            holder.userLayout
                    .setOnClickListener(new SmartSwitchLoginClickListener2(
                            this, data));
            holder.menuLayout
                    .setOnClickListener(new SmartSwitchSelectListener(
                            this, data));
            return convertView;
        }

        public class SwitchUserHolder
        {
            FrameLayout menuLayout;
            LinearLayout userLayout;
            TextView gatewayText;
            TextView userNameText;

        }

    }

}
