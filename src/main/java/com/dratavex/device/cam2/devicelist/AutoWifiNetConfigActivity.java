/*
 * Takes a scanned camera's serial and verify code from the launching intent and pre-fills the
 * Wi-Fi name from the phone's current connection. The start button runs Wi-Fi configuration and
 * then device adding through EzvizAPI on a worker thread. The outcome is posted back to the main
 * thread through uiHandler. On success the screen broadcasts ADD_DEVICE_SUCCESS_ACTION, posts the
 * serial to AddDeviceUrls.ADD_DEVICE_URL and closes once that request finishes. On failure the
 * button is re-enabled so the user can try again.
 */
package com.dratavex.device.cam2.devicelist;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.cam2.common.AddDeviceUrls;
import com.dratavex.utils.HttpRequestHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;

/**
 * 萤石摄像头配网: puts a scanned camera on the phone's Wi-Fi, adds it to the user's EZVIZ account
 * and tells the server and the camera list.
 */
public class AutoWifiNetConfigActivity extends BaseActivity {
	/**
	 * Intent extra keys read in onCreate. A caller starting this screen must put the serial and
	 * code under these names, or both fields stay null.
	 */
	static final String EXTRA_DEVICE_ID = "com.videogo.EXTRA_DEVICE_ID";
	static final String EXTRA_DEVICE_CODE = "com.videogo.EXTRA_DEVICE_CODE";
	static final String ADD_DEVICE_SUCCESS_ACTION = "com.videogo.action.ADD_DEVICE_SUCCESS_ACTION";

	private String deviceSerial;
	private String verifyCode;
	private EditText ssidEdit;
	private EditText passwordEdit;
	private TextView statusText;
	private Button startButton;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_wifi_net_config);
		initTitleBar();
		showTitleText("添加摄像头");
		deviceSerial = getIntent().getStringExtra(EXTRA_DEVICE_ID);
		verifyCode = getIntent().getStringExtra(EXTRA_DEVICE_CODE);
		((TextView) findView(R.id.wifi_config_serial)).setText(deviceSerial);
		ssidEdit = findView(R.id.wifi_config_ssid);
		passwordEdit = findView(R.id.wifi_config_password);
		statusText = findView(R.id.wifi_config_status);
		startButton = findView(R.id.wifi_config_start);
		startButton.setOnClickListener(this);
		ssidEdit.setText(currentSsid());
	}

	/** The name of the Wi-Fi the phone is on, without quotes; "" when none. */
	private String currentSsid() {
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String ssid = info == null || info.getSSID() == null ? "" : info.getSSID();
		// Android reports a UTF-8 network name wrapped in double quotes, so the quotes are
		// stripped: "Home" in quotes becomes Home. The length check keeps a lone quote character
		// from reaching substring(1, 0).
		return ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1 ? ssid.substring(1, ssid.length() - 1) : ssid;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.wifi_config_start) {
			startConfig();
		}
	}

	private void startConfig() {
		final String ssid = ssidEdit.getText().toString().trim();
		final String password = passwordEdit.getText().toString();
		// The SSID is trimmed but the password is not, since spaces can belong to it. An empty
		// SSID stops here before the button is disabled.
		if (ssid.length() == 0) {
			statusText.setText("请先连接Wi-Fi");
			return;
		}
		// Disabled so a second tap cannot start a parallel run. Only the failure path below
		// re-enables it.
		startButton.setEnabled(false);
		statusText.setText("正在配置网络...");
		new Thread() {
			@Override
			public void run() {
				String error = null;
				try {
					EzvizAPI.getInstance().configWifi(deviceSerial, ssid, password);
					// Runs only when configWifi returned without throwing. A BaseException from
					// either call ends the try and keeps its message as the error.
					EzvizAPI.getInstance().addDevice(deviceSerial, verifyCode);
				} catch (BaseException e) {
					error = e.getMessage();
				}
				final String failure = error;
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							onDeviceAdded();
						} else {
							startButton.setEnabled(true);
							statusText.setText("添加失败：" + failure);
						}
					}
				});
			}
		}.start();
	}

	private void onDeviceAdded() {
		statusText.setText("添加成功");
		sendBroadcast(new Intent(ADD_DEVICE_SUCCESS_ACTION));
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", String.valueOf(userInfo.getMid()));
		params.put("conf_id", "1");
		params.put("devices_id", deviceSerial);
		// finish() sits in onFinish, which the handler runs after both success and failure, so the
		// screen closes whatever the server answers.
		HttpRequestHelper.postRequestWithParams(this, AddDeviceUrls.ADD_DEVICE_URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				finish();
			}
		});
	}
}
