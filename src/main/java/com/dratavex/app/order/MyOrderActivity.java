/*
 * Entry screen for the user's shopping and service orders, showing how many of each wait for
 * payment, receipt or acceptance. onCreate shows the counts cached in CacheStore at once, and
 * every onResume posts a fresh count request whose reply goes to OrderNumHandler; showOrderNum
 * turns an OrderNumEntity into the two red-number lines. Tapping a row opens the matching order
 * list for a result. A result carrying "page" is passed up to this screen's caller and closes it,
 * while "isRefresh" reloads the counts.
 */
package com.dratavex.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.OrderNumEntity;
import com.dratavex.app.home.entity.OrderNumResponseEntity;
import com.dratavex.app.shopping.TescoOrderActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

/**
 * 我的订单：购物订单和服务订单的入口，显示两类订单待处理的数目（与订单中心页相同）。
 */
public class MyOrderActivity extends BaseActivity {

	/**
	 * Both order lists are started with this code, and onActivityResult ignores results that carry
	 * any other code.
	 */
	public static final int REQUEST_ORDER = 10;

	LoadingDialog dialog;
	PullToRefreshScrollView refreshScrollView;
	/** true once a count response with status "0" has arrived */
	boolean loading;
	OrderNumEntity orderNum;

	private TextView shoppingOrderDescView;
	private TextView serviceOrderDescView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tab_order);
		showTitleText("我的订单");
		initLeftButton();
		refreshScrollView = findView(R.id.pull_refresh_scrollView);
		refreshScrollView.setPullToRefreshOverScrollEnabled(false);
		refreshScrollView.setOnRefreshListener(new MyOrderRefreshListener(this));
		findView(R.id.relativeLayout_serviceOrder).setOnClickListener(this);
		findView(R.id.relativeLayout_shoppingOrder).setOnClickListener(this);
		shoppingOrderDescView = findView(R.id.textView_shoppingOrderDesc);
		serviceOrderDescView = findView(R.id.textView_serviceOrderDesc);
		// Cached counts show at once; onResume asks for fresh ones.
		OrderNumResponseEntity cached = CacheStore.getInstance(this).getTabOrderNum();
		if (cached != null) {
			showOrderNum(cached.getVo());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dialog shows only while no successful reply has come, so coming back to the screen
		// later refreshes the counts without a dialog.
		loadOrderNum(!loading);
	}

	/**
	 * The request carries the user params plus "mid" from getMid2, and showDialog is handed to the
	 * handler along with this activity.
	 */
	void loadOrderNum(boolean showDialog) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userInfo.getMid2() + "");
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_GET_ORDER_NUM, params,
				new OrderNumHandler(this, showDialog));
	}

	/**
	 * A null vo leaves the old text in place. For example, getNewLgPay 2 and getNewLgConfirm 1
	 * give "待付款 2 个，待收货 1 个", with the 2 and the 1 in red.
	 */
	void showOrderNum(OrderNumEntity vo) {
		if (vo != null) {
			String shoppingOrderDesc = "待付款<font color='red'> " + vo.getNewLgPay() + " </font>个，待收货<font color='red'> "
					+ vo.getNewLgConfirm() + " </font>个";
			String serviceOrderDesc = "待付款<font color='red'> " + vo.getDaifukuan() + " </font>个，待接单<font color='red'> "
					+ vo.getDaijiedan() + " </font>个";
			// Html.fromHtml makes the font tags render as colour instead of showing up as text.
			shoppingOrderDescView.setText(Html.fromHtml(shoppingOrderDesc));
			serviceOrderDescView.setText(Html.fromHtml(serviceOrderDesc));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_shoppingOrder:
			// The list is started for a result so it can send back "page" or "isRefresh".
			startActivityForResult(new Intent(this, TescoOrderActivity.class), REQUEST_ORDER);
			break;
		case R.id.relativeLayout_serviceOrder:
			startActivityForResult(new Intent(this, ServiceOrderActivity.class), REQUEST_ORDER);
			break;
		// Other clicks, such as the title bar's, go to BaseActivity.
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data, as when the list closes without setting a result, changes nothing.
		if (requestCode == REQUEST_ORDER && data != null) {
			// A page chosen on the order screens (e.g. 去逛逛) is handed on to the main screen.
			if (data.hasExtra("page")) {
				// The same intent is sent on with RESULT_OK, so the caller receives the chosen
				// "page" unchanged.
				setResult(RESULT_OK, data);
				finish();
			} else if (data.getBooleanExtra("isRefresh", false)) {
				loadOrderNum(true);
			}
		}
	}
}
