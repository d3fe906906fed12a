/*
 * Lists the nearby service types page by page under a pager of steward ads, on the same layout and
 * with the same flow as LifeStewardActivity. onCreate starts both requests; ServiceDataHandler
 * hands each page to loadSuccess and LifeStewardAds1Handler hands the ads to updateAdsList. The
 * refresh listener drives paging through resetPaging and loadServiceMain, which share the page
 * counter.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.HomeAdsPagerAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.StewardServiceAdapter;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.ServiceDataResponseEntity;
import com.dratavex.entity.ServiceTypeDataEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 生活管家 (service-type version): the nearby service types as a pull-to-refresh list, with the steward ads above it.
 */
public class LifeStewardActivity1 extends BaseActivity implements View.OnClickListener {

	Activity context;
	LoadingDialog loadingDialog;
	PullToRefreshListView refreshView;
	private ViewPager adsPager;
	private StewardServiceAdapter adapter;
	/**
	 * The adapter is built on this list, and loadSuccess edits it in place.
	 */
	private final ArrayList<ServiceTypeDataEntity> items = new ArrayList<ServiceTypeDataEntity>();
	/**
	 * Next page to request, starting at 0; it advances only after a page that returned items.
	 */
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_steward);
		context = this;
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText(R.string.title_life_steward);
		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		adsPager = (ViewPager) findViewById(R.id.viewPager_stewardAds);
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView_steward);
		refreshView.setOnRefreshListener(new ServiceDataRefreshListener(this));
		adapter = new StewardServiceAdapter(this, items);
		ListView listView = refreshView.getRefreshableView();
		listView.setAdapter(adapter);
		loadAds();
		loadServiceMain(true);
	}

	private void loadAds() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// Type "1" selects the ads shown on this screen.
		params.put("type", "1");
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_ADVERTISEMENT, params, new LifeStewardAds1Handler(this));
	}

	void resetPaging() {
		page = 0;
	}

	/** Loads the current page of services; showDialog shows the loading dialog meanwhile. */
	void loadServiceMain(boolean showDialog) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("page", page + "");
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_GET_SERVICE_LIST, params, new ServiceDataHandler(this, showDialog));
	}

	void loadSuccess(ServiceDataResponseEntity entity) {
		// A response while page is 0 replaces the list, so calling resetPaging before a load makes
		// it a full reload.
		if (page == 0) {
			items.clear();
		}
		// The rows come from the response's service2 list; other parts of the response are not
		// used here.
		ArrayList<ServiceTypeDataEntity> list = entity.getService2();
		if (list != null && !list.isEmpty()) {
			items.addAll(list);
			// An empty or missing page leaves the counter alone, so the next load asks for the
			// same page; after pages 0 and 1, page is 2.
			page++;
		}
		adapter.update(items);
		adapter.notifyDataSetChanged();
	}

	void updateAdsList(ArrayList<CommonAdsEntity> ads) {
		if (ads == null) {
			// A null list keeps the ads already shown.
			return;
		}
		adsPager.setAdapter(new HomeAdsPagerAdapter(this, ads));
		// An empty list hides the pager.
		adsPager.setVisibility(ads.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The title-bar back button is the only view given this listener.
		finish();
	}
}
