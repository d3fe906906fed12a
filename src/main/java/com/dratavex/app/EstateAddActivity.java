/*
 * Shows a grid of the user's estates, where an entry can be picked, long-pressed to unbind it, or
 * refreshed by pulling. onCreate builds the views, seeds the grid with one placeholder entry,
 * attaches the listeners, asks the server for the estate list, and then listens for the
 * "com.dratavex.estateAddRefresh" broadcast, which reloads that list. The listener and response
 * handler classes are separate; this activity gives them showDeleteDialog, deleteEstate, sendLog,
 * setupAdapter and openCityChoice. The estateData, userPreferences and loadingDialog fields are
 * shared by these methods.
 */
package com.dratavex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.EstateGridAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.MultiEstateData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class EstateAddActivity extends BaseActivity {
	/**
	 * showDeleteDialog reads entries from this object by grid position, so those positions index
	 * into its estate list.
	 */
	protected MultiEstateData estateData;
	AppPreferences localDataManager;
	ArrayList<Bundle> estateList;
	PullToRefreshGridView refreshGrid;
	Logger2 logger = LoggerFactory.getDefaultLogger();
	UserPreferences userPreferences;
	protected LoadingDialog loadingDialog;
	private GridView estateGrid;
	private boolean refreshing;
	private Handler handler;
	protected String userId;
	protected String password;
	protected int pendingType;
	EstateGridAdapter estateAdapter;
	private MessageDialog deleteDialog;
	private RefreshReceiver refreshReceiver;
	private String estateName;
	View loadingView;
	/**
	 * The action added here must match the string that RefreshReceiver.onReceive compares against,
	 * or broadcasts are dropped.
	 */
	private void registerRefreshReceiver() {
		refreshReceiver = new RefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dratavex.estateAddRefresh");
		CommonUtils.registerPrivateReceiver(this, refreshReceiver, intentFilter); // 注册监听
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is created only in registerRefreshReceiver, the last step of onCreate. The
		// check skips unregistering when that step never ran.
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_estate);
		userPreferences = UserPreferences.getInstance(this);
		localDataManager = AppPreferences.getInstance(this);
		// initViews must come first: bindListeners attaches to estateGrid and refreshGrid, which
		// initViews assigns, and loadEstateList needs userPreferences, set just above.
		initViews();
		bindListeners();
		loadEstateList();
		registerRefreshReceiver();
	}
	class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Each matching broadcast repeats the server request. With no user id stored,
			// loadEstateList finishes this activity instead.
			if (action.equals("com.dratavex.estateAddRefresh")) {
				loadEstateList();
			}

		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		UmengStatistics.recordResume(this);

	}
	@Override
	protected void onPause() {
		super.onPause();
		UmengStatistics.recordPause(this);
	}
	private void initViews() {
		// 设置左边返回
		ImageButton back = (ImageButton) this
				.findViewById(R.id.imageButton_titleBarLeft);
		TextView title = (TextView) this
				.findViewById(R.id.textView_titleBarTitle);
		title.setText(userPreferences.getEstateName());
		back.setOnClickListener(new BackClickListener());
		loadingView = findViewById(R.id.linearLayout_loading);
		// The loading view is made visible only when a network is available.
		showLoadingIfConnected();
		this.refreshGrid = (PullToRefreshGridView) this
				.findViewById(R.id.pull_refresh_grid);
		this.estateGrid = this.refreshGrid.getRefreshableView();
		// The two true flags pause image loading while the grid is scrolled and while it is flung.
		this.estateGrid.setOnScrollListener(new PauseOnScrollListener(ImageLoader2
				.getInstance().getImageLoader(), true, true));
		this.estateGrid.setSelector(R.drawable.estate_add);
		estateList = new ArrayList<Bundle>();
		Bundle estate;
		// This placeholder has id -1, an empty name, null faces and a wdtotal of 0. It gives the
		// grid one item before any server data arrives.
		estate = new Bundle();
		estate.putInt("id", -1);
		estate.putString("name", "");
		estate.putString("scomface", null);
		estate.putString("mcomface", null);
		estate.putInt("wdtotal", 0);
		estateList.add(estate);
		estateData = new MultiEstateData();
		estateData.setEstate(estateList);
		setupAdapter(estateList);
	}

	private void showLoadingIfConnected() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void bindListeners() {

		estateGrid.setOnItemClickListener(new EstateAddItemClickListener(this));
		estateGrid.setOnItemLongClickListener(new EstateAddItemLongClickListener(this));
		refreshGrid.setOnRefreshListener(new EstateAddRefreshListener(this));
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
			default:
				break;
			}
		}

	}

	// 解除绑定的确认dialog
	protected void showDeleteDialog(int position) {

		// No "type" is stored in the placeholder, so for that entry Bundle.getInt returns 0.
		String estateName = estateData.getEstate().get(position).getString("name");
		int estateId = estateData.getEstate().get(position).getInt("id");
		int type = estateData.getEstate().get(position).getInt("type");
		// The dialog is built once and reused. Its title, message and buttons are set again on
		// every call, so it always names the chosen estate.
		if (deleteDialog == null) {
			deleteDialog = new MessageDialog(this);

		}
		deleteDialog.setTitleText(estateName);
		deleteDialog.setMessageText("解除绑定" + estateName);
		deleteDialog.setButtons(R.string.cancel, R.string.sure,
				new EstateDeleteDialogListener(this, estateId, type));
		deleteDialog.create().show();

	}

	// 删除小区的请求
	protected void deleteEstate(int estate, int type) {

		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("userid", userPreferences.getUserId());
		// Numbers are turned into strings by concatenating with "". curtype is "1" for a team
		// estate and "0" otherwise.
		params.put("mid", "" + userPreferences.getMid2());
		params.put("eid", "" + estate);
		params.put("type", "" + type);
		params.put("curtype", (userPreferences.isTeamEstate() ? "1" : "0"));
		params.put("password", userPreferences.getPassword());

		// One LoadingDialog is created lazily and shared with sendLog. It is shown before the
		// post, and these methods never dismiss it.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		HttpRequestHelper.postRequestWithParams(this, UrlData.DeleteEstateUrl,
				params, new EstateDeleteResponseHandler(this));
	}

	/**
	 * Posts a log request for one estate. A type of 0 sends logId as "nceid", and any other type
	 * sends it as "eid". It also stores the current user id and password in fields, then shows the
	 * loading dialog.
	 */
	public void sendLog(long logId, int type) {

		userId = userPreferences.getUserId();
		password = userPreferences.getPassword();
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The device's ANDROID_ID setting is sent as "pid".
		String pid = Settings.Secure.getString(
				this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String phoneversion = Build.VERSION.RELEASE;
		params.put("userid", userPreferences.getUserId());
		params.put("password", userPreferences.getPassword());
		params.put("pid", pid);
		if (type == 0) {
			params.put("nceid", "" + logId);
		} else {
			params.put("eid", "" + logId);
		}
		params.put("phonetype", "android");
		params.put("version", phoneversion);
		params.put("isRevBKPush", "1");
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();

		HttpRequestHelper.postRequestWithParams(this, UrlData.DO_LOG, params,
				new LoginResponseHandler2(this));
	}

	protected void setupAdapter(ArrayList<Bundle> estates) {

		// Each call builds a new adapter and replaces the one on the grid.
		estateAdapter = new EstateGridAdapter(this, estates, this.estateGrid);
		estateGrid.setAdapter(estateAdapter);

	}

	final void openCityChoice() {
		// 跳转城市选择
		Intent intent = new Intent(this, ChoiceCityActivity.class);
		intent.putExtra("flag", "estateadd");
		// The "estateadd" extra and the estateAdd preference both mark that city choice was opened
		// from this screen.
		userPreferences.setEstateAdd(true);
		LoggerFactory.getDefaultLogger().info("put flag:estateadd");
		startActivity(intent);
	}

	/**
	 * 加载小区列表
	 */
	final void loadEstateList() {
		// If the user id is null or empty, this opens the complete-user-info activity and finishes
		// this one. Otherwise it posts the user id and mid to the estate-list URL, and
		// EstateListResponseHandler2 handles the answer.
		if (userPreferences != null) {
			if (userPreferences.getUserId() == null
					|| userPreferences.getUserId().equals("")) {
				LoginUtil.openCompleteUserInfoActivity(EstateAddActivity.this);
				EstateAddActivity.this.finish();
			} else {
				LoggerFactory.getDefaultLogger().info(
						"userid:" + userPreferences.getUserId());
				RequestParams params = HttpRequestHelper
						.getUserParams(EstateAddActivity.this);
				params.put("userid", userPreferences.getUserId());
				params.put("mid", "" + userPreferences.getMid2());
				Logger2.debugLog(params.toString());
				HttpRequestHelper.postRequestWithParams(EstateAddActivity.this,
						UrlData.GetEstateListUrl, params,
						new EstateListResponseHandler2(EstateAddActivity.this));
			}
		}
	}

}
