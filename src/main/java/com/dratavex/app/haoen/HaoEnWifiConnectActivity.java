/*
 * Pairs a device over Wi-Fi. onCreate sets up the ulink library with the phone's Wi-Fi MAC, reads
 * the target device's mac, password and name from the intent, starts the progress animation,
 * records the current SSID and starts a PID scan on handler. configDevice needs barcode to be set.
 * It stops the scan and runs the key configuration through app.ulinkNative, then
 * checkKeyAndConnect and registerDevice post the device to the server. Nonzero native results
 * become dialogs through showErrorDialog. The flag connecting and the shared scanTask connect this
 * screen to WifiDeviceScanTask.
 */
package com.dratavex.app.haoen;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.MessageDialog;
import com.ulink.UlinkClient;
import com.ulink.UlinkNative;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import com.dratavex.entity.UrlData;

public class HaoEnWifiConnectActivity extends BaseActivity {
	/**
	 * This code lies outside the native result codes 0 to 8. showErrorDialog gives it a "not
	 * found" message and is the only place that offers a retry button.
	 */
	public static final int NOT_FOUND_CODE = 1000;

	@Bind(R.id.textView_titleBarTitle)
	TextView textViewTitleBarTitle;

	@Bind(R.id.haoen_connection_progress)
	ImageView haoenConnectionProgress;

	@Bind(R.id.haoen_device_connection_text)
	TextView haoenDeviceConnectionText;

	private String ssid;
	/**
	 * These start as empty strings, so initViews and registerDevice still work when the intent
	 * carries no device extras.
	 */
	private String mac = "";
	private String password = "";
	private String deviceName = "";
	/**
	 * Stays null until configDevice succeeds and fills it in.
	 */
	private String key = null;

	Handler handler;
	String barcode;

	/**
	 * Set to true by startPidScan and set back to false by OnClick_SmntStop.
	 */
	boolean connecting;
	HaoEnWifiConnectActivity instance;
	private UlinkClient ulinkClient;

	int attemptCount = 0;
	public int status = 0;
	private EstateApplication app;
	private AnimationDrawable connectionAnimation;
	private HashMap<String, String> extraParams;

	/**
	 * 显示错误对话框
	 */
	static void showErrorDialog(HaoEnWifiConnectActivity activity, int i) {
		// Lets code that holds an activity reference open the error dialog for a result code.
		activity.showErrorDialog(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_connect_haoen);
		// Binding has to come before initViews, because initViews uses the bound view fields.
		ButterKnife.bind(this);
		instance = this;

		// The order matters: readDeviceExtras comes before initViews so that deviceName can be
		// shown, and initWifi comes before startPidScan because it sets ssid and handler.
		initUlink();
		readDeviceExtras();
		initViews();
		initWifi();
		startPidScan();
	}

	// 用手机WiFi的MAC地址初始化ulink
	private void initUlink() {
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// Builds a 16-character code: four zeros followed by the MAC without colons. For example,
		// aa:bb:cc:dd:ee:ff becomes 0000aabbccddeeff, the same form that registerDevice expects
		// barcode to take.
		String code = "0000" + wm.getConnectionInfo().getMacAddress().replace(":", "");
		UlinkNative.ulinkInit(userInfo.getHaoenAccount(), code);
	}

	private void readDeviceExtras() {
		// Only the mac extra is checked. When it is present, password and device_name are read as
		// well; when it is absent, all three keep their empty defaults.
		if (getIntent().hasExtra("mac")) {
			mac = getIntent().getStringExtra("mac");
			password = getIntent().getStringExtra("password");
			deviceName = getIntent().getStringExtra("device_name");
		}
	}

	private void initWifi() {
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		// When Wi-Fi is off, ssid stays null, and startPidScan then returns without scanning.
		if (wm.isWifiEnabled()) {
			ssid = wm.getConnectionInfo().getSSID();
			// Android reports the SSID in double quotes, so a reported "Home" is stored as Home.
			if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
				ssid = ssid.substring(1, ssid.length() - 1);
			}
		}

