/*
 * Shows the order center tab, with shopping order and service order entries that each carry a
 * summary of pending counts. On creation it shows counts cached from an earlier reply. Each
 * resume, pull-to-refresh or flagged activity result requests fresh counts through
 * OrderNumResponseHandler, which fills the summaries and caches them again. Tapping an entry opens
 * the matching order activity only when ensureLoggedIn returns false.
 */
package com.dratavex.app.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.home.entity.OrderNumEntity;
import com.dratavex.app.home.entity.OrderNumResponseEntity;
import com.dratavex.app.order.ServiceOrderActivity;
import com.dratavex.app.shopping.TescoOrderActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

public class TabOrderFragment extends BaseFragment implements OnClickListener {
	
	/**
	 * The request code for both order activities. onActivityResult reloads the counts when the
	 * result carries isRefresh set to true.
	 */
	public static final int REQUEST_ORDER=10;
	
	private View rootView;
	private TextView shoppingOrderDescView;
	private TextView serviceOrderDescView;
	
	/**
	 * Set by OrderNumResponseHandler on status "0" and cleared by resetLoaded; loadIfNeeded reads
	 * it to skip a repeat request.
	 */
	boolean dataLoaded;
	PullToRefreshScrollView scrollRefreshView;
	private ScrollView scrollView;

	/**
	 * Created by OrderNumResponseHandler.onStart, so it stays null until the first count request
	 * starts.
	 */
	LoadingDialog loadingDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_order, container,
				false);
		initViews(view);
		// Cached counts fill the tab before the request sent from onResume returns.
		OrderNumResponseEntity response = CacheStore.getInstance(
				hostActivity).getTabOrderNum();
		if(response != null){
			OrderNumEntity vo = response.getVo();
			showOrderNum(vo);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadOrderNum(false);
	}

	/**
	 * The cast is unchecked, so the wrong target type fails with ClassCastException at the caller.
	 * It only works after initViews has set rootView.
	 */
	public <V extends View> V findView(int id) {
		return (V) rootView.findViewById(id);
	}

	private void initViews(View rootView) {
		this.rootView = rootView;
		
		((TextView) findView(R.id.textView_titleBarTitle))
				.setText(R.string.order_center);
		findView(R.id.imageButton_titleBarLeft).setVisibility(View.GONE);

		scrollRefreshView = (PullToRefreshScrollView) findViewIn(rootView, R.id.pull_refresh_scrollView);
		scrollRefreshView.setPullToRefreshOverScrollEnabled(false);
		scrollView = scrollRefreshView.getRefreshableView();
		initRefresh();

		findView(R.id.relativeLayout_serviceOrder).setOnClickListener(this);
		findView(R.id.relativeLayout_shoppingOrder).setOnClickListener(this);
		shoppingOrderDescView = (TextView)findView(R.id.textView_shoppingOrderDesc);
		serviceOrderDescView = (TextView)findView(R.id.textView_serviceOrderDesc);
	}

	private void initRefresh() {
		scrollRefreshView
				.setOnRefreshListener(new TabOrderRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_shoppingOrder:
			if (!LoginUtil.ensureLoggedIn(hostActivity)) {
				startActivityForResult(new Intent(getActivity(), TescoOrderActivity.class), REQUEST_ORDER);
			}
			break;
		case R.id.relativeLayout_serviceOrder:
			if (!LoginUtil.ensureLoggedIn(hostActivity)) {
				UmengStatistics.recordEventWithLabel(getActivity(), "V50_Order","0");
				startActivityForResult(new Intent(getActivity(), ServiceOrderActivity.class), REQUEST_ORDER);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the member id to the order count endpoint; showDialog decides whether the handler
	 * shows the loading dialog.
	 */
	void loadOrderNum(final boolean showDialog) {
		RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
		params.put("mid", userInfo.getMid2() + "");
		HttpRequestHelper.postRequestWithParams(hostActivity,
				UrlData.URL_GET_ORDER_NUM,
				params,
				new OrderNumResponseHandler(this, showDialog));
	}

	void showOrderNum(OrderNumEntity vo) {
		// A null entity leaves the previous text in place.
		if(vo != null){
		// Each count is wrapped in red font tags and rendered through Html.fromHtml. For example,
		// counts 2 and 0 show both numbers in red inside the shopping summary.
		String shoppingOrderDesc = "待付款<font color='red'> " + vo.getNewLgPay() + " </font>个，待收货<font color='red'> " +
				vo.getNewLgConfirm() + " </font>个";
		String serviceOrderDesc = "待付款<font color='red'> " + vo.getDaifukuan() + " </font>个，待接单<font color='red'> " +
				vo.getDaijiedan() + " </font>个";
		shoppingOrderDescView.setText(Html.fromHtml(shoppingOrderDesc));
		serviceOrderDescView.setText(Html.fromHtml(serviceOrderDesc));
		}
	}
	
	public void resetLoaded() {
		dataLoaded = false;
	}

	/**
	 * Loads with the dialog only while dataLoaded is false, which means before the first status-0
	 * reply or after resetLoaded.
	 */
	public void loadIfNeeded() {
		if (!dataLoaded) {
			loadOrderNum(true);
		}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_ORDER:
			if (data != null) {
				boolean isRerfeshe=data.getBooleanExtra("isRefresh", false);
				if (isRerfeshe) {
					// Passes true, so this reload shows the loading dialog.
					loadOrderNum(isRerfeshe);
				}
			}
			break;
		}
	}
	
}
