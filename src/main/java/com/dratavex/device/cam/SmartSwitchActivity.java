/*
 * Drives a screen with three controls: a grid of switch keys, a gallery of positions, and a
 * gallery of camera devices. Tapping a key flips its on/off state through an RpcClient call that
 * reports back to uiHandler. Choosing a position sends message 3 to uiHandler. Camera devices for
 * the current position are read from the local "device" table, connected, and kept in the static
 * lists cameras and devices, which are filled and cleared together. Every camera callback is
 * repackaged as a Message for iotcHandler, tagged with the device's uuid. onCreate must run
 * bindViews before initHandler, and uiHandler must exist before any message is sent.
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
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.BitmapCache;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.RpcClient;
import com.dratavex.utils.UserPreferences;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import com.dratavex.entity.UrlData;

/**
 * Registers itself as the listener of each CameraDevice it connects, so session, channel and
 * IOCtrl results arrive in the receive methods at the end of the class.
 */
public class SmartSwitchActivity extends Activity implements IRegisterIOTCListener{
	//智能插座
	Gallery coverFlow;
	private TextView titleText;
	private Button addCameraButton;
	private Button backButton;
	GridView switchGrid;
	ProgressBar loadingBar;
	/**
	 * keyIds, keyNames, keyStates and keyPositions are read by the same index, one entry per key.
	 * keyStates holds "255" for on and "0" for off, as GridAdapter and ItemClickListener compare
	 * it.
	 */
	ArrayList<String> keyIds;
	ArrayList<String> keyNames;
	ArrayList<String> keyStates;
	ArrayList<String> keyPositions;
	ArrayList<String> keyLabels;
	/**
	 * Position ids, indexed by currentPosIndex. The selected one filters the database query and is
	 * passed to AddDeviceActivity.
	 */
	ArrayList<String> posIds;
	Handler uiHandler;
	/**
	 * Set to true when a key toggle request is sent from ItemClickListener.
	 */
	boolean busy;
	private Object lock;
	/**
	 * Taken from the launching intent's "custId" extra, 0 when absent, and sent with every key
	 * state change.
	 */
	int custId;
	private String userName;
	private static final String webServiceBaseUrl = "http://203.0.113.10/webservice/";
	private static final String loginSysName = "LoginSys";
	
	 /**
	  * Of these states, this class only assigns STATE_LOADING, to camera.status right after a
	  * camera is started.
	  */
	 private static final int STATE_IDLE = 0;
	    private static final int STATE_LOADING = 1;
	    private static final int STATE_CONNECTED = 2;
	    private static final int STATE_FAILED = 3;
	    
	    /**
	     * Item ids handed to contextMenu.addItem; DeviceMenuListener receives them when an entry
	     * is tapped.
	     */
	    private static final int MENU_RECONNECT = 1;
	    private static final int MENU_EDIT_CAMERA = 2;
	    private static final int MENU_VIEW_EVENT = 3;
	    private static final int MENU_VIEW_SNAPSHOT = 4;
	    private static final int MENU_REMOVE_CAMERA = 5;
	    
	    /**
	     * DIALOG_ONE is the only id onCreateDialog answers itself; it returns the dialog built by
	     * contextMenu.
	     */
	    private static final int DIALOG_ONE = 1;
	    private static final int DIALOG_TWO = 2;
	    private static final int DIALOG_THREE = 3;
	    
	/**
	 * Used as the LIMIT in loadDevicesFromDb, so at most 10 devices are loaded per position.
	 */
	public static final int MAX_VISIBLE_ITEMS = 10;
	private static final int MAX_GRID_ITEMS = 14;
	
