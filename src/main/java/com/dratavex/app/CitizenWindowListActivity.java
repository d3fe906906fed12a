/*
 * Shows a pull-to-refresh list of notice types for the user's estate. onCreate reads the title,
 * builds the views with an empty types list bound to CitizenWindowTypeAdapter, and starts
 * loadTypes. It then attaches the refresh, item-click and scroll listeners, each built with this
 * activity. loadTypes posts the estate id and page and passes the reply to
 * CitizenWindowListDataHandler.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.adapter.CitizenWindowTypeAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.CitizenWindowTypeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CitizenWindowListActivity extends BaseActivity {

	private ListView listView;
	
	PullToRefreshListView refreshList;
	
	View loadingView;
	
	/**
	 * types starts empty and is handed to the adapter in initViews before any response arrives.
	 */
	List<CitizenWindowTypeEntity> types;
	
	CitizenWindowTypeAdapter adapter;
	
	private String title ;
	
	/**
	 * 页码
	 * */
	int page ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		try {
			title = getIntent().getStringExtra("title");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// initViews must run first: initListeners attaches listeners to listView and refreshList,
		// which initViews assigns.
		initViews();
		loadTypes();
		initListeners();
	}
	
	private void initListeners() {
		refreshList.setOnRefreshListener(new CitizenWindowListRefreshListener(this));

		listView.setOnItemClickListener(new CitizenWindowListItemClickListener(this));
		
		listView.setOnScrollListener(new CitizenWindowListScrollListener(this));
	}
	
	private void initViews() {
		// showTitleText and initLeftButton come from BaseActivity and set up the title bar.
		showTitleText(title);		
		initLeftButton();
		
		refreshList = (PullToRefreshListView) findView(R.id.lv_business_comment);
		
		refreshList.setEmptyView(findView(R.id.business_comment_empty_view));
		
		loadingView = findView(R.id.loadingView);
		
		listView = refreshList.getRefreshableView();
		
		listView.setDividerHeight(20);
		
		// The transparent selector stops rows from being highlighted when tapped.
		listView.setSelector(R.color.transparent);			
		// The loading view appears only when a network is available.
		showLoadingIfConnected();		
		
		types = new ArrayList<CitizenWindowTypeEntity>();
		
		adapter = new CitizenWindowTypeAdapter(types, this);
		
		listView.setAdapter(adapter);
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
		params.put("eid", "" + userInfo.getEstateId());
		// The page is sent as a String.
		params.put("page", "" + page);
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_GET_CITIZEN_WINDOW_TYPE_LIST, params,
				new CitizenWindowListDataHandler(this));
	}
}