		// handler, connecting and ulinkClient are set only here, so startPidScan and
		// OnClick_SmntStop depend on initWifi having run.
		handler = new Handler();
		connecting = false;
		ulinkClient = new UlinkClient();
		app = (EstateApplication) getApplication();
	}

	private void initViews() {
		textViewTitleBarTitle.setText(R.string.haoen_connection_wait_title);
		initLeftButton();
		if (!deviceName.equals("")) {
			haoenDeviceConnectionText.setText(deviceName);
		}
		// The image's drawable must be an AnimationDrawable, otherwise this cast fails.
		connectionAnimation = (AnimationDrawable) haoenConnectionProgress.getDrawable();
		connectionAnimation.start();
	}

	private void startPidScan() {
		// With no SSID nothing is scanned and connecting stays false, but the progress animation
		// keeps running.
		if (ssid == null || ssid.length() == 0)
			return;

		// password comes from the intent, and is the empty string when no extras were given.
		UlinkNative.readPidListInit(ssid, password);

		connecting = true;

		// Posts the scan task to run after one millisecond on this activity's handler.
		handler.postDelayed(scanTask, 1);
	}

	/**
	 * Field initialisers run during construction, before onCreate, so the views are not bound yet
	 * when this and scanTask are created.
	 */
	Handler timeoutHandler = new WifiConnectMessageHandler(this);

	/**
	 * A single instance is created and shared: startPidScan posts it, and OnClick_SmntStop posts
	 * it again.
	 */
	final Runnable scanTask = new WifiDeviceScanTask(this);

	/**
	 * 配置设备
	 */
	final void configDevice() {
		// barcode must be exactly 16 characters, as in 0000 followed by a 12-digit MAC. Any other
		// length ends with a toast and no configuration.
		if (barcode.length() != 16) {
			ToastUtil.showToast(this, "Mac长度必须为16字节");
			return;
		} else {
			// Stops the PID scan and clears connecting before the key configuration starts.
			OnClick_SmntStop(null);

			byte[] KEY = new byte[16];
			int rc = app.ulinkNative.ulinkOnlyKeyConfig(barcode, userInfo.getSecretKey());

			// A result of zero means success here. Any nonzero value goes straight to
			// showErrorDialog, where the values 1 to 8 have their own messages.
			if (rc != 0) {
				showErrorDialog(rc);
				return;
			} else {
				ToastUtil.showToast(this, "配置成功");

				try {
					key = new String(KEY, "GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				checkKeyAndConnect();
			}
		}
	}

	private void checkKeyAndConnect() {
		// Checks barcode again and also requires key to be 16 characters. When key fails the
		// check, only a toast appears and registration does not happen.
		if (barcode.length() != 16) {
			ToastUtil.showToast(this, "Mac长度必须为16字节");
			return;
		} else if (key.length() != 16) {
			ToastUtil.showToast(this, "Key长度必须为16字节");
		} else {

			// Stops the scan again before registration, the same way configDevice does.
			OnClick_SmntStop(null);

			ToastUtil.showToast(this, "连接成功");

			registerDevice();
		}
	}

	/**
	 * 注册设备
	 */
	private void registerDevice() {
		// barcode must equal 0000 followed by the intent's mac, ignoring case. For example, mac
		// AABBCCDDEEFF matches 0000aabbccddeeff. Otherwise a dialog with WifiConnectExitListener
		// appears and nothing is posted.
		if (!("0000" + mac).equalsIgnoreCase(barcode)) {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitleRes(R.string.title_tip);
			dialog.setMessageRes(R.string.haoen_mac_different);
			dialog.setButtons("取消", "确定", new WifiConnectExitListener(this));
			dialog.create().show();
			return;
		}

		JSONObject jsonObject = new JSONObject();
		StringEntity entity = null;
		// If building the body fails, the exception is printed and entity stays null, and that
		// null is still passed to postJsonEntity.
		try {
			jsonObject.put("barcode", barcode);
			jsonObject.put("macAddress", mac);
			jsonObject.put("type", "1");
			jsonObject.put("encryptKey", userInfo.getSecretKey());

			entity = new StringEntity(jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The reply is handled by AddDeviceResponseHandler, and the devices path is the same one
		// that HaoEnVerificationPostDeviceTask uses.
		HttpRequestHelper.postJsonEntity(true, this, UrlData.SERVER_URL + "devices", entity,
				new AddDeviceResponseHandler(this));
	}

	/**
	 * 错误代码弹出对话框
	 */
	void showErrorDialog(int rc) {
		// A code that no case covers leaves this empty, so the dialog shows no message text.
		String errString = "";
		switch (rc) {
		case 0:
			errString = "改设备已经被加密，请长按按钮重置";
			break;
		case 1:
			errString = "无效的devid";
			break;
		case 2:
			errString = "设备不在线";
			break;
		case 3:
			errString = "服务器不在线, 或者广域网络不通";
			break;
		case 4:
			errString = "改设备已经被加密，请长按设备按钮重置";
			break;
		case 5:
			errString = "配置服务器错误, 可能是模块网络不好或者flash写失败";
			break;
		case 6:
			errString = "初始化密钥错误, 可能是模块网络不好";
			break;
		case 7:
			errString = "没有找到设备, 可能是附近没有等待一键配置的设备";
			break;
		case 8:
			errString = "错误的PID";
			break;
		case NOT_FOUND_CODE:
			errString = "未能扫描到此设备，请检查设备是否连接或密码是否正确";
			break;
		}
		MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.setTitleRes(R.string.title_tip);
		messageDialog.setMessage(errString);
		// Only NOT_FOUND_CODE gets two buttons, with the retry listener. Every other code,
		// including 0, gets a single button wired to WifiConnectFinishListener.
		if (rc == NOT_FOUND_CODE) {
			messageDialog.setButtons("取消", "重新尝试", new WifiConnectRetryListener(this));
		} else {
			messageDialog.setButton("确定", new WifiConnectFinishListener(this));
		}
		messageDialog.create().show();
	}

	public void OnClick_SmntStop(View view) {
		// Clears connecting first, then posts scanTask once more, then ends the native PID list
		// read.
		connecting = false;
		handler.post(scanTask);
		UlinkNative.readPidListFinish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Running the stop on destroy ends the native PID reading and queues a final scan task
		// after the screen goes away.
		OnClick_SmntStop(null);
	}

}
