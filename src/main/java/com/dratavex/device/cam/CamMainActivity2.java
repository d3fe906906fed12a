/*
 * Runs a home screen of entry tiles and swaps it with one of two lists: IP cameras read from the
 * local "device" table and smart-switch accounts read from the "smartswitch" table. Cameras live
 * in two static lists kept in step by index. cameraInfos holds the display data and cameraDevices
 * holds the connected devices, and CameraAdapter pairs them by position. Each camera registers
 * this activity as its IOTC listener, and the session, channel and IO-control callbacks are
 * repackaged as Messages for messageHandler. Results from the add, snapshot, edit and switch
 * screens come back through onActivityResult, which updates the lists and picks which layout is
 * visible.
 */
package com.dratavex.device.cam;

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
import android.view.KeyEvent;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.SmartSwitchUserData;
import com.dratavex.utils.BitmapCache;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements IRegisterIOTCListener so that every CameraDevice it connects reports back here; frame
 * callbacks are ignored and the others are forwarded as Messages.
 */
public class CamMainActivity2 extends BaseActivity implements IRegisterIOTCListener {

	//摄像头，智能家居列表及父布局
	private LinearLayout switchLayout, cameraLayout;
	Logger2 logger = LoggerFactory.getDefaultLogger();
	/**
	 * Request code for the web page opened from the ll_shouji tile. onActivityResult has no branch
	 * for 5, so a result with data only hides the guidance layout and both footer rows, and a
	 * result without data shows the guidance layout.
	 */
	private static final int REQUEST_COMMON_WEB = 5;

	/**
	 * Holds the home title. The back key and the title-bar back button compare the current title
	 * text against it to choose between returning to the guidance layout and finishing.
	 */
	private String titleExtra;
	private String launchFlag;
	/* Menu ID definition */
	private static final int MENU_RECONNECT = 1;	//重新连接
	/**
	 * Item ids passed to ContextMenuDialog.addItem: showCameraMenu uses 1 to 5 and showSwitchMenu
	 * uses 6 and 7.
	 */
	private static final int MENU_EDIT = 2;			//摄像头设置
	private static final int MENU_VIEW_EVENT = 3;	//查看事件
	private static final int MENU_VIEW_SNAPSHOT = 4;//查看截图
	private static final int MENU_REMOVE = 5; 		//移除摄像头
	private static final int MENU_EDIT_ACCOUNT = 6;	//修改账号信息
	private static final int MENU_DELETE_ACCOUNT = 7;	//删除账号信息
	/**
	 * Caps the camera query in loadCameras (LIMIT 10) and the add-camera row check in
	 * updateAddCameraRow.
	 */
	public static final int MAX_CAMERAS = 10;
	/* Activity Request ID definition */
	private static final int REQUEST_ADD_CAMERA = 0;
	/**
	 * Request codes for startActivityForResult. When a result arrives with no data,
	 * REQUEST_ADD_CAMERA (0) and REQUEST_ADD_SWITCH (4) also decide which list, if any, is shown.
	 */
	private static final int REQUEST_CAMERA_SNAPSHOT = 1;
	private static final int REQUEST_CAMERA_EDIT = 2;
	private static final int REQUEST_CAMERA_EVENT = 3;
	private static final int REQUEST_ADD_SWITCH = 4;
	
	
	/** 摄像头要用到的- */
	public static List<CameraDevice> cameraDevices = new ArrayList<CameraDevice>();//摄像头列表   
    /**
     * Only this list is wrapped as synchronized, and only individual calls are locked. Loops over
     * it (CameraAdapter, the snapshot lookup, getCameraUids) are not atomic as a whole.
     */
    public static List<CameraInfo2> cameraInfos = Collections.synchronizedList(new ArrayList<CameraInfo2>());//摄像头信息列表
    /** 智能家居要用到的 */
    public static List<SmartSwitchUserData> switchUsers = new ArrayList<>();
    
    /**
     * The tile layout is shown whenever neither device list is visible, and the back handling
     * returns to it.
     */
    private LinearLayout smartGuidanceLayout;
    private TextView titleView;
    private  ImageButton rightButton;
    private ScrollView cameraScrollView;
    ImageView cameraBackground;
    
    ListView cameraListView;
    /**
     * Public so other classes can refresh the switch list after switchUsers changes.
     */
    public SwitchAdapter switchAdapter;	//智能家居的适配器
    CameraAdapter cameraAdapter;
    private ListView switchListView;
    private LinearLayout addSmartSwitchLayout, addCameraLayout;
    /**
     * Footer rows inflated once in initViews, each attached to its own list. onActivityResult and
     * the tile clicks toggle both so that only the active list's add row is visible.
     */
    private View addDeviceRow, addSwitchRow;
    
    /**
     * Also serves as the dialog id; onCreateDialog maps it to cameraMenu.
     */
    final private int CAMERA_MENU_TYPE = 1;	//摄像头菜单类型
    ContextMenuDialog cameraMenu = null;
    /**
     * showSwitchMenu builds and shows its dialog directly, so this type never passes through
     * onCreateDialog.
     */
    final private int SWITCH_MENU_TYPE = 2;	//智能家居菜单类型
    SmartSwitchUserData selectedSwitch = null;	//当前选择的智能家居账户
    CameraInfo2 selectedCameraInfo = null;		//当前选择的摄像头信息
    /**
     * showCameraMenu reads isEventSupported from this device, so it must be non-null before that
     * method runs.
     */
    CameraDevice selectedCameraDevice = null;	//当前选择的摄像头对象
    
    /**
     * Supplies the display width used by setViewHeightByRatio and the login URL used by the
     * ll_shouji tile.
     */
    UserPreferences appSettings;				//应用内的偏好设置
    BitmapCache imageLoader = null;				//图片加载器
    
