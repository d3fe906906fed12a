/*
 * Shows a paged order list fetched from UrlData.GET_AIJIEJIA_DINGDAN for the current member, with
 * pull-to-refresh, a footer and a title-bar text that opens a call dialog. onCreate runs initView
 * first, because showLoading and setListeners use the views it finds, then shows the loading view,
 * requests page 0 and wires the listeners. Page 0 goes to DingDanQingXiListLoadHandler and later
 * pages to OrderListResponseHandler, both given this activity. Reaching the list end when
 * scrolling stops asks for the next page unless loading is set.
 */
package com.dratavex.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.DryCleaningOrderAdapter;
import com.dratavex.entity.GanXiDingDanEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class DingDanQingXiActivity extends Activity implements OnScrollListener {
	PullToRefreshListView refreshListView;
	ListView listView;
	DryCleaningOrderAdapter adapter;
	
	UserPreferences userManager;
	ArrayList<GanXiDingDanEntity> dataList;
	private ImageButton backButton;
	private TextView titleView;
	/**
	 * firstVisibleItem and scrollTop hold the scroll position. page is the next-page number and is
	 * only read in this class.
	 */
	int firstVisibleItem, scrollTop, page;
	View loadingView;
	ProgressBar footerProgress;
	/**
	 * Read before a next-page request; never set in this class.
	 */
	boolean loading;

	private MessageDialog callDialog;
	private TextView rightView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_dingdan_fuwu);
		initView();
		showLoading();
		loadFirstPage();
		setListeners();
	}

	/**
	 * 显示进度条
	 */
	private void showLoading() {

		// Without a network, the loading view keeps the layout's default visibility.
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化屏幕
	 */
	public void initView() {
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleView.setText("家电清洗订单");
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		rightView = (TextView) findViewById(R.id.textView_titleBarRight);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("联系客服");
		rightView.setOnClickListener(new DingDanQingXiReloadClickListener(this));
		userManager = UserPreferences.getInstance(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_dingdan_fuwu);
		listView = refreshListView.getRefreshableView();
		refreshListView.setEmptyView(findViewById(R.id.order_empty_view));
		loadingView = findViewById(R.id.loadingView);
		View moreView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) moreView.findViewById(R.id.footer_load_pb);
		// The progress bar starts hidden, but the footer view is still added, so it stays the last
		// item counted by getCount.
		footerProgress.setVisibility(View.GONE);
		listView.addFooterView(moreView);

	}

	/**
	 * 显示对话框
	 */
	final void showCallDialog() {
		// One dialog instance is reused. Icon, message and buttons are reapplied on every call, so
		// the message tracks the current getJzPhone value.
		if (callDialog == null)
			callDialog = new MessageDialog(this);
		callDialog.setIcon(R.drawable.xiaolian);
		callDialog.setMessage(userManager.getJzPhone());
		callDialog.setButtons("取消", "呼叫", new DingDanQingXiCallClickListener(this));
		callDialog.create().show();
	}

	/**
	 * 加载第一页
	 */
	public void loadFirstPage() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userManager.getMemberId() + "");
		// A fresh load sends page "0" regardless of the page field.
		params.put("page", "0");
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.GET_AIJIEJIA_DINGDAN, params,
				new DingDanQingXiListLoadHandler(this));
	}

	/**
	 * 加载下一页
	 */
	public void loadNextPage() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userManager.getMemberId() + "");
		// The page field is sent as text; page 4 sends "4".
		params.put("page", page + "");
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.GET_AIJIEJIA_DINGDAN, params,
				new OrderListResponseHandler(this));
	}

	/**
	 * 回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null returned Intent reloads page 0, whatever the request or result code. A null
		// Intent changes nothing.
		if (null != data) {
			loadFirstPage();

		}
	}

	/**
	 * 设置适配器
	 */
	public void setupAdapter() {
		// Builds the adapter from the dataList reference held at call time and attaches it to the
		// list.
		adapter = new DryCleaningOrderAdapter(this, dataList);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
	}

	/**
	 * 设置监听器
	 */
	public void setListeners() {
		listView.setOnScrollListener(this);
		// This is the only back-button listener set in this class.
		backButton.setOnClickListener(new BackClickListener(this));
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
		refreshListView.setOnRefreshListener(new OrderRefreshListener(this));

	}

	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 记录第一个可见项的位置
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checks happen only once scrolling settles, not while it is in motion.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			ViewGroup viewGroup = (ViewGroup) listView.getChildAt(0);// 第一个view
			if (viewGroup != null) {
				scrollTop = viewGroup.getTop();
			}
			// Because the footer is the last item, 8 orders give getCount 9, and the condition
			// holds when position 8 is visible.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {// 最底部
				if (!loading) {
					loadNextPage();
				}
			}
		}
	}
}
