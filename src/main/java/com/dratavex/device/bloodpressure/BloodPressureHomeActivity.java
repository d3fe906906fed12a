/*
 * Runs the screen of a Bluetooth blood-pressure meter. onCreate asks the server for the user's
 * health profile through UserInfoResponseHandler. initMeasurement registers the discovery and GATT
 * receivers once and starts the scan cycle. connectDevice binds BPService, and the service
 * connection then connects to the stored address. Hex frames arriving through
 * ACTION_DATA_AVAILABLE move the gauge while measuring, and a result frame opens a dialog that can
 * upload the reading. The connected flag, kept by the GATT receiver, stops further scanning.
 */
package com.dratavex.device.bloodpressure;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.bloodpressure.entity.BPHomeDataEntity;
import com.dratavex.device.bloodpressure.entity.UserInfoEntity;
import com.dratavex.device.bloodpressure.entity.UserInfoResponseEntity;
import com.dratavex.device.bloodpressure.util.BPProgressView;
import com.dratavex.device.bloodpressure.util.ResultDialog;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;

/**
 * 血压计首页: finds the "Bluetooth BP" meter, shows the pressure while it measures, offers to save
 * the result, and shows the user's latest saved reading.
 */
public class BloodPressureHomeActivity extends BaseActivity {
	/** type of the health devices on the server: 1 the scale, 2 the blood pressure meter. */
	static final String DEVICE_TYPE = "2";
	/**
	 * This is the only message what that makes handleHomeMessage reload the latest reading.
	 */
	private static final int MSG_SAVED = 1;
	/** Frames of the meter: FD FD FB (pressure while measuring) and FD FD FC (result sbp dbp pulse). */
	private static final int FRAME_MEASURING = 0xFB;
	private static final int FRAME_RESULT = 0xFC;

	/**
	 * handler carries the scan runnables. onDestroy clears it and refreshHandler so that nothing
	 * posted runs after the screen is gone.
	 */
	final Handler handler = new Handler();
	final Handler refreshHandler = new BloodPressureHomeRefreshHandler(this);
	final Handler messageHandler = new BloodPressureHomeMessageHandler(this);
	Runnable refreshRunnable = new RefreshRunnable(this);
	int messageWhat;
	int messageArg;
	BluetoothAdapter bluetoothAdapter;
	ImageView headImage;
	TextView nameText;
	LoadingDialog loadingDialog;
	private BPProgressView progressView;
	private TextView sbpText;
	private TextView dbpText;
	private TextView pulseText;
	private BPService bpService;
	private String deviceAddress;
	/**
	 * Set and cleared only by gattReceiver. While it is true, scanDevices and refresh do nothing.
	 */
	private boolean connected;
	/**
	 * Because of this flag, calling initMeasurement more than once registers each receiver only
	 * once. onDestroy unregisters only what was registered, since unregistering a receiver that
	 * was never registered throws IllegalArgumentException.
	 */
	private boolean receiversRegistered;
	private final BroadcastReceiver deviceFoundReceiver = new DeviceFoundReceiver(this);