    /**
     * Extras may be missing; any exception while reading them is swallowed, leaving titleExtra and
     * launchFlag null. initViews then falls back to the default title.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
        titleExtra = this.getIntent().getStringExtra("title");
        this.launchFlag = this.getIntent().getStringExtra("flag");
        }catch(Exception exp){
        	// 忽略取参数时的异常
        }
        // Both singletons must exist before initViews, which calls setViewHeightByRatio
        // (appSettings) and loadBitmapOnce (imageLoader).
        appSettings = UserPreferences.getInstance(this);
        imageLoader = BitmapCache.getInstance(this);
        
        logger.info("CamMainActivity 0");

        // Runs before initViews and before this class creates any CameraDevice.
        CameraDevice.init();
        logger.info("CamMainActivity 0");
        
        // In the else branch only the no-network layout is set and initViews is skipped, so
        // titleView and the other view fields stay null.
        if(this.isNetworkAvailable()){
        	initViews();
        }else{
        	// Same window flags as initViews, so the screen also stays on with the no-network
        	// layout.
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    		setContentView(R.layout.no_network_connection);
    		Button button = (Button)findViewById(R.id.btnRetry);
    		button.setOnClickListener(new ConditionalActionClickListener(this));
        }
        logger.info("CamMainActivity 0");
    }
  
    @Override
    protected void onResume() {
    	Logger2.debugLog("---------------------->onResume()");
        super.onResume();
        
		// Every resume queues refreshTask on messageHandler; the work it does belongs to
		// RefreshListRunnable, which was built with this activity.
		messageHandler.post(refreshTask);
    }
    
    @Override
    protected void onDestroy() {
         Logger2.debugLog("---------------------->onDestroy()");
         // Only detaches this activity as a listener. Unlike disconnectCameras, it does not stop
         // or disconnect the cameras, and they stay in the static list.
         for (CameraDevice camera : cameraDevices) {
        	 camera.unregisterIOTCListener(this);
         }
         super.onDestroy();
         Logger2.debugLog("CamMainActivity Destroy...");
    }
    
    @Override
    protected void onStart() {
        Logger2.debugLog("---------------------->OnStart()");
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        Logger2.debugLog("---------------------->onStop()");
        super.onStop();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
		
        // Reads the orientation from the current resources rather than from newConfig, and only
        // logs it.
        Configuration mConfiguration = getResources().getConfiguration();

    	if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		System.out.println("ORIENTATION_LANDSCAPE");
    		
    	}else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
    		System.out.println("ORIENTATION_PORTRAIT");
    		
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// StartActivity result
    	super.onActivityResult(requestCode, resultCode, data);
    	Logger2.debugLog("---------------------->onActivityResult()" + requestCode + "   " + resultCode + " " + data);
    	
    	// A result without data only sets visibility. For example, backing out of
    	// AddDeviceActivity with two cameras already listed shows the camera list, while doing so
    	// with no cameras falls to the last branch and shows the guidance tiles.
    	if(data == null){
    		if(requestCode == REQUEST_ADD_CAMERA && cameraDevices.size() > 0){	//添加摄像头返回
    			titleView.setText("智能监控");
    			smartGuidanceLayout.setVisibility(View.GONE);
    			addSwitchRow.setVisibility(View.GONE);
    			addDeviceRow.setVisibility(View.VISIBLE);
    			cameraLayout.setVisibility(View.VISIBLE);
    			switchLayout.setVisibility(View.GONE);
    		}else if(requestCode == REQUEST_ADD_SWITCH && switchUsers.size() > 0){	//添加智能家居返回
    			titleView.setText("智能家居");
    			smartGuidanceLayout.setVisibility(View.GONE);
    			addSwitchRow.setVisibility(View.VISIBLE);
    			addDeviceRow.setVisibility(View.GONE);
    			switchLayout.setVisibility(View.VISIBLE);
    			cameraLayout.setVisibility(View.GONE);
    		}else{
    			smartGuidanceLayout.setVisibility(View.VISIBLE);
    			switchLayout.setVisibility(View.GONE);
    			cameraLayout.setVisibility(View.GONE);
    			cameraScrollView.setVisibility(View.GONE);
				cameraBackground.setVisibility(View.GONE);
    		}
    		return;
    	}else{
    		// Any result with data first hides the guidance layout and both footer rows. A request
    		// code with no branch below, such as REQUEST_COMMON_WEB, leaves the screen in that
    		// state.
    		smartGuidanceLayout.setVisibility(View.GONE);
			addSwitchRow.setVisibility(View.GONE);
			addDeviceRow.setVisibility(View.GONE);
    	}
    	
    	// Each camera-related branch restores the camera list view before it reads the extras, so
    	// the list shows even when resultCode is not RESULT_OK.
    	if(requestCode == REQUEST_ADD_CAMERA){	//添加摄像头返回
			titleView.setText("智能监控");
			smartGuidanceLayout.setVisibility(View.GONE);
			addSwitchRow.setVisibility(View.GONE);
			addDeviceRow.setVisibility(View.VISIBLE);
			cameraLayout.setVisibility(View.VISIBLE);
			switchLayout.setVisibility(View.GONE);
    	
    	if(appSettings != null){
    		switch (resultCode) {
	    		case RESULT_OK: {
	    			// Expects the extras db_id, dev_nickname, dev_uid, view_acc, view_pwd and
	    			// camera_channel from the add screen.
	    			Bundle bundle = data.getExtras();
	    			long dbId = bundle.getLong("db_id");
	    			String nickName = bundle.getString("dev_nickname");
	    			String uid = bundle.getString("dev_uid");
	    			String camAcc = bundle.getString("view_acc");
	    			String camPwd = bundle.getString("view_pwd");
	    			int camChannel = bundle.getInt("camera_channel");
	    			CameraDevice camera = new CameraDevice(nickName, uid, camAcc, camPwd);
					// The new info and device are appended to cameraInfos and cameraDevices in the
					// same pass, which keeps the index pairing that CameraAdapter.getView relies
					// on.
					CameraInfo2 cameraInfo = new CameraInfo2(dbId, camera.getUuid(), nickName, uid,
						camAcc, camPwd, "", 3, camChannel, null);
					cameraInfos.add(cameraInfo);
					// The listener is registered before connect and start, the same order
					// loadCameras uses, and the three info requests go out on channel 0.
					camera.registerIOTCListener(this);
					camera.connect(uid);
					camera.start(0, camAcc, camPwd);
					camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, 
						AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
					camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, 
						AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
					camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ, 
						AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
					camera.status = 1;
					cameraDevices.add(camera);
					// Notifies the adapter only after both lists have grown, so getView never
					// finds an info row without its device.
					cameraAdapter.notifyDataSetChanged();
					if(cameraDevices.size() == 0){
						String ntfText = String.format(getText(R.string.ntfAppRunning).toString(), getText(R.string.app_name).toString());
					} else{
						String ntfText = String.format(getText(R.string.ntfCameraRunning).toString(), cameraDevices.size());
					}
					// Re-checks the MAX_CAMERAS cap against the new count.
					updateAddCameraRow();
				break;
	    		}
    		}
    	}
    	}else if(requestCode == REQUEST_CAMERA_SNAPSHOT){
			titleView.setText("智能监控");
			smartGuidanceLayout.setVisibility(View.GONE);
			addSwitchRow.setVisibility(View.GONE);
			addDeviceRow.setVisibility(View.VISIBLE);
			cameraLayout.setVisibility(View.VISIBLE);
			switchLayout.setVisibility(View.GONE);
    		switch (resultCode) {
	    		case RESULT_OK: {
	    			Bundle bundle = data.getExtras();
	    			String uuid = bundle.getString("dev_uuid");
	    			String uid = bundle.getString("dev_uid");
	    			byte[] bytes = bundle.getByteArray("snapshot");
	    			int camChannel = bundle.getInt("camera_channel");
	    			Bitmap bitmap = null;
	    			if (bytes != null && bytes.length > 0) {
	    				bitmap = DBOpenHelperTool.getBitmapFromByteArray(bytes);
	    			}
	    			// Matches a row on both uuid and uid, ignoring case, and updates only the
	    			// first match. Null or empty snapshot bytes leave the existing image in place,
	    			// but the channel is always overwritten.
	    			for(int i = 0; i < cameraInfos.size(); i++){
	    				if(uuid.equalsIgnoreCase(cameraInfos.get(i).uuid)
	    					&& uid.equalsIgnoreCase(cameraInfos.get(i).uid)){
	    					cameraInfos.get(i).channel= camChannel;
	    					if(bitmap != null){
	    						cameraInfos.get(i).snapshot = bitmap;
	    					}
	    					cameraAdapter.notifyDataSetChanged();
	    					break;
	    				}
	    			}
	    			break;
    			}
	    	}
    		
    	}else if(requestCode == REQUEST_CAMERA_EDIT){
			titleView.setText("智能监控");
			smartGuidanceLayout.setVisibility(View.GONE);
			addSwitchRow.setVisibility(View.GONE);
			addDeviceRow.setVisibility(View.VISIBLE);
			cameraLayout.setVisibility(View.VISIBLE);
			switchLayout.setVisibility(View.GONE);
    		switch (resultCode) {
	    		case RESULT_OK: {
	    			// The list refreshes only when retflag is true. The returned nickname is only
	    			// logged, and the row text comes from info.nickname.
	    			boolean retFlag = data.getBooleanExtra("retflag", false);
	    			if(retFlag){
	    				String nickName = data.getStringExtra("nickname");
	        			cameraAdapter.notifyDataSetChanged();
	        			logger.info("nickname="+nickName);
	    			}
	    			break;
	    		}
    		}
    	}else if(requestCode == REQUEST_CAMERA_EVENT){
    		// 查看事件返回时不做处理
    	}else if(requestCode == REQUEST_ADD_SWITCH){	//添加智能家居返回
    		titleView.setText("智能家居");
			smartGuidanceLayout.setVisibility(View.GONE);
			addSwitchRow.setVisibility(View.VISIBLE);
			addDeviceRow.setVisibility(View.GONE);
			switchLayout.setVisibility(View.VISIBLE);
			cameraLayout.setVisibility(View.GONE);
			//智能家居添加后重新加载列表，刷新UI
			if(resultCode == RESULT_OK){
				this.loadSwitches();
				switchAdapter.notifyDataSetChanged();
			}
    	}
    	
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		// cameraMenu must already be built by showCameraMenu when this id is requested; otherwise
		// cameraMenu is null here.
		if (id == CAMERA_MENU_TYPE) {
			return cameraMenu.create("");
		} else {
			return super.onCreateDialog(id);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Returning true marks the back key as handled, so the default finish happens only through
		// the explicit finish calls below.
		boolean isOnKeyDown = true;
		
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:	//返回事件
		
				
			// When the title differs from the home title (a list is open), back returns to the
			// guidance tiles. When it equals the home title, the activity finishes.
			if(!titleView.getText().toString().equals(titleExtra)){
				titleView.setText(titleExtra);
				smartGuidanceLayout.setVisibility(View.VISIBLE);
				switchLayout.setVisibility(View.GONE);
    			cameraLayout.setVisibility(View.GONE);
    			cameraScrollView.setVisibility(View.GONE);
    			cameraBackground.setVisibility(View.GONE);
			}else if(titleView.getText().toString().equals(titleExtra)){
				finish();
			}else {
				titleView.setText("智慧生活");
				finish();
			}
			break;
	
			default:
				// Other keys are reported as unhandled so that normal key processing continues.
				isOnKeyDown = false;
				break;
		}
		return isOnKeyDown;
	}
	
    final void initViews() {
    	// Keeps the screen on for as long as this window is shown.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	//保持屏幕常亮
		setContentView(R.layout.cam_main2);
		
        //返回主界面
        ImageButton backButton = (ImageButton)findViewById(R.id.imageButton_titleBarLeft);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ViewClickListener());
        
		titleView = (TextView)findViewById(R.id.textView_titleBarTitle);
		// A missing or empty title extra is replaced by the default title and stored back into
		// titleExtra, so the later title comparisons have a value to match.
		if(titleExtra == null || "".equals(titleExtra)){
			titleExtra = "智慧生活";
			titleView.setText("智慧生活");
		}else{
			titleView.setText(titleExtra);
		}
		// A SCAN_RESULT extra forwards the scanned text to AddDeviceActivity at once.
		// startActivityForResult returns immediately, so the rest of initViews still binds the
		// views that onActivityResult later needs.
		String qrCodeInfo = this.getIntent().getStringExtra("SCAN_RESULT");
    	if(null != qrCodeInfo){			//二维码扫描结果跳到添加摄像头页面
    		titleExtra = "智慧生活";
    		titleView.setText(titleExtra);
    		Intent intent = new Intent();
    		intent.setClass(CamMainActivity2.this, AddDeviceActivity.class);
    		intent.putExtra("SCAN_RESULT", qrCodeInfo);
    		startActivityForResult(intent, REQUEST_ADD_CAMERA);
		}

		
		smartGuidanceLayout = (LinearLayout)findViewById(R.id.ll_smart_guidance);
		smartGuidanceLayout.setVisibility(View.VISIBLE);
		// All tiles share ViewClickListener, which dispatches on the view id.
		findViewById(R.id.ll_jiankong).setOnClickListener(new ViewClickListener());
		findViewById(R.id.ll_jiaju).setOnClickListener(new ViewClickListener());
		findViewById(R.id.ll_xiaoqu).setOnClickListener(new ViewClickListener());
		findViewById(R.id.ll_jiankang).setOnClickListener(new ViewClickListener());
		findViewById(R.id.ll_shouji).setOnClickListener(new ViewClickListener());
		findViewById(R.id.ll_qiche).setOnClickListener(new ViewClickListener());
		
        //摄像头列表
        cameraLayout = (LinearLayout)findViewById(R.id.cam_ll);
        cameraListView = (ListView)findViewById(R.id.lstCameraList);	//摄像头列表
        
        //智能家居列表
        switchLayout = (LinearLayout)findViewById(R.id.switch_ll);
        switchListView = (ListView)findViewById(R.id.switch_lv);
        
        rightButton = (ImageButton)findViewById(R.id.imageButton_titleBarRight);
    	rightButton.setOnClickListener(new ViewClickListener());
    	
    	cameraScrollView = (ScrollView)findViewById(R.id.cam_scrollview);
    	cameraScrollView.setVisibility(View.GONE);
    	// Height becomes the display width divided by the ratio; for example, a width of 720 and a
    	// ratio of 0.8 give 900.
    	this.setViewHeightByRatio(cameraScrollView, 0.8);
    	cameraBackground = (ImageView)findViewById(R.id.cam_layout);
    	cameraBackground.setVisibility(View.GONE);
    	this.setViewHeightByRatio(cameraBackground, 0.8);
    	// If loadBitmapOnce returns a bitmap immediately it becomes the background. Otherwise both
    	// views stay hidden, and BackgroundImageLoadCallback is handed the later result.
    	Bitmap cameraBitmap = imageLoader.loadBitmapOnce("/Uploads/advert/android600.jpg", new BackgroundImageLoadCallback(this), this, 2);
    	if(cameraBitmap != null){
    		BitmapDrawable drawable = new BitmapDrawable(getResources(),cameraBitmap);
        	cameraBackground.setBackgroundDrawable(drawable);
    	}else{
    		cameraScrollView.setVisibility(View.GONE);
    		cameraBackground.setVisibility(View.GONE);
    	}
    	
    	// Inflated with a null parent because each row is attached to its list later, through
    	// addFooterView.
    	addDeviceRow =  getLayoutInflater().inflate(R.layout.add_device_row, null);
    	addCameraLayout = (LinearLayout)addDeviceRow.findViewById(R.id.add_camera_ll);
    	addCameraLayout.setOnClickListener(new ViewClickListener());
    	
    	addSwitchRow =  getLayoutInflater().inflate(R.layout.add_switch_row, null);
    	addSmartSwitchLayout = (LinearLayout)addSwitchRow.findViewById(R.id.smart_ll);
    	addSmartSwitchLayout.setOnClickListener(new ViewClickListener());
    	
    	cameraAdapter = new CameraAdapter(this);
    	// The footer is added before setAdapter, which older ListView versions require for
    	// footers.
    	cameraListView.addFooterView(addDeviceRow);
    	cameraListView.setAdapter(cameraAdapter);
    	cameraListView.setOnItemClickListener(itemClickListener);
    	cameraListView.setOnItemLongClickListener(itemLongClickListener);
    	
    	// Fills switchUsers before the switch adapter is attached, so the first layout pass
    	// already has the data.
    	this.loadSwitches();

    	switchListView.addFooterView(addSwitchRow);
    	switchAdapter = new SwitchAdapter();
    	switchListView.setAdapter(switchAdapter);

    	// Must come after cameraListView, addCameraLayout and cameraAdapter are set, because it
    	// uses all three.
    	updateAddCameraRow();
    	
    	// Both lists start hidden, and a tile click or an activity result reveals one of them.
    	cameraLayout.setVisibility(View.GONE);
    	switchLayout.setVisibility(View.GONE);
    }
    
    final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.getActiveNetworkInfo();

        return true;
    }

    /**
     * Static helper that shows a one-button alert on any Context, with EmptyDialogClickListener
     * attached to the button.
     */
    public static void showAlertDialog(
			Context ctx, CharSequence title, 
			CharSequence message, CharSequence okText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(title);
		builder.setMessage(message);

		builder.setPositiveButton(okText, new EmptyDialogClickListener()).show();
	}
	
