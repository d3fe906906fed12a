/*
 * Shows a pull-to-refresh grid of the estate's modules. The class extends Activity directly, so it
 * has no userInfo and reads the estate and member ids from UserPreferences on each load. onCreate
 * shows the loading view and calls loadData, and the pull listener calls loadData again.
 * MoreListResponseHandler is given this activity to handle the reply.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.MoreAdapter;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

/**
 * 首页“更多”栏目：以网格列出小区的全部栏目（服务器返回的 "more" 数组），可下拉刷新。
 */
public class MainEstateMoreActivity extends Activity {

	View loadingView;
	PullToRefreshGridView gridRefresh;
	GridView gridView;
	MoreAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_estate_more);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText(title == null ? "更多" : title);
		((ImageButton) findViewById(R.id.imageButton_titleBarLeft))
				.setOnClickListener(new MoreFinishClickListener(this));
		loadingView = findViewById(R.id.loadingView);
		gridRefresh = (PullToRefreshGridView) findViewById(R.id.gridView_more);
		gridView = gridRefresh.getRefreshableView();
		gridRefresh.setOnRefreshListener(new MoreRefreshListener(this));
		loadingView.setVisibility(View.VISIBLE);
		loadData();
	}

	/** Asks the server for all the modules of the current estate. */
	void loadData() {
		// The preferences are read on every call, so a refresh made after the stored estate
		// changes asks for the new estate.
		UserPreferences preferences = UserPreferences.getInstance(this);
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", preferences.getEstateId() + "");
		params.put("mid", preferences.getMid2() + "");
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.MAIN_ESTATE_MORE_URL, params,
				new MoreListResponseHandler(this));
	}
}
