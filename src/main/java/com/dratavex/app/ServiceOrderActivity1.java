/*
 * Loads the service order list for the user's estate and shows it in a pull-to-refresh list.
 * onCreate reads an optional CommonAdsEntity from the "data" extra, binds the views, and calls
 * loadOrders; a pull in either direction calls loadOrders again. The response handler calls its
 * base onSuccess first, then reads the orders field and builds a new adapter from it and the ads.
 * The loading view is shown only when the network is up and is hidden after any response.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.ServiceOrderEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtil;
import com.dratavex.utils.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ServiceOrderActivity1 extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private ImageButton backButton;// 返回按钮
	private TextView titleText;// 标题内容
	private com.dratavex.utils.UserPreferences userInfo;
	PullToRefreshListView refreshListView;
	ListView listView;
	private View footerView;
	private ProgressBar footerProgress;
	com.dratavex.adapter.ServiceOrderAdapter orderAdapter;
	View loadingView;
	/**
	 * Read after each successful response; null or empty means there is nothing to show, and the
	 * empty view appears.
	 */
	List<ServiceOrderEntity> orders = null;
	CommonAdsEntity commonAds = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_order1);
		userInfo = com.dratavex.utils.UserPreferences.getInstance(this);
		// Any failure while reading the extra is swallowed, so commonAds stays null and the
		// adapter receives null ads.
		try {
			commonAds = (CommonAdsEntity) getIntent().getSerializableExtra(
					"data");
		} catch (Exception e) {
		}
		initViews();
		loadOrders();
	}

	private void initViews() {
		loadingView = findViewById(R.id.loadingView_service_order);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshListview_service_order);
		// Shown by the list while it has no items, which covers the first load and failed loads.
		refreshListView.setEmptyView(findViewById(R.id.sl_bussines_service_order));
		listView = refreshListView.getRefreshableView();
		listView.setOnScrollListener(this);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_load_pb);
		// The footer is added before any adapter is set; only a single-order result hides its
		// progress bar.
		listView.addFooterView(footerView);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText("服务预约");
		backButton.setOnClickListener(this);
		// 网络可用时显示加载视图
		if (NetworkUtil.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}

		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadOrders();
			}

		});

	}

	/**
	 * 加载数据
	 */
	final void loadOrders() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The same estate id goes under eid or nceid, depending on isTeamEstate.
		if (userInfo.isTeamEstate()) {
			params.put("eid", "" + userInfo.getEstateId());
		} else {
			params.put("nceid", "" + userInfo.getEstateId());
		}
		LogUtil.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.SERVICE_ORDER_LIST, params,
				new ServiceOrderListHandler(this) {
					@Override
					public void onFailure(Throwable error, String content) {
						LogUtil.debugLog(content);
						// On failure the spinner is hidden and the refresh ends. The toast appears
						// only when earlier orders exist, so a failed first load shows just the
						// empty view.
						loadingView.setVisibility(View.GONE);
						if (refreshListView != null) {
							refreshListView.onRefreshComplete();
						}
						if (orders!=null && orders.size()>0) {
							Toast.makeText(ServiceOrderActivity1.this, "刷新失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onSuccess(String content) {
						// ServiceOrderListHandler reads the companies ("comp") into orders; a status other than "0"
						// leaves them null.
						super.onSuccess(content);
						if (refreshListView != null) {
							refreshListView.onRefreshComplete();
						}
						
						if (orders!=null && orders.size()>0) {
							loadingView.setVisibility(View.GONE); 
							 // With one order, pulling is disabled and the footer spinner hidden.
							 // With more, both pull directions are enabled, and each pull reloads
							 // the whole list.
							 if(orders.size()==1){
								 refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
								 footerProgress.setVisibility(View.GONE);
							 }else{
								 refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
							 }
							 // Each success builds a new adapter, so a refresh replaces the list
							 // rather than appending to it.
							 orderAdapter = new com.dratavex.adapter.ServiceOrderAdapter(ServiceOrderActivity1.this, orders);
							 orderAdapter.setCommonAds(commonAds);
							refreshListView.setAdapter(orderAdapter); 
						}else{
							// With no orders only the spinner is hidden; any adapter set by an
							// earlier load stays in place.
							loadingView.setVisibility(View.GONE);
						}
					}
				});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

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