    /**
     * The orderBy argument carries the limit, so at most 10 rows are read in _id order; with 12
     * saved cameras, only the 10 lowest ids load. disconnectCameras runs first and empties both
     * lists, so a reload does not duplicate rows.
     */
    final void loadCameras() {
    	Cursor cursor = DBOpenHelper.getDatabase(this).query("device", 
    			new String[]{"_id", "dev_nickname", "dev_uid", "dev_name", "dev_pwd", 
    					"view_acc", "view_pwd", "event_notification", "camera_channel", "snapshot", "ask_format_sdcard", "serverid"}, 
    					null, null, null, null, "_id LIMIT "+MAX_CAMERAS);
    	this.disconnectCameras();
    	while (cursor.moveToNext()) {
			String uid = cursor.getString(cursor.getColumnIndex("dev_uid"));
			System.out.println("uid="+uid);
			long cameraId = cursor.getLong(cursor.getColumnIndex("_id"));
			int serveridint = cursor.getInt(cursor.getColumnIndex("serverid"));
			String nickName = cursor.getString(cursor.getColumnIndex("dev_nickname"));
			String username = cursor.getString(cursor.getColumnIndex("view_acc"));
			String password = cursor.getString(cursor.getColumnIndex("view_pwd"));
			int event_notification = cursor.getInt(cursor.getColumnIndex("event_notification"));
			int camera_channel = cursor.getInt(cursor.getColumnIndex("camera_channel"));
			// A null or empty blob leaves the bitmap null, so that row shows no snapshot.
			byte[] snapshot = cursor.getBlob(cursor.getColumnIndex("snapshot"));
			int isSendNotificationEmail = cursor.getInt(cursor.getColumnIndex("event_notification"));
			/** 从数据库初始化 */
			Bitmap bitmap = null;
			if (snapshot != null && snapshot.length > 0) {
				bitmap = DBOpenHelperTool.getBitmapFromByteArray(snapshot);
			}
			CameraDevice camera = new CameraDevice(nickName, uid, username, password);
			CameraInfo2 cameraInfo = new CameraInfo2(cameraId, camera.getUuid(), nickName, uid, username, 
					password, "", event_notification, camera_channel, bitmap);
			
			logger.info("database uid="+uid);
			// Only a stored value of 1 enables notification, so 0 or 2 both give false.
			cameraInfo.eventNotification = (isSendNotificationEmail == 1 ? true : false);
			cameraInfo.serverId = serveridint;
			cameraInfos.add(cameraInfo);

					// Failures in connect, start or the IO-control requests are caught for each
					// camera. The device is still added afterwards, so the two lists stay the same
					// length.
					try {
						camera.registerIOTCListener(this);
						camera.connect(uid);
						camera.start(0, username, password);
						
						camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, 
								AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
						camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, 
								AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
						camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ, 
								AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
					} catch (Exception e) {
						e.printStackTrace();
					}
					camera.status = 1;
					cameraDevices.add(camera);
	    }
    	cursor.close();
    }
    
