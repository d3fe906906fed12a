/*
 * Shows a pull-to-refresh list of service categories for the user's estate. onCreate reads the
 * screen title from the intent, then initViews binds the title bar, list, empty view and loading
 * view. initViews also attaches the refresh, close and item-click listeners, each built with this
 * activity. loadTypes then posts the user parameters with the estate id and passes the reply to
 * CitizenHomeListDataHandler.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.CitizenHomeClassAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.CitizenHomeListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class CitizenHomeListActivity extends BaseActivity {
	List<CitizenHomeListEntity> entities;
	CitizenHomeClassAdapter adapter;
	PullToRefreshListView refreshList;
	View loadingView;
	
	ListView listView;
	
	private ImageButton leftButton;
	private TextView titleView;
	
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		try {
			// The title must be read before initViews, which puts it into the title bar.
			title = getIntent().getStringExtra("title");
		} catch (Exception e) {
			e.printStackTrace();
		}
		initViews();
		
		loadTypes();
	}
	
	@SuppressLint("NewApi")
	private void initViews() {
		
		leftButton = findView(R.id.imageButton_titleBarLeft);
		
		titleView = findView(R.id.textView_titleBarTitle);
		
		titleView.setText(title);
		
		refreshList = (PullToRefreshListView) findView(R.id.lv_business_comment);
		
		refreshList.setEmptyView(findView(R.id.business_comment_empty_view));
		
		loadingView = findView(R.id.loadingView);
		
		listView = refreshList.getRefreshableView();
		
		// Adds a 20-pixel gap between rows and, below, a transparent selector so tapped rows show
		// no highlight.
		listView.setDividerHeight(20);
		
		listView.setSelector(R.color.transparent);
		
		// The loading view appears only when a network is available; offline, the list's empty
		// view is shown instead.
		showLoadingIfConnected();
		
		refreshList.setOnRefreshListener(new CitizenHomeListRefreshListener(this));
		
		leftButton.setOnClickListener(new CloseClickListener2(this));
		
		listView.setOnItemClickListener(new CitizenHomeListItemClickListener(this));
	}

	/***
	 * 判断网络是否可用,提示
	 */
	private void showLoadingIfConnected(){
		if(NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 获得类别
	 * */
	public void loadTypes() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// userInfo is the session object inherited from BaseActivity; the estate id is sent as a
		// String.
		params.put("eid", "" + userInfo.getEstateId());
		Logger2.debugLog(params.toString());
		// The request is asynchronous; CitizenHomeListDataHandler receives this activity to
		// deliver the parsed categories.
		HttpRequestHelper.postRequestWithParams(this, UrlData.SERVER_TYPE_LIST_URL, params,
				new CitizenHomeListDataHandler(this));
	}
	
}
