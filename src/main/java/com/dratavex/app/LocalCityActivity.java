/*
 * Shows a pull-to-refresh list of activity categories for the user's estate and city. onCreate
 * sets up the title bar, binds an adapter to the list, shows the loading layout and calls
 * loadActivities. The pull listener calls the same method again. The reply goes to
 * ActivityCategoryResponseHandler, which is given this activity and so can reach activities,
 * activityAdapter, refreshView and loadingLayout.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.LocalActivityListViewAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.ActivityCategoryEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 同城：the estate's local activities, grouped by category. The title comes in the "title" extra;
 * pulling the list down loads the categories again.
 */
public class LocalCityActivity extends BaseActivity {

	PullToRefreshListView refreshView;
	LinearLayout loadingLayout;
	/**
	 * This same list object is passed to the adapter in onCreate.
	 */
	ArrayList<ActivityCategoryEntity> activities = new ArrayList<ActivityCategoryEntity>();
	LocalActivityListViewAdapter activityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_city);

		findView(R.id.imageButton_titleBarLeft).setOnClickListener(new LocalCityCloseClickListener(this));
		String title = getIntent().getStringExtra("title");
		((TextView) findView(R.id.textView_titleBarTitle)).setText(title == null ? "" : title);

		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
		refreshView = (PullToRefreshListView) findView(R.id.refreshView_localCity);
		refreshView.setOnRefreshListener(new LocalCityRefreshListener(this));
		activityAdapter = new LocalActivityListViewAdapter(this, activities);
		refreshView.getRefreshableView().setAdapter(activityAdapter);

		// The loading layout is shown only for the first load started here.
		loadingLayout.setVisibility(View.VISIBLE);
		loadActivities();
	}

	/** Loads the activity categories of the current estate and city. */
	void loadActivities() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The ids are turned into text by concatenation, so a zero id is sent as "0"; the city
		// goes as returned.
		params.put("mid", "" + userInfo.getMid2());
		params.put("eid", "" + userInfo.getEstateId());
		params.put("city", userInfo.getCity());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.LIST_ACTIVITY, params,
				new ActivityCategoryResponseHandler(this));
	}
}
