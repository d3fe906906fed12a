/*
 * Shows the user's smart devices in a pull-to-refresh list. A header row at the top of the list
 * shows whether Bluetooth and Wi-Fi are on. On create, refreshData first updates that header and
 * then posts the device-index request, which includes the app's version name.
 * MyIntelligentDeviceResponseHandler receives the answer, and a separate refresh listener handles
 * the pull gesture. In the title bar, "购买" opens purchaseUrl and the right image button opens
 * SmartHomeSettingActivity.
 */
package com.dratavex.app.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ControlCardAdapter;
import com.dratavex.device.cam.CamMainActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

/**
 * 我的设备.
 */
public class MyIntelligentDeviceActivity extends CamMainActivity {
	PullToRefreshListView refreshListView;
	private ListView listView;
	LoadingDialog loadingDialog;
	ControlCardAdapter listAdapter;
	TextView buyButton;
	MyIntelligentDeviceActivity activity = this;
	private TextView bluetoothStateText;
	private TextView wifiStateText;
	/**
	 * Starts empty; the buy button passes whatever value it holds at click time to
	 * ApplyHelper.openUrl.
	 */
	String purchaseUrl = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		refreshData();
	}

	private void initViews() {
		initLeftButton();
		// This title is always replaced right after, by the intent's module_title_key extra when
		// present or by the intelligent-steward string otherwise.
		showTitleRes(R.string.my_device);
		if (this.getIntent().hasExtra("module_title_key")) {
			String titleStr = this.getIntent().getStringExtra("module_title_key");
			showTitleText(titleStr);
		} else {
			showTitleRes(R.string.title_intelligent_steward);
		}
		buyButton = (TextView) findView(R.id.textView_titleBarRight);
		buyButton.setText("购买");
		buyButton.setTextColor(getResources().getColor(R.color.common_red));
		buyButton.setOnClickListener(this);
		// The header is inflated with no parent, so its state views are found through findViewIn
		// on the header rather than through the activity's layout.
		View packageView=LayoutInflater.from(this).inflate(R.layout.activity_myintelligent_device_header, null);
		bluetoothStateText = (TextView) findViewIn(packageView, R.id.textView_btState);
		wifiStateText = (TextView) findViewIn(packageView, R.id.textView_wifiState);
		refreshListView = (PullToRefreshListView) findView(R.id.refreshListView_myintelligentdevice);
		refreshListView.setPullToRefreshOverScrollEnabled(false);
		setupRefresh();
		listView = refreshListView.getRefreshableView();
		listView.addHeaderView(packageView);
		// The adapter starts with null data and is set only once; the header must be added before
		// setAdapter, which is why addHeaderView comes first.
		if (listAdapter == null) {
			listAdapter = new ControlCardAdapter(this, null);
			listView.setAdapter(listAdapter);
		}
	}

	private void refreshData() {
		// The connection labels are set before the request goes out, so the header is filled even
		// if the network call fails.
		refreshConnectionState();//刷新 蓝牙和Wifi状态
		loadDeviceIndex(true);//获取数据
	}

	private static String getAppVersion(Context context) {
		String version = "";

		try {
			// Returns "" when the context or its PackageManager is null, or when the package
			// lookup throws NameNotFoundException; otherwise it returns the manifest's
			// versionName.
			if (context == null) {
				return version;
			}
			PackageManager manager = context.getPackageManager();
			if (manager == null) {
				return version;
			}
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	void loadDeviceIndex(boolean showLoading) {
		// Sends eid, mid, userid, the version name and phonetype "android"; showLoading is passed
		// on to the response handler.
		RequestParams params= HttpRequestHelper.getUserParams(activity);
		params.put("eid", ""+userInfo.getEid());
		params.put("mid", ""+userInfo.getMid());
		params.put("userid", userInfo.getUserId());
		LogUtils.log("version",getAppVersion(this));
		params.put("appversion",getAppVersion(this));
		params.put("phonetype","android");
		HttpRequestHelper.postJsonRequestWithParams(activity, UrlData.URL_GET_SMART_DEVICE_INDEX, params, new MyIntelligentDeviceResponseHandler(this,showLoading));
	}

	final void refreshConnectionState() {
		// getDefaultAdapter returns null on hardware without Bluetooth, which is shown the same as
		// Bluetooth switched off.
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
			bluetoothStateText.setText(R.string.bluetooth_enable);
		} else {
			bluetoothStateText.setText(R.string.bluetooth_disable);
		}

		// Only a Wi-Fi connection counts; a mobile-data connection still shows the Wi-Fi-off text.
		if (NetworkUtils.isWifiConnected(this)) {
			wifiStateText.setText(R.string.wifi_enable);
		} else {
			wifiStateText.setText(R.string.wifi_disable);
		}
	}

	private void setupRefresh() {
		refreshListView
				.setOnRefreshListener(new MyIntelligentDeviceRefreshListener(this));

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// Opens the purchase link through ApplyHelper.
		case R.id.textView_titleBarRight:
			ApplyHelper.openUrl(this, purchaseUrl);
			break;
		case R.id.imageButton_titleBarRight:
			// Records the settings analytics event before opening the smart-home settings screen.
			UmengStatistics.recordEventWithLabel(this,
					"V50_Smart_Home_Settings", "0");
			startActivity(new Intent(this, SmartHomeSettingActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