    final void disconnectCameras() {
    	// Clears cameraInfos before walking cameraDevices. For each device it stops channel 0,
    	// disconnects and unregisters, and then empties cameraDevices so both lists end empty.
    	cameraInfos.clear();
    	logger.info("cameralist.size="+cameraDevices.size());
    	for (CameraDevice camera : cameraDevices) {
    		camera.stop(0);
			camera.disconnect();
			camera.unregisterIOTCListener(this);
			logger.info("cameralist");
		}
    	cameraDevices.clear();
    }

    /**
     * Posted to messageHandler from onResume.
     */
    final Runnable refreshTask = new RefreshListRunnable(this);

    //摄像头适配器
    class CameraAdapter extends BaseAdapter {
        final CamMainActivity2 activity = CamMainActivity2.this;

        private LayoutInflater inflater;

        public CameraAdapter(Context context) {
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
            // Uses the position as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	final CameraInfo2 info = cameraInfos.get(position);
        	final CameraDevice camera = cameraDevices.get(position);
            View cv = null;
        	logger.info("position dev="+position);
            // When either list holds null at this position, the method returns a null view.
            if (info == null || camera == null) {
            	return cv;
            }
            CameraViewHolder viewHolder = null;
            // Inflates a row and caches its child views in a tag only when no recycled view is
            // passed in; recycled rows reuse the cached holder.
            if (null == convertView) {
                cv = inflater.inflate(R.layout.device_list, null);
                viewHolder = new CameraViewHolder();
                viewHolder.imageView = (ImageView) cv.findViewById(R.id.img);
                viewHolder.titleView = (TextView) cv.findViewById(R.id.title);
                viewHolder.infoView = (TextView) cv.findViewById(R.id.info);
                viewHolder.statusView = (TextView) cv.findViewById(R.id.status);
                viewHolder.eventLayout = (FrameLayout)cv.findViewById(R.id.eventLayout);
                cv.setTag(viewHolder);
            } else {
                cv = convertView;
                viewHolder = (CameraViewHolder) convertView.getTag();
            }
            if (viewHolder != null) {
                viewHolder.imageView.setImageBitmap(info.snapshot);
                viewHolder.titleView.setText(info.nickname);
                viewHolder.infoView.setText(info.uid);
                viewHolder.statusView.setText(info.status);
                // A new listener is attached on every bind, so a recycled row always acts on the
                // info and camera at its current position.
                viewHolder.eventLayout.setOnClickListener(new OpenCamSettingClickListener(this, info, camera));
            }
            return cv;
        }

