/*
 * Shows a paged order list fetched from UrlData.GET_GANXI_DINGDAN for the current member, with
 * pull-to-refresh, a footer loading view and a title-bar text that opens a call dialog. onCreate
 * runs initView before the rest, because showLoading, setupAdapter and setListeners use the views
 * it looks up. Page 0 is requested through a list-load handler and later pages through a more-load
 * handler, each given this activity. Reaching the list end while scrolling stops requests the next
 * page unless loading is set.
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
import com.dratavex.adapter.OrderGanxiAdapter;
import com.dratavex.entity.DingDanGanXiEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class DingDanGanXiActivity extends Activity implements OnScrollListener {
	PullToRefreshListView refreshListView;
	ListView listView;
	private TextView titleView;
	OrderGanxiAdapter adapter;
	UserPreferences userManager;
	ArrayList<DingDanGanXiEntity> dataList;
	private ImageButton backButton;
	/**
	 * firstVisibleItem and scrollTop track the scroll position. page supplies the next-page number
	 * and is only read in this class.
	 */
	int firstVisibleItem, scrollTop, page;
	View loadingView;
	ProgressBar footerProgress;
	/**
	 * Checked before an end-of-list request; this class never sets it.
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
		setupAdapter();
		setListeners();
	}

	/**
	 * 显示进度条
	 */
	private void showLoading() {

		// The loading view is shown only when a network is available; otherwise the layout's
		// default applies.
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化布局
	 */
	public void initView() {
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		// The title is set here, during view setup, before any data is requested.
		titleView.setText("干洗订单");
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		rightView = (TextView) findViewById(R.id.textView_titleBarRight);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("联系客服");
		rightView.setOnClickListener(new DingDanGanXiReloadClickListener(this));
		userManager = UserPreferences.getInstance(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_dingdan_fuwu);
		listView = refreshListView.getRefreshableView();
		refreshListView.setEmptyView(findViewById(R.id.order_empty_view));
		loadingView = findViewById(R.id.loadingView);
		View moreView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) moreView.findViewById(R.id.footer_load_pb);
		// Adding the footer makes it the last item counted by getCount, which the end-of-list
		// check uses.
		listView.addFooterView(moreView);

	}

	/**
	 * 显示联系客服的对话框
	 */
	final void showCallDialog() {
		// The dialog instance is reused across calls, but its icon, message and buttons are reset
		// each time, so the message shows the current getJzPhone value.
		if (callDialog == null)
			callDialog = new MessageDialog(this);
		callDialog.setIcon(R.drawable.xiaolian);
		callDialog.setMessage(userManager.getJzPhone());
		callDialog.setButtons("取消", "呼叫", new DingDanGanXiCallClickListener(this));
		callDialog.create().show();
	}

	/**
	 * 加载第一页
	 */
	public void loadFirstPage() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userManager.getMemberId() + "");
		// Page 0 is always sent for a fresh load, independent of the page field.
		params.put("page", "0");
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.GET_GANXI_DINGDAN, params,
				new DingDanGanXiListLoadHandler(this));
	}

	/**
	 * 加载下一页
	 */
	public void loadNextPage() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userManager.getMemberId() + "");
		// The page field is sent as text; a page of 3 sends "3".
		params.put("page", page + "");
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.GET_GANXI_DINGDAN, params,
				new DingDanGanXiMoreLoadHandler(this));
	}

	/**
	 * 回调函数执行
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null returned Intent triggers a reload from page 0, whatever the codes. A null
		// Intent leaves the list unchanged.
		if (null != data) {
			loadFirstPage();

		}
	}

	/**
	 * 设置适配器
	 */
	public void setupAdapter() {

		adapter = new OrderGanxiAdapter(this, dataList);
		// refresh is called on the adapter before it is attached to the list.
		adapter.refresh();
		listView.setAdapter(adapter);
	}

	/**
	 * 监听器
	 */
	public void setListeners() {
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new DingDanGanXiItemClickListener(this));
		refreshListView.setOnRefreshListener(new DingDanGanXiPullRefreshListener(this));
		// This is the only back-button listener set in this class.
		backButton.setOnClickListener(new DingDanGanXiBackClickListener(this));
	}

	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs only when scrolling comes to rest, so one fling causes at most one check.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			ViewGroup viewGroup = (ViewGroup) listView.getChildAt(0);// 第一个view
			if (viewGroup != null) {
				scrollTop = viewGroup.getTop();
			}
			// The footer is the final item, so with 5 orders getCount is 6 and the check passes
			// when position 5 is visible.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {// 最底部
				if (!loading) {
					loadNextPage();
				}
			}
		}
	}
}
