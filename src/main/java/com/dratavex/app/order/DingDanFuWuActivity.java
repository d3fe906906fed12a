/*
 * Shows a paged order list fetched from UrlData.DINGDAN_FUWU for the current member, with
 * pull-to-refresh, a footer loading view and a title-bar text that opens a call dialog. onCreate
 * must run initView first, because showLoading, setupAdapter and setListeners use the views it
 * looks up. It then shows the loading view, requests page 0 and attaches the adapter. Page 0 goes
 * to a list-load handler and later pages to a separate more-load handler, both given this
 * activity. Scrolling to the end asks for the next page unless loading is set.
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
import com.dratavex.adapter.DingDanFuWuAdapter;
import com.dratavex.entity.DingDanFuWuEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class DingDanFuWuActivity extends Activity implements OnScrollListener {
	PullToRefreshListView refreshListView;
	ListView listView;
	DingDanFuWuAdapter adapter;
	UserPreferences userManager;
	ArrayList<DingDanFuWuEntity> dataList;
	private ImageButton backButton;
	private TextView rightView;
	private TextView titleView;
	/**
	 * firstVisibleItem and scrollTop record the scroll position. page is the value sent with the
	 * next-page request, and this class only reads it.
	 */
	int firstVisibleItem, scrollTop, page;
	View loadingView;
	ProgressBar footerProgress;
	/**
	 * Blocks the scroll listener from starting a next-page request; this class only reads it.
	 */
	boolean loading;
	private MessageDialog callDialog;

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

		// With no network, the loading view keeps whatever visibility the layout gives it.
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 回调监听
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned Intent reloads from page 0, whatever the request or result code. A null
		// Intent leaves the list as it is.
		if (null != data) {
			loadFirstPage();

		}
	}

	/**
	 * 初始化布局
	 */
	public void initView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_dingdan_fuwu);
		listView = refreshListView.getRefreshableView();
		refreshListView.setEmptyView(findViewById(R.id.order_empty_view));
		loadingView = findViewById(R.id.loadingView);
		View moreView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) moreView.findViewById(R.id.footer_load_pb);
		// The footer counts as a list item, and the end-of-list check in onScrollStateChanged
		// relies on that.
		listView.addFooterView(moreView);
		userManager = UserPreferences.getInstance(this);
		rightView = (TextView) findViewById(R.id.textView_titleBarRight);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("联系客服");
		rightView.setTextSize(18);
		rightView.setOnClickListener(new DingDanFuWuReloadClickListener(this));
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(new DingDanFuWuBackClickListener(this));

	}

	/**
	 * 显示联系客服的对话框
	 */
	final void showCallDialog() {
		// The dialog is created once and reused. Its icon, message and buttons are set again on
		// every call, so the shown number follows the current getJzPhone value.
		if (callDialog == null)
			callDialog = new MessageDialog(this);
		callDialog.setIcon(R.drawable.xiaolian);
		callDialog.setMessage(userManager.getJzPhone());
		callDialog.setButtons("取消", "呼叫", new DingDanFuWuCallClickListener(this));
		callDialog.create().show();
	}

	/**
	 * 加载第一页
	 */
	public void loadFirstPage() {
		RequestParams params = HttpRequestHelper.getUserParams(DingDanFuWuActivity.this);
		params.put("mid", userManager.getMemberId() + "");
		// The first page is requested as "0" regardless of the page field.
		params.put("page", "0");
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(DingDanFuWuActivity.this, UrlData.DINGDAN_FUWU, params, new DingDanFuWuListLoadHandler(this));
	}

	/**
	 * 加载下一页
	 */
	public void loadNextPage() {
		RequestParams params = HttpRequestHelper.getUserParams(DingDanFuWuActivity.this);
		params.put("mid", userManager.getMemberId() + "");
		// page is sent as its decimal string; for example, page 2 sends "2".
		params.put("page", page + "");
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(DingDanFuWuActivity.this, UrlData.DINGDAN_FUWU, params, new DingDanFuWuMoreLoadHandler(this));
	}

	/**
	 * 设置适配器
	 */
	public void setupAdapter() {
		titleView.setText("服务订单");
		// The adapter is built from the dataList reference held at the moment this runs.
		adapter = new DingDanFuWuAdapter(this, dataList);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
	}

	/**
	 * 监听器
	 */
	public void setListeners() {
		listView.setOnScrollListener(this);
		// Replaces the back listener set in initView; only this later one stays attached.
		backButton.setOnClickListener(new DingDanFuWuTitleBackClickListener(this));
		listView.setOnItemClickListener(new DingDanFuWuItemClickListener(this));
		refreshListView.setOnRefreshListener(new DingDanFuWuPullRefreshListener(this));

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
	 * 
	 * @param view
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Work is done only when scrolling settles, not on every scroll frame.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			ViewGroup viewGroup = (ViewGroup) listView.getChildAt(0);// 第一个view
			if (viewGroup != null) {
				scrollTop = viewGroup.getTop();
			}
			// With 10 orders plus the footer, getCount is 11, so this holds once position 10, the
			// footer, is the last visible item.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {// 最底部
				if (!loading) {
					loadNextPage();
				}
			}
		}
	}

}