        public final class CameraViewHolder {
        	public ImageView imageView;
            public TextView titleView;
            public TextView infoView;
            public TextView statusView;
            public FrameLayout eventLayout;
        }
    }
    
    //智能家居适配器
    class SwitchAdapter extends BaseAdapter{
        final CamMainActivity2 activity = CamMainActivity2.this;

		@Override
		public int getCount() {
			return switchUsers.size();
		}

		@Override
		public Object getItem(int position) {
			return switchUsers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			SmartSwitchUserData userData = switchUsers.get(position);
			ViewHolder viewHolder ;
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(CamMainActivity2.this).inflate(R.layout.smart_switch_user_item, null);
				viewHolder.userLayout = (LinearLayout)convertView.findViewById(R.id.ss_user_ll);
				viewHolder.gatewayView = (TextView)convertView.findViewById(R.id.ss_user_gateway);
				viewHolder.nameView = (TextView)convertView.findViewById(R.id.ss_user_name);
				viewHolder.menuLayout = (FrameLayout)convertView.findViewById(R.id.menulayout);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
			// Shows the gateway and the account uid with fixed label prefixes.
			viewHolder.gatewayView.setText("网关："+userData.getSs_gateway());
			viewHolder.nameView.setText("账号："+userData.getSs_uid());
			// The row body and its menu area get separate listeners, each bound to this row's
			// account.
			viewHolder.userLayout.setOnClickListener(new OpenSmartSwitchLoginClickListener(this, userData));
			viewHolder.menuLayout.setOnClickListener(new SelectSmartSwitchClickListener(this, userData));
			return convertView;
		}
    	
