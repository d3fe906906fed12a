/*
 * Shows the user's group-buy orders in a pull-to-refresh list and routes each row button to a
 * server action. Row views carry their order as a tag, and onClick reads it together with the
 * tapped text. It then either opens a confirm dialog, whose listener calls one of the submit
 * methods, or opens a review or web detail screen. Each request sends the member id and pid
 * through HttpRequestHelper, and a handler class built with this activity takes the reply.
 * loadOrders and appendOrders share pageIndex, and the refresh and scroll listeners are also
 * handed this activity.
 */
package com.dratavex.app.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.GroupBuyOrderListAdapter;
import com.dratavex.app.PublicCommentActivity;
import com.dratavex.app.WebViewActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.GroupBuyOrderListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 团购订单列表：分页加载，行内按钮可确认收货、取消/删除订单、申请退货/换货、去评价。
 * The actions use the shopping-order endpoints with the order's pid; the list is paged by
 * pageIndex from 0, and a page is appended by appendOrders.
 */
public class GroupBuyOrderListActivity extends BaseActivity {

	final Logger2 logger = new Logger2("GroupBuyOrderList");
	final Context context = this;
	/** Receives the Alipay result (what = 1) posted by AlipayPayThread. */
	final Handler handler = new Handler(new PayResultCallback(this));

	/**
	 * Outcome texts are read once in onCreate, so they are ready before any request goes out.
	 */
	String successMessage;
	String failureMessage;

	PullToRefreshListView refreshListView;
	ListView listView;
	View loadingLayout;
	View footerProgressBar;
	GroupBuyOrderListAdapter adapter;
	final ArrayList<GroupBuyOrderListEntity> orderList = new ArrayList<GroupBuyOrderListEntity>();

	/** Next page to request. */
	int pageIndex = 0;
	/**
	 * savedPosition and savedOffset are the row and pixel offset that appendOrders scrolls back to
	 * while at most one page is shown.
	 */
	int visibleItemCount, totalItemCount, savedPosition, savedOffset;

