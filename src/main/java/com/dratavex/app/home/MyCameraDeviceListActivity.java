/*
 * Shows the signed-in user's cameras in a two-column grid and opens the matching viewer when one
 * is tapped. loadDevices posts the member id to the camera-list endpoint with a
 * CameraDeviceListHandler. It runs in onCreate and again in every onResume. showDevices switches
 * between the grid and the empty-state layout and closes the loading dialog. A tap on a conf_id
 * "1" device sets up the Ezviz SDK and posts a login request; conf_id "2" opens
 * PushundaCameraActivity. The helper callbacks for retry and reload both repeat that login
 * request.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.CustomExceptionHandler;
import com.dratavex.app.home.entity.MyCameraDeviceEntity;
import com.dratavex.device.cam.PushundaCameraActivity;
import com.dratavex.device.cam2.common.AddDeviceUrls;
import com.dratavex.device.cam2.common.CameraAccountHelper;
import com.dratavex.device.cam2.common.CameraStatusHelper;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.Utils;

import java.util.ArrayList;

/**
 * 我的摄像头设备列表
 */
public class MyCameraDeviceListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, CameraAccountHelper.DeviceListCallback,
		CameraStatusHelper.StatusCallback {
	private GridView deviceGrid;
	/**
	 * Stays null until showDevices gets a non-empty list, then is replaced on each such list;
	 * onItemClick checks it for null before reading a position.
	 */
	private MyCameraDeviceAdapter deviceAdapter;
	/**
	 * Created on the first load and reused by every later one; showDevices dismisses it without a
	 * null check, so showDevices must only run after loadDevices has built it.
	 */
	private LoadingDialog loadingDialog;
	private TextView titleText10,hintText;
	private Button addButton;
	RelativeLayout noCameraLayout;
	EzvizAPI ezvizApi;
	MyCameraDeviceListActivity activity = this;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cameradevicelist);
		initViews();
		loadDevices();
	}

	private void initViews() {
		showTitleText("我的摄像头");
		initLeftButton();
		setRightButtonImage(R.drawable.commidity_jia);
		setRightButtonListener(this);
		deviceGrid = (GridView) findView(R.id.gridView_device);
		deviceGrid.setOnItemClickListener(this);
		noCameraLayout = (RelativeLayout) findView(R.id.rl_noCamera);
		addButton = (Button) findView(R.id.button_toAdd);
		addButton.setOnClickListener(this);

	}

	private void loadDevices() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
		}
		// The dialog stays up across the network round trip and is closed only when showDevices
		// runs.
		loadingDialog.show();
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", String.valueOf(userInfo.getMid()));
		HttpRequestHelper.postJsonRequestWithParams(activity,
				AddDeviceUrls.URL_MY_CAMERA_LIST, params,
				new CameraDeviceListHandler(this));
	}

	// 按两列计算宫格高度
	private void adjustGridHeight(int count) {
		// A count of zero leaves the grid's layout untouched. Otherwise rows are count / 2 rounded
		// up: 5 devices give heightCount 2 and mod 1, so the height is 3 × service_option_height2.
		if (count != 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) deviceGrid
					.getLayoutParams();
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			int gridHeight = (int) getResources().getDimension(
					R.dimen.service_option_height2);
			int mod = count % 2;
			int heightCount = count / 2;
			if (mod == 0) {
				params.height = gridHeight * heightCount;
			} else {
				params.height = gridHeight * (heightCount + 1);
			}
			deviceGrid.setLayoutParams(params);
		}

	}
	void showDevices( ArrayList<MyCameraDeviceEntity> list){
		// A null list and an empty list take the same path, hiding the grid and showing the "no
		// camera" layout; only a non-empty list builds a new adapter.
		if (list==null) {
			deviceGrid.setVisibility(View.INVISIBLE);
			noCameraLayout.setVisibility(View.VISIBLE);
			loadingDialog.dismiss();
		}else if(list.size()==0){
			deviceGrid.setVisibility(View.INVISIBLE);
			noCameraLayout.setVisibility(View.VISIBLE);
			loadingDialog.dismiss();
		}else{
			deviceGrid.setVisibility(View.VISIBLE);
			noCameraLayout.setVisibility(View.GONE);
			deviceAdapter=new MyCameraDeviceAdapter(list, activity);
	        deviceGrid.setAdapter(deviceAdapter);
	        loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The click first goes to BaseActivity.onClick. The title-bar plus button and the
		// empty-state add button both open AddCameraDeviceListActivity.
		switch (view.getId()) {
		case R.id.imageButton_titleBarRight:
			Intent intent = new Intent();
			intent.setClass(this, AddCameraDeviceListActivity.class);
			startActivity(intent);
			break;
		case R.id.button_toAdd:
			Intent addIntent = new Intent();
			addIntent.setClass(this, AddCameraDeviceListActivity.class);
			startActivity(addIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first start this request follows the one already sent from onCreate; on later resumes
		// it picks up devices added on the add screen.
		loadDevices();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (deviceAdapter!=null) {
			MyCameraDeviceEntity entity=deviceAdapter.getEntity(position);
			if(entity!=null){
				// Dispatch is by the server's conf_id string; any value other than "1" or "2" does
				// nothing. Each branch records its own analytics label before navigating.
				switch (entity.getConf_id()) {
				case "1":
					UmengStatistics.recordEventWithLabel(this,
							"V50_Camera", "0");
					initEzvizApi();
					break;
				case "2":
					UmengStatistics.recordEventWithLabel(this,
							"V50_Sweep", "0");
					startActivity(new Intent(activity, PushundaCameraActivity.class));
					break;
				default:
					break;
				}
			}
		}
	}
	//链接萤石摄像头
	protected void initEzvizApi() {
		// init must run before setServerUrl and getInstance, because both use the SDK instance it
		// sets up; this whole setup repeats on every tap of a "1" device.
		EzvizAPI.init(EstateApplication.getInstance(), AddDeviceUrls.EZVIZ_APP_KEY);
		EzvizAPI.getInstance().setServerUrl(AddDeviceUrls.EZVIZ_API_URL,
				AddDeviceUrls.EZVIZ_WEB_URL);
		// This replaces the default uncaught-exception handler for every thread in the process,
		// not just this screen.
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(
				this));
		ezvizApi = EzvizAPI.getInstance();
		loginCamera();
	}
	@Override
	public void onRetryResult(int resultCode) {
		// Only result code 0 retries the login; any other code is ignored.
		if (resultCode == 0) {
			loginCamera();
		}
	}

	public void loginCamera() {
		// Sends mid and userid with the user params; CameraLoginHandler receives the answer.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		String mid = String.valueOf(userInfo.getMid());
		String userid = userInfo.getUserId();
		LogUtils.log("CommunityStewardActivity类mid===>", mid + "userid==>"
				+ userid);
		params.put("mid", mid);
		params.put("userid", userid);
		HttpRequestHelper.postJsonRequestWithParams(this,
				AddDeviceUrls.URL_CAMERA_LOGIN, params,
				new CameraLoginHandler(this));
	}
	@Override
	public void onSmsSent() {
		Utils.showToast(activity, "短信发送成功");
	}

	@Override
	public void onReloadRequested(int from, int to) {
		// The from and to arguments are not used; any reload request just repeats the login.
		loginCamera();
	}
}