		public class ViewHolder{
			LinearLayout userLayout;
			TextView gatewayView;
			TextView nameView;
			FrameLayout menuLayout;
		}
    	
    }
    
    //页面点击事件
    public class ViewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.imageButton_titleBarLeft:
					// With a list open (the title is non-empty and differs from the home title),
					// the button returns to the guidance tiles. Otherwise it finishes, which also
					// happens when the title is empty.
					if (!titleView.getText().toString().equals("")
							&& !titleView.getText().toString().equals(titleExtra)) {
						titleView.setText(titleExtra);
						smartGuidanceLayout.setVisibility(View.VISIBLE);
						switchLayout.setVisibility(View.GONE);
						cameraLayout.setVisibility(View.GONE);
						cameraScrollView.setVisibility(View.GONE);
						cameraBackground.setVisibility(View.GONE);
						break;
					}
					CamMainActivity2.this.finish();
					break;
				case R.id.ll_jiankong:
					// The tile action runs only when ensureLoggedIn returns false.
					if (!LoginUtil.ensureLoggedIn(CamMainActivity2.this)) {
						// If cameras exist, the camera list is shown; with none, the add-camera
						// screen opens instead.
						if (cameraDevices.size() > 0) {
							titleView.setText("智能监控");
							smartGuidanceLayout.setVisibility(View.GONE);
							addSwitchRow.setVisibility(View.GONE);
							addDeviceRow.setVisibility(View.VISIBLE);
							cameraLayout.setVisibility(View.VISIBLE);
							switchLayout.setVisibility(View.GONE);
							break;
						}
						Intent intent = new Intent();
						intent.setClass(CamMainActivity2.this, AddDeviceActivity.class);
						CamMainActivity2.this.startActivityForResult(intent, REQUEST_ADD_CAMERA);
					}
					break;
				case R.id.ll_xiaoqu:
					ToastUtils.showToast(CamMainActivity2.this, "该功能暂未开通");
					break;
				case R.id.ll_shouji:
					if (!LoginUtil.ensureLoggedIn(CamMainActivity2.this)) {
						// Opens the web page at the stored login URL and passes the flag "cam".
						Intent intent = new Intent(CamMainActivity2.this, CommonWebViewActivity.class);
						intent.putExtra("url", appSettings.getLoginUrl());
						intent.putExtra("flag", "cam");
						CamMainActivity2.this.startActivityForResult(intent, REQUEST_COMMON_WEB);
					}
					break;
				case R.id.ll_jiankang:
					ToastUtils.showToast(CamMainActivity2.this, "该功能暂未开通");
					break;
				case R.id.ll_jiaju:
					if (!LoginUtil.ensureLoggedIn(CamMainActivity2.this)) {
						if (switchUsers.size() > 0) {
							titleView.setText("智能家居");
							smartGuidanceLayout.setVisibility(View.GONE);
							addSwitchRow.setVisibility(View.VISIBLE);
							addDeviceRow.setVisibility(View.GONE);
							switchLayout.setVisibility(View.VISIBLE);
							cameraLayout.setVisibility(View.GONE);
							break;
						}
						Intent intent = new Intent(CamMainActivity2.this, SmartSwitchAddActivity.class);
						CamMainActivity2.this.startActivityForResult(intent, REQUEST_ADD_SWITCH);
					}
					break;
				case R.id.ll_qiche:
					ToastUtils.showToast(CamMainActivity2.this, "该功能暂未开通");
					break;
				// The add rows open their add screens directly, without the ensureLoggedIn check
				// used by the tiles.
				case R.id.add_camera_ll: {
					Intent intent = new Intent();
					intent.setClass(CamMainActivity2.this, AddDeviceActivity.class);
					CamMainActivity2.this.startActivityForResult(intent, REQUEST_ADD_CAMERA);
					break;
				}
				case R.id.smart_ll: {
					Intent intent = new Intent(CamMainActivity2.this, SmartSwitchAddActivity.class);
					CamMainActivity2.this.startActivityForResult(intent, REQUEST_ADD_SWITCH);
					break;
				}
				default:
					break;
			}
		}
    }
    
    //获得事件类型
    final static public String getEventTypeName(Context context, int eventType, boolean longText) {
		String ssEventName = "";  		
		switch(eventType){
			case 0:
				ssEventName = longText ? context.getText(R.string.evttype_all).toString() : context.getText(R.string.evttype_fulltime_recording).toString();
				break;
			case 1:
				ssEventName = context.getText(R.string.evttype_motion_detection).toString();
				break;
			case 2:
				ssEventName = context.getText(R.string.evttype_video_lost).toString();
				break;
			case 3:
				ssEventName = context.getText(R.string.evttype_io_alarm).toString();
				break;
			case 4:
				ssEventName = context.getText(R.string.evttype_motion_pass).toString();
				break;
			case 5:
				ssEventName = context.getText(R.string.evttype_video_resume).toString();
				break;
			case 6:
				ssEventName = context.getText(R.string.evttype_io_alarm_pass).toString();
				break;
			case 16:
				ssEventName = context.getText(R.string.evttype_expt_reboot).toString();
				break;
			case 17:
				ssEventName = context.getText(R.string.evttype_sd_fault).toString();
				break;
		}
		return ssEventName;
	}
    
    //摄像机列表长按
    private AdapterView.OnItemLongClickListener itemLongClickListener = new DeviceLongClickListener(this);
    
    //摄像机列表点击
    private AdapterView.OnItemClickListener itemClickListener = new DeviceItemClickListener(this);
    
    //初始化摄像机菜单
    final void showCameraMenu() {
    	Resources rs = this.getResources();
    	if (cameraMenu == null) {
    		cameraMenu = new ContextMenuDialog(this, CAMERA_MENU_TYPE);
    	}
    	cameraMenu.clear();
    	cameraMenu.addItem(rs, this.getText(R.string.ctxReconnect), R.drawable.ic_reconnect_camera, MENU_RECONNECT);
    	cameraMenu.addItem(rs, this.getText(R.string.ctxEditCamera), R.drawable.ic_edit_camera, MENU_EDIT);
    	
    	if (selectedCameraDevice.isEventSupported(0)) {
    		cameraMenu.addItem(rs, this.getText(R.string.ctxViewEvent), R.drawable.ic_view_event, MENU_VIEW_EVENT);
    	}
    	
    	cameraMenu.addItem(rs, this.getText(R.string.ctxViewSnapshot), R.drawable.ic_album, MENU_VIEW_SNAPSHOT);
    	cameraMenu.addItem(rs, this.getText(R.string.ctxRemoveCamera), R.drawable.ic_delete_camera, MENU_REMOVE);
    	
    	cameraMenu.setItemClickListener(new DeviceMenuClickListener2(this));
	}
    
    //监控页添加摄像机按钮
    final void updateAddCameraRow() {
        int count = cameraDevices.size();
        if (count < MAX_CAMERAS) {
        	int nHeaderView = cameraListView.getFooterViewsCount();
        	if (nHeaderView == 0) {
        		addCameraLayout.setVisibility(View.VISIBLE);
        		cameraAdapter.notifyDataSetChanged();
        	}
        } else {
        	int nHeaderView = cameraListView.getFooterViewsCount();
        	if (nHeaderView > 0) {
        		addCameraLayout.setVisibility(View.GONE);
        		cameraAdapter.notifyDataSetChanged();
        	}
        }
    }
    
    //实现IRegisterIOTCListener，接收摄像头的各种事件并转发给消息处理器
    @Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate,
			int frameRate, int onlineNum, int frameCount, int incompleteFrameCount) {
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		// Sends the session result code as Message.what, with the camera's uuid under
		// requestDevice. The cast requires every registered camera to be a CameraDevice, which
		// holds for the cameras this class creates.
		Bundle bundle = new Bundle();
		String uid = ((CameraDevice) camera).getUuid();
		bundle.putString("requestDevice", uid);
			
		Message message = messageHandler.obtainMessage();
		message.what = resultCode;
		message.setData(bundle);
		messageHandler.sendMessage(message);
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
		// Same as the session callback, plus the AV channel under sessionChannel.
		Bundle bundle = new Bundle();
		String uid = ((CameraDevice) camera).getUuid();
		bundle.putString("requestDevice", uid);
		bundle.putInt("sessionChannel", avChannel);

		Message message = messageHandler.obtainMessage();
		message.what = resultCode;
		message.setData(bundle);
		messageHandler.sendMessage(message);
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
		// The IO-control type becomes Message.what and the raw payload goes under data, so the
		// handler must tell these values apart from the session and channel result codes.
		Bundle bundle = new Bundle();
		String uid = ((CameraDevice) camera).getUuid();
		bundle.putString("requestDevice", uid);
		bundle.putInt("sessionChannel", avChannel);
		bundle.putByteArray("data", data);
		
		Message message = messageHandler.obtainMessage();
		message.what = avIOCtrlMsgType;
		message.setData(bundle);
		messageHandler.sendMessage(message);
	}
	
	final private Handler uiHandler = new DeviceListHandler(this);
	/**
	 * Receives every forwarded camera callback and the refresh task posted from onResume.
	 */
	final Handler messageHandler = new DeviceStatusHandler(this);
	
    //显示摄像头事件通知
    void showNotification(CameraInfo2 cameraInfo, int snapshottmptmp, int eventType, long eventTime) {
		try{
			String svc = Context.NOTIFICATION_SERVICE;
			NotificationManager notificationManager = (NotificationManager)getSystemService(svc);
			
			Bundle bundle = new Bundle();
			bundle.putString("dev_uuid", cameraInfo.uuid);
			bundle.putString("dev_uid", cameraInfo.uid);
			bundle.putString("dev_nickname", cameraInfo.nickname);
			bundle.putInt("camera_channel", snapshottmptmp);
			bundle.putString("view_acc", cameraInfo.viewAccount);
			bundle.putString("view_pwd", cameraInfo.viewPassword);
			
			Intent intent = new Intent(this, CamMainActivity2.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtras(bundle);
			PendingIntent contentIntent= PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		 	
			Calendar cal = Calendar.getInstance();
			cal.setTimeZone(TimeZone.getDefault());
			
			cal.setTimeInMillis(eventTime);
			cal.add(Calendar.MONTH, -1);
			
			Notification.Builder builder = new Notification.Builder(this);
			 builder.setSmallIcon(R.drawable.nty_alert)
								 .setTicker(
										 String.format(getText(R.string.ntfIncomingEvent).toString(), cameraInfo.nickname))
								 //显示时间
								 .setWhen(cal.getTimeInMillis())//设置事件发生的时间
								 .setContentTitle(String.format(getText(R.string.ntfIncomingEvent).toString(), cameraInfo.nickname))
								 .setContentText(String.format(getText(R.string.ntfLastEventIs).toString(), getEventTypeName(this, eventType, false)))
								 .setContentIntent(contentIntent);
		 	
			Notification notification = builder.getNotification();
			
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.flags |= Notification.FLAG_NO_CLEAR;
			
			// notifyMode 0 gives lights, 1 gives sound, 2 gives vibration, and any other value
			// gives all defaults.
			if(cameraInfo.notifyMode== 0){
				notification.defaults = Notification.DEFAULT_LIGHTS;
			}else if(cameraInfo.notifyMode == 1){
				notification.defaults = Notification.DEFAULT_SOUND;
			}else if(cameraInfo.notifyMode == 2){
				notification.defaults = Notification.DEFAULT_VIBRATE;
			}else{
				notification.defaults = Notification.DEFAULT_ALL;
			}
			// A fixed id of 1 means each new event notification replaces the previous one. Any
			// failure is only printed.
			notificationManager.notify(1, notification);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inflates the format-SD-card view into an AlertDialog. The format and close buttons each
	 * receive the checkbox and the dialog, so their listeners can read the tip choice and dismiss
	 * the dialog.
	 */
	void showFormatDialog(Camera camera, CameraInfo2 cameraInfo) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(R.string.dialog_FormatSDCard);
        dialog.setIcon(android.R.drawable.ic_menu_more);
        LayoutInflater factory = dialog.getLayoutInflater();
        View formatSDCardDialogView = factory.
        	inflate(R.layout.format_sdcard, null);
        dialog.setView(formatSDCardDialogView);
        
    	CheckBox chbShowTips = (CheckBox)formatSDCardDialogView.
			findViewById(R.id.chbShowTipsFormatSDCard);
    	
    	Button btnFormatSDCard = (Button)formatSDCardDialogView.findViewById(R.id.btnFormatSDCard);
    	Button btnClose = (Button)formatSDCardDialogView.findViewById(R.id.btnClose);

        btnFormatSDCard.setOnClickListener(new FormatStorageClickListener(this, camera, cameraInfo, 
        		chbShowTips, dialog));
        btnClose.setOnClickListener(new SaveSettingClickListener(this, cameraInfo, 
        		chbShowTips, dialog));
        dialog.show();
	}
	

	//返回所有摄像头的UID列表，没有摄像头时返回null
	protected ArrayList<String> getCameraUids() {
		ArrayList<String> uids = null;
		
		if(cameraInfos != null && cameraInfos.size() > 0){
			uids = new ArrayList<String>();
			for(int i = 0; i < cameraInfos.size(); i++){
				uids.add(cameraInfos.get(i).uid);
				logger.info("get uid="+cameraInfos.get(i).uid);
			}
		}
		return uids;
	}
	
	//按屏幕宽度和比例设置控件高度
	private void setViewHeightByRatio(View view, double ratio){
		ViewGroup.LayoutParams lp = view.getLayoutParams();    
    	lp.height = (int)((double)appSettings.getDisplayWidth() / ratio);
        logger.info("CamMainActivity--->"+ "w="+appSettings.getDisplayWidth());
        logger.info("CamMainActivity--->"+ "h="+lp.height);
        view.setLayoutParams(lp);
	}
	/**
	 * Empties switchUsers and then loads every row of the smartswitch table with no limit. The
	 * adapter is not notified here, so callers do that.
	 */
	private void loadSwitches(){
		switchUsers.clear();

		String tableName = "smartswitch";
		
		Cursor cursor = null;
		String[] fields = new String[]{"_id", "ss_uid", "ss_password", "ss_gateway"};
		cursor = DBOpenHelper.getDatabase(this).query(tableName, fields, null, null, null, null, null);
		
		while(cursor.moveToNext()){
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String ss_uid = cursor.getString(cursor.getColumnIndex("ss_uid"));
			String ss_password = cursor.getString(cursor.getColumnIndex("ss_password"));
			String ss_gateway = cursor.getString(cursor.getColumnIndex("ss_gateway"));
			
			SmartSwitchUserData sSwitchUserData = new SmartSwitchUserData();
			sSwitchUserData.setId(id);
			sSwitchUserData.setSs_uid(ss_uid);
			sSwitchUserData.setSs_password(ss_password);
			sSwitchUserData.setSs_gateway(ss_gateway);
			switchUsers.add(sSwitchUserData);
		}
	}
	
	/**
	 * Unlike the camera menu, this builds a new dialog on every call and shows it immediately,
	 * with SmartSwitchMenuClickListener handling item 6 or 7.
	 */
	final void showSwitchMenu() {
    	Resources rs = this.getResources();
    	ContextMenuDialog menu = new ContextMenuDialog(this, SWITCH_MENU_TYPE);
    	menu.clear();
    	
    	menu.addItem(rs, "修改信息", R.drawable.ic_edit_camera, MENU_EDIT_ACCOUNT);
    	menu.addItem(rs, "删除账户", R.drawable.ic_delete_camera, MENU_DELETE_ACCOUNT);
    	
    	menu.setItemClickListener(new SmartSwitchMenuClickListener(this));
    	
    	menu.create("").show();
	}

}