	/**
	 * A single dialog is made on first use and then reused, so each confirmation replaces the
	 * previous message and listener.
	 */
	private MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_buy_order_list);
		showTitleText("团购订单");
		initLeftButton();
		successMessage = getString(R.string.success_operate);
		failureMessage = getString(R.string.failed_operate);

		loadingLayout = findView(R.id.view_loading);
		refreshListView = findView(R.id.refreshView_groupBuyOrder);
		refreshListView.setOnRefreshListener(new GroupBuyRefreshListener(this));
		listView = refreshListView.getRefreshableView();
		View footer = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		footerProgressBar = footer.findViewById(R.id.footer_load_pb);
		footerProgressBar.setVisibility(View.GONE);
		// Only the progress bar is hidden; the footer row itself stays in the list.
		listView.addFooterView(footer);
		adapter = new GroupBuyOrderListAdapter(orderList, this, this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new GroupBuyScrollListener(this));
		// The first load asks for page 0, which replaces the list.
		loadOrders();
	}

	/** Loads page pageIndex; page 0 replaces the list. */
	void loadOrders() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userInfo.getMid2() + "");
		params.put("page", pageIndex + "");
		HttpRequestHelper.postRequestWithParams(this, UrlData.GET_SHOPPING_ORDER, params,
				new GroupBuyOrderListHandler(this));
	}

	/** Shows a page of orders: page 0 replaces the list, later pages are added to it. */
	void appendOrders(ArrayList<GroupBuyOrderListEntity> orders) {
		// Resetting pageIndex to 0 before a reload makes this clear the old rows before the new
		// ones are added.
		if (pageIndex == 0) {
			orderList.clear();
		}
		if (orders != null && !orders.isEmpty()) {
			orderList.addAll(orders);
			// pageIndex advances only when a page brings orders. After pages 0 and 1 it is 2, and
			// an empty page 2 leaves it at 2, so the same page is asked for again.
			pageIndex++;
		}
		adapter.notifyDataSetChanged();
		// The saved position is restored only while at most one page has loaded, and even when the
		// first page came back empty; after later pages the list keeps its place.
		if (pageIndex <= 1) {
			listView.setSelectionFromTop(savedPosition, savedOffset);
		}
	}

	void submitConfirmReceipt(GroupBuyOrderListEntity order) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userInfo.getMid2() + "");
		params.put("pid", order.getPid());
		HttpRequestHelper.postRequestWithParams(this, UrlData.CONFIRM_RECEIPT, params,
				new GroupBuyOrderReloadHandler(this));
	}

	/** action is the text of the tapped button: 申请退货 or 申请换货. */
	void submitReturnChange(String action, GroupBuyOrderListEntity order) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userInfo.getMid2() + "");
		params.put("pid", order.getPid());
		// Any label containing 换 goes to the change request, and every other label goes to the
		// return request.
		String url = action.contains("换") ? UrlData.REQUEST_FOR_CHANGE : UrlData.REQUEST_FOR_RETURN;
		HttpRequestHelper.postRequestWithParams(this, url, params, new GroupBuyOrderActionHandler(this));
	}

	/** action is the text of the tapped button: order_cancel cancels, anything else deletes. */
	void cancelOrDeleteOrder(GroupBuyOrderListEntity order, String action) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userInfo.getMid2() + "");
		params.put("pid", order.getPid());
		// The label is compared with the resource string, so it must equal R.string.order_cancel
		// exactly to cancel; anything else deletes.
		String url = action.equals(getString(R.string.order_cancel)) ? UrlData.CANCEL_SHOPPING_ORDER
				: UrlData.DELETE_SHOPPING_ORDER;
		HttpRequestHelper.postRequestWithParams(this, url, params,
				new GroupBuyCancelOrderHandler(this, action, order));
	}

	private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
		if (dialog == null) {
			dialog = new MessageDialog(this, R.style.CustomDialog);
		}
		dialog.setTitle(R.string.title_tip);
		dialog.setMessage(message);
		dialog.setButtons(R.string.sure, R.string.cancel, listener);
		// Title, message and buttons are set again before each create() and show(), so nothing
		// from an earlier use is left over.
		dialog.create().show();
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Views without an order tag are handled by the base activity.
		if (!(tag instanceof GroupBuyOrderListEntity)) {
			super.onClick(v);
			return;
		}
		final GroupBuyOrderListEntity order = (GroupBuyOrderListEntity) tag;
		// The button text picks the action, so the same button id can confirm receipt, open a
		// review or show details; a view that is not a TextView gives an empty action.
		String action = v instanceof TextView ? ((TextView) v).getText().toString() : "";
		switch (v.getId()) {
		case R.id.button_pay:
			if (action.equals(getString(R.string.order_confirm))) {
				// The confirm-receipt dialog's positive button is handled by
				// DeleteOrderClickListener with this order.
				showConfirmDialog("确认已收到商品？", new DeleteOrderClickListener(this, order));
			} else if (action.equals(getString(R.string.order_review))) {
				Intent review = new Intent(this, PublicCommentActivity.class);
				review.putExtra("type", "comment_type_group_buy");
				review.putExtra("pid", order.getPid());
				startActivity(review);
			} else {
				openOrderInfo(order);
			}
			break;
		case R.id.button_cancelOrder:
			if (dialog == null) {
				dialog = new MessageDialog(this, R.style.CustomDialog);
			}
			dialog.setTitle(R.string.title_tip);
			dialog.setMessage("确定要" + action + "吗？");
			// This dialog is built inline with cancel first and sure second, the reverse of
			// showConfirmDialog's button order.
			dialog.setButtons(R.string.cancel, R.string.sure, new OrderOperationClickListener(this, order, action));
			dialog.create().show();
			break;
		case R.id.button_requestForReturn:
		case R.id.button_requestForChange:
			showConfirmDialog("确定要" + action + "吗？", new OrderActionClickListener(this, action, order));
			break;
		case R.id.relativeLayout_orderInfo:
			openOrderInfo(order);
			break;
		default:
			break;
		}
	}

	private void openOrderInfo(GroupBuyOrderListEntity order) {
		Intent intent = new Intent(this, WebViewActivity.class);
		// The pid is appended directly to the detail URL.
		intent.putExtra("url", UrlData.GROUP_BUY_ORDER_WEB_DETAIL_URL + order.getPid());
		intent.putExtra("title", "团购详情");
		startActivity(intent);
	}
}