	/**
	 * Static, so they outlive a single activity instance. Entry i of cameras and entry i of
	 * devices describe the same device, because every code path here adds to both in the same
	 * step. DeviceListAdapter depends on that pairing.
	 */
	public static List<CameraDevice> cameras = new ArrayList<CameraDevice>();
    public static List<CameraInfo2> devices = Collections
            .synchronizedList(new ArrayList<CameraInfo2>());
    /**
     * The service endpoint passed to RpcClient along with the two base URLs.
     */
    static String serviceUrl = UrlData.SERVER_URL + "webservice2/Service.asmx";
	static String webServiceUrl = "http://203.0.113.10/webservice/";
	private static String getDevInfosMethod = "GetDevInfos";
	static String getAllKeyInfoMethod = "GetAllKeyInfo";
	private static String changeKeyStateMethod = "ChangeKeyState";
	static String getPositionInfoMethod = "GetPositionInfo";
	Gallery cameraGallery;
    DeviceListAdapter deviceAdapter;
    private final int defaultMenuMode = MENU_RECONNECT;
    ContextMenuDialog contextMenu = null;
    /**
     * Reset to true whenever a new position is selected.
     */
    boolean firstLoad = true;
    CameraInfo2 selectedDevice = null;
    CameraDevice selectedCamera = null;
    UserPreferences displayUtil;
    /**
     * Index into posIds of the position shown. It must be valid before loadDevicesFromDb or the
     * add button uses it.
     */
    int currentPosIndex;
    
    BitmapCache imageLoader = null;
    Logger2 logger = LoggerFactory.getDefaultLogger();
    
    /**
     * 48 entries cycling four drawables, so entry i is tu(i mod 4 + 1); for example index 5 is tu2
     * and index 47 is tu4.
     */
    Integer[] coverImages = {R.drawable.tu1, R.drawable.tu2, R.drawable.tu3,
            R.drawable.tu4, R.drawable.tu1, R.drawable.tu2,
            R.drawable.tu3, R.drawable.tu4, R.drawable.tu1,
            R.drawable.tu2, R.drawable.tu3, R.drawable.tu4,
            R.drawable.tu1, R.drawable.tu2, R.drawable.tu3,
            R.drawable.tu4, R.drawable.tu1, R.drawable.tu2,
            R.drawable.tu3, R.drawable.tu4, R.drawable.tu1,
            R.drawable.tu2, R.drawable.tu3, R.drawable.tu4,
            R.drawable.tu1, R.drawable.tu2, R.drawable.tu3,
            R.drawable.tu4, R.drawable.tu1, R.drawable.tu2,
            R.drawable.tu3, R.drawable.tu4, R.drawable.tu1,
            R.drawable.tu2, R.drawable.tu3, R.drawable.tu4,
            R.drawable.tu1, R.drawable.tu2, R.drawable.tu3,
            R.drawable.tu4, R.drawable.tu1, R.drawable.tu2,
            R.drawable.tu3, R.drawable.tu4, R.drawable.tu1,
            R.drawable.tu2, R.drawable.tu3, R.drawable.tu4};
    
    Timer refreshTimer = new Timer();
    TimerTask refreshTask = null;
    
