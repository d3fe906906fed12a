/*
 * Shows the user's service requests in a pull-to-refresh list titled 投诉报修, fetched by a runnable
 * on a new thread. The handler is created while the activity is constructed, so its callback runs
 * on that thread's looper, the main thread. onCreate must find views before binding listeners, and
 * initViews creates the receiver before it is registered. A broadcast with action fuwushenqing
 * starts another fetch, and the receiver is unregistered in onDestroy.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ServiceListAdapter;
import com.dratavex.utils.UMengHelper;
import com.dratavex.entity.WoDeShenQingEntity;
import com.dratavex.entity.WoDeShenQingListEntity;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;

/**
 * 我的申请
 */
public class WoDeShenQingActivity extends Activity {
	Handler handler = new Handler(new ServiceByMonthMessageCallback(this));

	WoDeShenQingEntity entity;
	ArrayList<WoDeShenQingListEntity> entries;
	PullToRefreshListView refreshListView;
	ListView listView;
	ServiceListAdapter adapter;
	AppPreferences userHelper;
	UserPreferences userPreferences;
	private SubmitStatusReceiver receiver;
	private TextView titleText;
	private Button rightButton;
	private ImageButton leftButton;

	static String SERVICE_URL = UrlData.SERVER_URL + "NetApp/CstService.asmx";
	private static final String SOAP_NAMESPACE = "http://tempuri.org/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wodeshenqing);
		initViews();
		loadData();
		initTitleBar();
		registerSubmitReceiver();
		bindListeners();

	}

	public void initViews() {
		receiver = new SubmitStatusReceiver();
		userHelper = AppPreferences.getInstance(this);
		userPreferences = UserPreferences.getInstance(this);
		rightButton = (Button) this.findViewById(R.id.public_top_bar_right_btn);
		titleText = (TextView) this.findViewById(R.id.public_top_bar_title);
		leftButton = (ImageButton) this
				.findViewById(R.id.public_top_bar_left_btn);
		refreshListView = (PullToRefreshListView) this
				.findViewById(R.id.lv_wodeshenqing);
		listView = refreshListView.getRefreshableView();

	}

	public void initTitleBar() {
		// 设置申请按钮显示
		rightButton.setText("申请");
		rightButton.setTextSize(16);
		// 设置标题栏
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("投诉报修");

	}

	public void loadData() {
		// Each call starts a new thread, so a pull-to-refresh and a broadcast arriving together
		// run two fetches at the same time.
		new Thread(new ServiceByMonthFetchRunnable(this)).start();
	}

	public void bindListeners() {
		refreshListView
				.setOnRefreshListener(new ServiceRequestRefreshListener(this));
		listView.setOnItemClickListener(new ServiceRequestItemClickListener(
				this));
		rightButton
				.setOnClickListener(new ServiceRequestAddClickListener(this));
		leftButton.setOnClickListener(new FinishOnClickListener(this));
	}

	public void registerSubmitReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("fuwushenqing");
		// Registered through CommonUtils with the same receiver instance that onDestroy
		// unregisters.
		CommonUtils.registerPrivateReceiver(this, receiver, filter);
	}

	class SubmitStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("fuwushenqing")) {
				loadData();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(receiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end here and page start in onResume use the same page name, so the analytics can
		// pair them.
		UMengHelper.onPause(this);
		UMengHelper.onPageEnd("WoDeShenQingActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengHelper.onResume(this);
		UMengHelper.onPageStart("WoDeShenQingActivity");
	}
}