	private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BPService.ACTION_GATT_CONNECTED.equals(action)) {
				connected = true;
				ToastUtils.showToast(context, "血压计已连接");
			} else if (BPService.ACTION_GATT_DISCONNECTED.equals(action)) {
				connected = false;
				// A disconnection puts the gauge back to zero.
				progressView.setValue(0, 0);
			} else if (BPService.ACTION_DATA_AVAILABLE.equals(action)) {
				onMeterData(intent.getStringExtra(BPService.EXTRA_DATA));
			}
		}
	};

	private final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The binder is BPService's local binder, so the service object is used directly
			// inside this process.
			bpService = ((BPService.LocalBinder) binder).getService();
			// connect runs only if initialize succeeds. deviceAddress was stored by connectDevice
			// before it called bindService.
			if (bpService.initialize()) {
				bpService.connect(deviceAddress);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			bpService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blood_pressure_home);
		initTitleBar();
		showTitleText("血压计");
		headImage = findView(R.id.imageView_head);
		nameText = findView(R.id.textview_name);
		progressView = findView(R.id.my_progress);
		sbpText = findView(R.id.textView_sbp);
		dbpText = findView(R.id.textView_dbp);
		pulseText = findView(R.id.textView_pulse);
		// Sets the gauge's scale maximum to 300; measuring frames set values on this scale.
		progressView.setMaxValues(300f);
		findView(R.id.button_data_center).setOnClickListener(this);
		findView(R.id.button_personal_data).setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
		loadUserInfo();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		refreshHandler.removeCallbacksAndMessages(null);
		if (receiversRegistered) {
			unregisterReceiver(deviceFoundReceiver);
			unregisterReceiver(gattReceiver);
		}
		// bpService is non-null only between onServiceConnected and onServiceDisconnected, so
		// unbindService runs only after the bind has connected.
		if (bpService != null) {
			unbindService(serviceConnection);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_data_center:
			startActivity(new Intent(this, BPDataCenterActivity.class));
			break;
		case R.id.button_personal_data:
			startActivityForResult(new Intent(this, BPPersonalDataActivity.class), 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the personal-data screen. The profile is reloaded whatever result code
		// that screen returns.
		if (requestCode == 1) {
			loadUserInfo();
		}
	}

	/** 读取健康档案: the meter is used only once the profile has height and weight. */
	private void loadUserInfo() {
		loadingDialog.show();
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The profile request carries mid2, the estate id and DEVICE_TYPE.
		params.put("mid", "" + userInfo.getMid2());
		params.put("eid", "" + userInfo.getEstateId());
		params.put("type", DEVICE_TYPE);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_USER_INFO, params, new UserInfoResponseHandler(this));
	}

	void showIncompleteInfoPrompt() {
		new ResultDialog(this).setTitle("提示").setMessage("请先完善个人资料")
				.setTwoButtons("返回", "完善资料", new ChoiceClickListener(this)).build().show();
	}

	/** Starts looking for the meter: now, and again every 10 seconds while none is connected. */
	void initMeasurement() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			ToastUtils.showToast(this, R.string.error_bluetooth_not_supported);
			return;
		}
		if (!receiversRegistered) {
			IntentFilter found = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			found.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			registerReceiver(deviceFoundReceiver, found);
			IntentFilter gatt = new IntentFilter(BPService.ACTION_GATT_CONNECTED);
			gatt.addAction(BPService.ACTION_GATT_DISCONNECTED);
			gatt.addAction(BPService.ACTION_DATA_AVAILABLE);
			CommonUtils.registerPrivateReceiver(this, gattReceiver, gatt);
			receiversRegistered = true;
		}
		// Drops anything already posted to handler before posting a new start, so repeated calls
		// do not stack pending runs.
		handler.removeCallbacksAndMessages(null);
		handler.post(new BloodPressureHomeStartRunnable(this));
	}

	void scanDevices() {
		// Scanning stops here while connected or when there is no adapter. With Bluetooth off, the
		// user is asked to turn it on instead of a scan starting. A discovery that is already
		// running is left alone.
		if (connected || bluetoothAdapter == null) {
			return;
		}
		if (!bluetoothAdapter.isEnabled()) {
			startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
			return;
		}
		if (!bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.startDiscovery();
		}
	}

	/** Called every 10 seconds: looks for the meter again while it is not connected. */
	void refresh(String reason) {
		if (!connected) {
			scanDevices();
		}
	}

	void connectDevice(String address) {
		// The address is stored first. When the service is not yet bound, onServiceConnected reads
		// it after bindService returns.
		deviceAddress = address;
		if (bpService != null) {
			bpService.connect(address);
		} else {
			bindService(new Intent(this, BPService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/** A frame from the meter as hex ("FD FD FC 78 50 48 0D 0A "). */
	private void onMeterData(String hex) {
		if (hex == null) {
			return;
		}
		// Tokens are separated by spaces, and trim drops the trailing space. A frame with fewer
		// than six tokens, or one that does not start with FD FD, is ignored.
		String[] parts = hex.trim().split(" ");
		if (parts.length < 6 || !"FD".equals(parts[0]) || !"FD".equals(parts[1])) {
			return;
		}
		// Integer.parseInt with radix 16 throws NumberFormatException for a token that is not hex.
		int kind = Integer.parseInt(parts[2], 16);
		if (kind == FRAME_MEASURING) {
			// The pressure is two bytes, high then low. For example, tokens 01 2C give 1*256+44 =
			// 300.
			progressView.setValue(Integer.parseInt(parts[3], 16) * 256 + Integer.parseInt(parts[4], 16), 1);
		} else if (kind == FRAME_RESULT) {
			// Each result value is one byte turned into a decimal string; for example, token 64
			// becomes "100".
			String sbp = String.valueOf(Integer.parseInt(parts[3], 16));
			String dbp = String.valueOf(Integer.parseInt(parts[4], 16));
			String pulse = String.valueOf(Integer.parseInt(parts[5], 16));
			// The gauge keeps the systolic value. This call passes 0 as the second argument, while
			// measuring frames pass 1.
			progressView.setValue(Float.parseFloat(sbp), 0);
			new DataCenterDialog(sbp, dbp, pulse).show();
		}
	}

	void handleHomeMessage(int what, int arg) {
		if (what == MSG_SAVED) {
			loadHomeData();
		}
	}

	void refreshHomeData() {
		loadHomeData();
	}

	/** 最新测量结果 */
	void loadHomeData() {
		BloodPressureHomeActivity activity = this;
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userInfo.getMid2());
		// suid comes from the cached profile and is "" when no profile is cached.
		params.put("suid", getSuid(activity));
		params.put("type", DEVICE_TYPE);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_SMART_RESULT, params, new HomeDataResponseHandler(this));
	}

	void setListData(BPHomeDataEntity data) {
		// A null response leaves the values already shown unchanged.
		if (data == null) {
			return;
		}
		sbpText.setText(data.getSbp());
		dbpText.setText(data.getDbp());
		pulseText.setText(data.getPulse());
	}

	/** The measuring user's id on the health server, from the cached profile; "" when none. */
	static String getSuid(Context context) {
		UserInfoResponseEntity response = CacheStore.getInstance(context).getSmartUserInfo();
		UserInfoEntity info = response == null ? null : response.getData();
		return info == null || info.getSuid() == null ? "" : info.getSuid();
	}

	/** 保存测量结果: asks whether to save the reading to the data centre. */
	class DataCenterDialog {
		/**
		 * Each dialog object keeps its own Dialog, so dismissDialog closes the one that object
		 * showed. ConfirmClickListener receives this object and the three values.
		 */
		final BloodPressureHomeActivity activity = BloodPressureHomeActivity.this;
		final String[] measureData;
		private Dialog dialog;

		DataCenterDialog(String sbp, String dbp, String pulse) {
			measureData = new String[] { sbp, dbp, pulse };
		}

		void show() {
			dialog = new ResultDialog(activity).setTitle("测量结果")
					.setMessage("高压 " + measureData[0] + " mmHg").setMessage2("低压 " + measureData[1] + " mmHg")
					.setMessage3("脉搏 " + measureData[2] + " 次/分")
					.setTwoButtons("取消", "保存", new ConfirmClickListener(this, measureData[0], measureData[1], measureData[2]))
					.build();
			dialog.show();
		}

		void dismissDialog() {
			// Does nothing when show has not run yet.
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		/**
		 * The reading is saved under the suid of the cached profile, and MessageResponseHandler
		 * receives the server's answer.
		 */
		void uploadMeasurement(String sbp, String dbp, String pulse) {
			RequestParams params = HttpRequestHelper.getUserParams(activity);
			params.put("type", DEVICE_TYPE);
			params.put("suid", getSuid(activity));
			params.put("sbp", sbp);
			params.put("dbp", dbp);
			params.put("pulse", pulse);
			HttpRequestHelper.postJsonRequestWithParams(activity, UrlData.URL_SAVE_RESULT, params, new MessageResponseHandler(this));
		}
	}
}