    /**
     * Receives setSelectedItem calls from ItemSelectedListener, so it must be assigned before the
     * first selection event.
     */
    CoverFlowAdapter pageIndicator;		//coverflow适配器
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_switch_main);
        
        // Must be fetched before bindViews, which reads the display density from it.
        displayUtil = UserPreferences.getInstance(this);
        imageLoader = BitmapCache.getInstance(this);

        // custId defaults to 0 when the extra is missing.
        custId = this.getIntent().getIntExtra("custId", 0);
        userName = this.getIntent().getStringExtra("userName");
        
        // bindViews attaches the listeners; initHandler then creates uiHandler, which the message
        // below needs.
        bindViews();
        initHandler();
        
        // Message 0 starts the handler's first step; SmartSwitchHandler decides what it loads.
        uiHandler.sendEmptyMessage(0);
        
        CameraDevice.init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stops, disconnects and unregisters every camera so no callbacks reach this destroyed
		// activity, and empties both static lists.
		disconnectAllCameras();
	}
	
	private void bindViews(){
		titleText = (TextView)this.findViewById(R.id.smart_switch_top_mid);
		titleText.setText(userName);
		addCameraButton = (Button)this.findViewById(R.id.smart_switch_top_add_camera);
		addCameraButton.setOnClickListener(new ButtonClickListener());
		switchGrid = (GridView)this.findViewById(R.id.smart_switch_grid);
		switchGrid.setOnItemClickListener(new ItemClickListener());
		loadingBar = (ProgressBar)this.findViewById(R.id.ssg_load_pb);
		backButton = (Button)this.findViewById(R.id.smart_switch_back);
        backButton.setOnClickListener(new ButtonClickListener());
        coverFlow = (Gallery)this.findViewById(R.id.coverFlow);
        //设置滑动的间距。  
        coverFlow.setSpacing((int) (displayUtil.getDisplayDensity()*25));
        logger.info("density--->"+displayUtil.getDisplayDensity());
        coverFlow.setOnItemSelectedListener(new ItemSelectedListener());
	}
	
	private void initHandler(){
		// The bar is made visible before the handler exists, so it shows while the first load
		// runs.
		loadingBar.setVisibility(View.VISIBLE);
		uiHandler = new SmartSwitchHandler(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	 // Android calls this instead of recreating the activity only for changes the activity
	 // declares it handles. Here it only logs the new orientation.
	 super.onConfigurationChanged(newConfig);

	 // Checks the orientation of the screen
	 Configuration config = getResources().getConfiguration();
	 if (config.orientation == Configuration.ORIENTATION_LANDSCAPE){
	  System.out.println("ORIENTATION_LANDSCAPE");
	 } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT){
	  System.out.println("ORIENTATION_PORTRAIT");
	 }
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 0 is the add-device screen started by ButtonClickListener. Code 1 returns a
		// channel and snapshot for a known device, and code 2 returns an edit flag and nickname.
		switch (requestCode) {
        case 0:
            if (displayUtil == null) {
                return;
            }

            switch (resultCode) {
            case Activity.RESULT_OK:
                // With RESULT_OK the returned intent is expected to carry these extras.
                Bundle bundle = intent.getExtras();

                long id = bundle.getLong("db_id");
                String nickname = bundle.getString("dev_nickname");
                String deviceId = bundle.getString("dev_uid");
                String viewAccount = bundle.getString("view_acc");
                String viewPassword = bundle.getString("view_pwd");
                int camera_channel = bundle.getInt("camera_channel");
                String deviceUUID;

                // The info object joins devices before the camera joins cameras. The adapter is
                // notified only after both lists have grown, keeping their indexes paired.
                CameraDevice camera = new CameraDevice(
                		nickname, deviceId,
                        viewAccount, viewPassword);
                deviceUUID = camera.getUuid();
                CameraInfo2 ci = new CameraInfo2(id, deviceUUID, nickname, deviceId, viewAccount,
                        viewPassword, "", 3,
                        camera_channel, null /* snapshot */);
                devices.add(ci);

                // The listener is registered before connect, so the session result of this
                // connection is delivered here. The three requests all go to AV channel 0 after
                // start opens it.
                camera.registerIOTCListener(this);
                camera.connect(deviceId);
                camera.start(0, viewAccount,
                        viewPassword);
                camera.sendIOCtrl(
                        0,
                        AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ,
                        AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                //获取支持流请求  
                camera.sendIOCtrl(0,
                		AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ,
                        AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                camera.sendIOCtrl(
                        0,
                        AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ,
                        AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq
                                .parseContent());

                camera.status = STATE_LOADING;
                cameras.add(camera);
                // Refreshes the camera gallery now that both lists hold the new device.
                deviceAdapter.notifyDataSetChanged();

                if (cameras.size() == 0) {
                    String msgExit = String.format(
                            getText(R.string.ntfAppRunning).toString(),
                            getText(R.string.app_name).toString());
                } else {
                    String msgExit = String.format(
                            getText(R.string.ntfCameraRunning).toString(),
                            cameras.size());
                }

                refreshView();
                break;
            }
            break;
        case 1:
            switch (resultCode) {
            case RESULT_OK:
                Bundle bundle = intent.getExtras();

                // dev_uuid must be present. A null here would throw on equalsIgnoreCase in the
                // loop below.
                String deviceUUID = bundle.getString("dev_uuid");
                String deviceID = bundle.getString("dev_uid");
                byte[] image_bytes = bundle.getByteArray("snapshot");
                int channel = bundle
                        .getInt("camera_channel");
                Bitmap snapshot = null;
                if (image_bytes != null && image_bytes.length > 0)
                    snapshot = DBOpenHelperTool.getBitmapFromByteArray(image_bytes);

                // Finds the first device whose uuid and uid both match, ignoring case. Its channel
                // is always replaced. Its snapshot is replaced only when non-empty bytes decoded
                // to a bitmap. When nothing matches, no change is made.
                for (int i = 0; i < devices.size(); i++) {
                    if (deviceUUID.equalsIgnoreCase(devices.get(i).uuid)
                            && deviceID
                                    .equalsIgnoreCase(devices.get(i).uid)) {
                        devices.get(i).channel = channel;
                        if (snapshot != null)
                            devices.get(i).snapshot = snapshot;
                        deviceAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                break;
            }
            break;
        
        case 2:
        	switch (resultCode) {
            case RESULT_OK:
                // retflag defaults to false, so the gallery is refreshed only when the editor
                // explicitly reports a change. The nickname is logged, not stored here.
                boolean retflag = intent.getBooleanExtra("retflag", false);

                if (retflag) {
                    String nn = intent.getStringExtra("nickname");
                    deviceAdapter.notifyDataSetChanged();
                    logger.info("nickname=" + nn);
                }
                break;
            }
            break;
        }
	}
	
	@Override
      protected Dialog onCreateDialog(int id) {

          // showContextMenu must have run first. Otherwise contextMenu is still null when
          // DIALOG_ONE is requested.
          switch (id) {
          case DIALOG_ONE:
              return contextMenu.create("");
          default:
              return super.onCreateDialog(id);
          }
      }
	
	public void doNothing() {
	
	}
	final void initCameraGallery() {
        // Keeps the screen on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.cameraGallery = (Gallery) findViewById(R.id.cameralist_gallery);

		// The adapter is created before loadTask is posted. The posted task runs later on
		// iotcHandler, by which time the gallery has its adapter.
		deviceAdapter = new DeviceListAdapter(this);
		iotcHandler.post(loadTask);
        this.cameraGallery.setAdapter(deviceAdapter);
        this.cameraGallery.setOnItemClickListener(clickListener);        
        this.cameraGallery.setOnItemLongClickListener(longClickListener);
        refreshView();
    }

    /**
     * Built from this activity and posted to iotcHandler by initCameraGallery.
     */
    Runnable loadTask = new RefreshRunnable2(this);
	
	private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.getActiveNetworkInfo();

        return true;
    }
	
	/**
	 * Builds and shows at once a warning dialog with a single button, whose click goes to a
	 * NoOpDialogListener.
	 */
	public static void showAlertDialog(Context context, CharSequence title,
            CharSequence msg, CharSequence btnText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(btnText, new NoOpDialogListener()).show();
    }

    /**
     * Reads up to MAX_VISIBLE_ITEMS devices of the current position, in _id order. The LIMIT rides
     * on the orderBy string, giving "_id LIMIT 10". Each row is connected as a new CameraDevice
     * and appended to both static lists. posIds must be loaded and currentPosIndex valid.
     */
    final void loadDevicesFromDb() {

        Cursor c = DBOpenHelper.getDatabase(this)
                .query("device",
                        new String[] { "_id", "dev_nickname", "dev_uid", "dev_name", "dev_pwd",
                                "view_acc", "view_pwd", "event_notification", "camera_channel",
                                "snapshot", "ask_format_sdcard", "serverid" },
                        "posid=?",
                        new String[] { posIds.get(currentPosIndex) } /*selection args*/, 
                        null /* group by */, null /* having */,
                        "_id LIMIT " + MAX_VISIBLE_ITEMS);
        // Existing cameras are dropped after the query but before any row is read, so the lists
        // end up holding only this position's devices.
        disconnectAllCameras();

        while (c.moveToNext()) {
        	
            String uid = c.getString(c.getColumnIndex("dev_uid"));
            System.out.println("uid="+uid);
            long db_id = c.getLong(c.getColumnIndex("_id"));
            int serverId = c.getInt(c.getColumnIndex("serverid"));
            String nickname = c.getString(c
                    .getColumnIndex("dev_nickname"));
            String view_acc = c.getString(c
                    .getColumnIndex("view_acc"));
            String view_pwd = c.getString(c
                    .getColumnIndex("view_pwd"));
            int connState = c.getInt(c
                    .getColumnIndex("event_notification"));
            int camera_channel = c.getInt(c
                    .getColumnIndex("camera_channel"));
            byte[] image_bytes = c.getBlob(c
                    .getColumnIndex("snapshot"));
            int evtNotification = c.getInt(c
                    .getColumnIndex("event_notification"));
            Bitmap snapshot = null;
            // An empty or null blob leaves snapshot null.
            if (image_bytes != null && image_bytes.length > 0)
                snapshot = DBOpenHelperTool.getBitmapFromByteArray(image_bytes);

            CameraDevice camera = new CameraDevice(
            		nickname, uid, view_acc, view_pwd);

            CameraInfo2 ci = new CameraInfo2(db_id, camera.getUuid(), nickname,
                    uid, view_acc, view_pwd, "", connState, camera_channel,
                    snapshot);
            logger.info("database uid="+uid);
            
            // Only the value 1 turns event notification on; any other stored value means off.
            ci.eventNotification = evtNotification == 1;
            ci.serverId = serverId;
            devices.add(ci);
            // A failure while connecting one camera is printed and the loop goes on. The camera is
            // still added with STATE_LOADING, so both lists stay paired.
            try {
                camera.registerIOTCListener(this);
                camera.connect(uid);
                camera.start(0, view_acc,
                        view_pwd);
             // 获取支持流请求  
                camera.sendIOCtrl(0,
                		AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ,
                        AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                camera.sendIOCtrl(
                        0,
                        AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ,
                        AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                camera.sendIOCtrl(
                        0,
                        AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ,
                        AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq
                                .parseContent());
            } catch (Exception e) {
                e.printStackTrace();
            }

            camera.status = STATE_LOADING;
            cameras.add(camera);
        }
        c.close();
        if(cameras!=null)
        	logger.info("size="+cameras.size());
    }

    /** Disconnect from all cameras. */
    private void disconnectAllCameras() {
        // devices is cleared first. Each camera then stops channel 0, disconnects and stops
        // reporting here before cameras is emptied.
        devices.clear();
        logger.info("cameralist.size="+cameras.size());
        for (CameraDevice camera : cameras) {
            camera.stop(0);
            camera.disconnect();
            camera.unregisterIOTCListener(this);
            logger.info("cameralist");
        }
        cameras.clear();
    }
    
    /**
     * The dialog object is created once and reused, but its items are rebuilt on every call. That
     * gives four entries, or five when selectedCamera supports events on channel 0. selectedCamera
     * must be set beforehand.
     */
    final void showContextMenu() {
        Resources res = getResources();
        if( contextMenu == null ){ 
            contextMenu = new ContextMenuDialog( this, DIALOG_ONE);
        }
            
        contextMenu.clear();
        contextMenu.addItem(res, getText(R.string.ctxReconnect),
                R.drawable.ic_reconnect_camera, MENU_RECONNECT);
        contextMenu.addItem(res, getText(R.string.ctxEditCamera),
                R.drawable.ic_edit_camera, MENU_EDIT_CAMERA);

        if (selectedCamera.isEventSupported(0)) {
            contextMenu.addItem(res, getText(R.string.ctxViewEvent),
                    R.drawable.ic_view_event, MENU_VIEW_EVENT);
        }

        contextMenu.addItem(res, getText(R.string.ctxViewSnapshot),
                R.drawable.ic_album, MENU_VIEW_SNAPSHOT);
        contextMenu.addItem(res, getText(R.string.ctxRemoveCamera),
                R.drawable.ic_delete_camera, MENU_REMOVE_CAMERA);

        contextMenu.setItemClickListener(new DeviceMenuListener(this));
    }
    
    final void refreshView() {

    }
    
    /**
     * Maps an event type code to its localized label, returning "" for codes not listed.
     * AVIOCTRL_EVENT_ALL reads "all" for playback and "fulltime recording" otherwise.
     */
    public static final String getEventTypeName(Context context, int type,
			boolean isPlaybackEvent) {
		String ret = "";
		switch (type) {
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_ALL:
			ret = isPlaybackEvent ?
					context.getText(R.string.evttype_all).toString() :
					context.getText(R.string.evttype_fulltime_recording).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_MOTIONDECT:
			ret = context.getText(R.string.evttype_motion_detection).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_VIDEOLOST:
			ret = context.getText(R.string.evttype_video_lost).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_IOALARM:
			ret = context.getText(R.string.evttype_io_alarm).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_MOTIONPASS:
			ret = context.getText(R.string.evttype_motion_pass).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_VIDEORESUME:
			ret = context.getText(R.string.evttype_video_resume).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_IOALARMPASS:
			ret = context.getText(R.string.evttype_io_alarm_pass).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_EXPT_REBOOT:
			ret = context.getText(R.string.evttype_expt_reboot).toString();
			break;
		case AVIOCTRLDEFs.AVIOCTRL_EVENT_SDFAULT:
			ret = context.getText(R.string.evttype_sd_fault).toString();
			break;
		}
		return ret;
	}

@SuppressWarnings("deprecation")
    private void showAppNotification(String text) {
        NotificationManager notificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        try {
            Intent intent = new Intent(this, CamMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification = new Notification(
					R.drawable.nty_app,
					String.format(
							getText(R.string.ntfAppRunning).toString(),
							getText(R.string.app_name).toString()), 0L);

			// FLAG_ONGOING_EVENT keeps the notification listed while the app runs.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notificationMgr.notify(0, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both ids this class posts: 0 for the app notice and 1 for event notices.
     */
    private void cancelNotifications() {
        NotificationManager notificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationMgr.cancel(0);
        notificationMgr.cancel(1);
    }

    @SuppressWarnings("deprecation")
    void showEventNotification(CameraInfo2 ci, int avChannel,
            int eventType, long eventTime) {
        try {
            NotificationManager notificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Bundle bundle = new Bundle();
            bundle.putString("dev_uuid", ci.uuid);
            bundle.putString("dev_uid", ci.uid);
            bundle.putString("dev_nickname", ci.nickname);
            bundle.putInt("camera_channel", avChannel);
            bundle.putString("view_acc", ci.viewAccount);
            bundle.putString("view_pwd", ci.viewPassword);

            Intent intent = new Intent(this, CamMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = null;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getDefault());
            calendar.setTimeInMillis(eventTime);
            calendar.add(Calendar.MONTH, -1);
			Notification.Builder builder = null;
			builder = new Notification.Builder(this);

			builder.setSmallIcon(R.drawable.nty_alert)
					.setTicker(
							String.format(
									getText(R.string.ntfIncomingEvent)
											.toString(), ci.nickname))
					.setWhen(calendar.getTimeInMillis())
					.setContentTitle(
							String.format(
									getText(R.string.ntfIncomingEvent)
											.toString(), ci.nickname))
					.setContentText(
							String.format(
									getText(R.string.ntfLastEventIs)
											.toString(), getEventTypeName(
											this, eventType, false)))
					.setContentIntent(pendingIntent);

			// getNotification is the older name of build, hence the deprecation suppression.
			notification = builder.getNotification();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.flags |= Notification.FLAG_NO_CLEAR;

			// notifyMode 0 uses lights, 1 sound and 2 vibration; any other value uses all three.
			// For example, notifyMode 7 gives DEFAULT_ALL.
			if (ci.notifyMode == 0)
				notification.defaults = Notification.DEFAULT_LIGHTS;
			else if (ci.notifyMode == 1)
				notification.defaults = Notification.DEFAULT_SOUND;
			else if (ci.notifyMode == 2)
				notification.defaults = Notification.DEFAULT_VIBRATE;
			else
				notification.defaults = Notification.DEFAULT_ALL;
            notificationMgr.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示格式化SD卡对话框
     * 
     * @param c
     *            camera
     * @param camera
     *            CameraInfo
     */
    final void showFormatSdCardDialog(final Camera c, final CameraInfo2 camera) {

        AlertDialog alert = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        alert = builder.create();
        alert.setTitle(R.string.dialog_FormatSDCard);
        alert.setIcon(android.R.drawable.ic_menu_more);
        LayoutInflater inflater = alert.getLayoutInflater();
        View content = inflater.inflate(R.layout.format_sdcard, null);
        alert.setView(content);
        final CheckBox cb = (CheckBox) content
                .findViewById(R.id.chbShowTipsFormatSDCard);
        Button btnFormatSDCard = (Button) content
                .findViewById(R.id.btnFormatSDCard);
        Button btnClose = (Button) content.findViewById(R.id.btnClose);

        btnFormatSDCard.setOnClickListener(new FormatConfirmListener(this,c,camera,cb,alert));
        btnClose.setOnClickListener(new SaveCheckListener(this,camera,cb,alert));
        alert.show();
    }
    
	/**
	 * The two-argument constructor keeps references to the caller's lists, so a keyStates.set from
	 * ItemClickListener shows up on the next getView.
	 */
	class GridAdapter extends BaseAdapter{
		private ArrayList<String> names;
		private ArrayList<String> states;
		
		public GridAdapter(){
			
		}
		
		public GridAdapter(ArrayList<String> names ,ArrayList<String> states){
			this.names = names;
			this.states = states;
		}
		
		@Override
		public int getCount() {
			// The count follows names, so states must have at least as many entries.
			return names.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int location) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup group) {
			LayoutInflater inflater = LayoutInflater.from(SmartSwitchActivity.this);
			// A new row is inflated on every call and convertView is ignored, so recycled rows are
			// not reused.
			convertView = inflater.inflate(R.layout.smart_switch_grid_item, null);
			TextView tv = (TextView)convertView.findViewById(R.id.ssg_grid_tv);
			ImageView iv = (ImageView)convertView.findViewById(R.id.ssg_grid_iv);
			iv.setTag(position);
			
			// Only "255" draws the on background; every other value, including "0", draws off.
			if(states.get(position).equals("255"))
				iv.setBackgroundResource(R.drawable.smart_switch_on_bg);
			else
				iv.setBackgroundResource(R.drawable.smart_switch_off_bg);
			
			tv.setText(names.get(position));
			return convertView;
		}
	}
	
	class ButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.smart_switch_top_add_camera:
				// Opens the add screen with request code 0 and the current position id. Its result
				// lands in onActivityResult case 0.
				Intent intent = new Intent(SmartSwitchActivity.this.getApplicationContext(),AddDeviceActivity.class);
				intent.putExtra("flag",true);
				intent.putExtra("posid",posIds.get(currentPosIndex));
				SmartSwitchActivity.this.startActivityForResult(intent, 0);
				break;
			case R.id.smart_switch_back:
				SmartSwitchActivity.this.finish();
				break;
			}
		}
		
	}
	
	class ItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			busy = true;
			// uiHandler is handed to the client, so the reply to this change arrives as a handler
			// message.
			RpcClient client = new RpcClient(webServiceBaseUrl, serviceUrl,changeKeyStateMethod
		    		, webServiceUrl, uiHandler);
			
			// "255" sends value 0 with code 4, and "0" sends 255 with code 5. The local state
			// flips at once, before any reply. Other values send nothing.
			if(keyStates.get(position).equals("255")){
				client.setKeyValue(custId, keyIds.get(position), -1, 0,0,null,4, position);
				keyStates.set(position, "0");
			}
			else if(keyStates.get(position).equals("0")){
				client.setKeyValue(custId, keyIds.get(position), -1, 255, 0, null, 5,position);
				keyStates.set(position, "255");
			}
			
		}
		
	}
	
	/**
	 * Counts rows by devices, but each row also reads cameras at the same index. cameras must be
	 * at least as long as devices.
	 */
	class DeviceListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public DeviceListAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return devices.size();
		}

		public Object getItem(int position) {
			return devices.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DeviceViewHolder holder = null;
			CameraInfo2 camera = SmartSwitchActivity.devices.get(position);
			CameraDevice camera2 = SmartSwitchActivity.cameras.get(position);

			if (camera == null || camera2 == null) {
				return null;
			}

			// A new row builds its holder once and stores it as the tag; a recycled row takes its
			// holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.device_list, null);
				holder = new DeviceViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.info = (TextView) convertView.findViewById(R.id.info);
				holder.status = (TextView) convertView.findViewById(R.id.status);
				holder.eventLayout = (FrameLayout) convertView.findViewById(R.id.eventLayout);
				holder.deviceLayout = (LinearLayout)convertView.findViewById(R.id.device_ll);
				holder.totalCameraText = (TextView)convertView.findViewById(R.id.total_camera_tv);
				convertView.setTag(holder);
			} else {
				holder = (DeviceViewHolder) convertView.getTag();
			}
			if (holder != null) {
				// Layout params are reset on each bind so a row fills the gallery's width.
				holder.deviceLayout.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.WRAP_CONTENT));
				holder.icon.setImageBitmap(camera.snapshot);
				holder.title.setText(camera.nickname);
				holder.info.setText(camera.uid);
				holder.status.setText(camera.status);
				holder.eventLayout.setVisibility(View.INVISIBLE);
				holder.totalCameraText.setVisibility(View.VISIBLE);
				// Shows the 1-based place among all devices; for example position 2 of 5 reads
				// "3/5".
				holder.totalCameraText.setText((position+1)+"/"+devices.size());
			}
			return convertView;
		}

		public final class DeviceViewHolder {
		    public ImageView icon;
		    public TextView title;
		    public TextView info;
		    public TextView status;
		    public FrameLayout eventLayout;
		    public LinearLayout deviceLayout;
		    public TextView totalCameraText;
		}
	}
	
	class ItemSelectedListener implements AdapterView.OnItemSelectedListener{
		
		@Override
		public void onItemSelected(AdapterView<?> adapter, View view, int position,
				long id) {
			// Ignores positions outside posIds, so currentPosIndex stays a valid index.
			if(position<0 || position>=posIds.size()){
				return;
			}
			
			pageIndicator.setSelectedItem(position);  
			firstLoad = true;
			currentPosIndex = position;
			
			// Message 3 asks uiHandler to reload for the new currentPosIndex.
			Message msg = uiHandler.obtainMessage();
			msg.what = 3;
			uiHandler.sendMessage(msg);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
	
	/**
	 * Listener and handler objects each receive this activity, through which they reach its
	 * fields.
	 */
	private AdapterView.OnItemLongClickListener longClickListener = new DeviceLongClickListener2(this);
	
	private AdapterView.OnItemClickListener clickListener = new DeviceItemClickListener3(this);
	
	private Handler postHandler = new HomeDataHandler(this);
	
	/**
	 * Receives every camera callback as a Message. Session result codes, channel result codes and
	 * IOCtrl command codes all arrive as msg.what.
	 */
	Handler iotcHandler = new DeviceConnectHandler(this);

    @Override
    public void receiveFrameData(Camera camera, int sessionChannel, Bitmap bmp) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int sessionChannel,
            long bitRate, int frameRate, int onlineNm, int frameCount,
            int incompleteFrameCount) {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        Bundle bundle = new Bundle();
        // The cast holds because only CameraDevice objects register this listener in this class.
        // The uuid lets the handler find the device in devices.
        bundle.putString("requestDevice", ((CameraDevice) camera).getUuid());

        Message msg = iotcHandler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bundle);
        iotcHandler.sendMessage(msg);
    }

    @Override
    public void receiveChannelInfo(Camera camera, int sessionChannel,
            int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((CameraDevice) camera).getUuid());
        // Adds the channel so the handler knows which AV channel the result is for.
        bundle.putInt("sessionChannel", sessionChannel);
        Message msg = iotcHandler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bundle);
        iotcHandler.sendMessage(msg);
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int sessionChannel,
            int aCmd, byte[] aData) {
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((CameraDevice) camera).getUuid());
        bundle.putInt("sessionChannel", sessionChannel);
        // The raw IOCtrl payload is passed on for the handler to parse according to aCmd.
        bundle.putByteArray("data", aData);

        Message msg = iotcHandler.obtainMessage();
        msg.what = aCmd;
        msg.setData(bundle);
        iotcHandler.sendMessage(msg);
    }
    
    /**
     * Returns null when devices is empty. Otherwise it returns a new list of uids in the same
     * order as devices.
     */
    protected ArrayList<String> getDeviceUids(){
    	ArrayList<String> uids = null;
    	if(devices!=null && devices.size()>0){
    		uids = new ArrayList<String>();
    		for(int i=0; i<devices.size(); i++){
    			uids.add(devices.get(i).uid);
    			logger.info("get uid="+devices.get(i).uid);
    		}
    		return uids;
    	}
    	return uids;
    }
}
