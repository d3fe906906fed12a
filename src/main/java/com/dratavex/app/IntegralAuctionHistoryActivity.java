/*
 * Runs a paged list of finished points auctions. onCreate wires the pull-to-refresh list, the item
 * and scroll listeners and a tappable footer, shows the loading dialog and asks for page 0.
 * loadHistory posts the estate id and page number to the history URL and picks one of two response
 * handlers, one for the first page and one for later pages. Those handlers share the handler,
 * adapter, list, footer views and pageIndex kept here. The scroll listener keeps the first visible
 * row and its pixel offset in savedFirstVisible and savedOffset.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.adapter.HistoryListAdapter;
import com.dratavex.entity.IntegralAuctionHistoryData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 往期拍卖：分页列出已结束的积分拍卖，下拉刷新，底部“点击加载更多”，点击一项进入详情。
 */
public class IntegralAuctionHistoryActivity extends Activity {

	Logger2 logger = LoggerFactory.getDefaultLogger();
	Handler handler;
	LoadingDialog loadingDialog;
	PullToRefreshListView refreshListView;
	ListView listView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	ArrayList<IntegralAuctionHistoryData> historyList;
	HistoryListAdapter historyAdapter;
	/** Number of pages loaded so far; the next page requested is this index. */
	int pageIndex = 0;
	/** True while the load-more footer is attached. */
	boolean loadingMore = false;
	int savedFirstVisible;
	int savedOffset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_auction_history);
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText("往期拍卖");
		((ImageButton) findViewById(R.id.imageButton_titleBarLeft))
				.setOnClickListener(new IntegralAuctionHistoryCloseListener(this));
		// The handler is created in onCreate on the main thread, so IntegralAuctionHistoryHandler
		// processes its messages on the UI thread.
		handler = new Handler(new IntegralAuctionHistoryHandler(this));
		loadingDialog = new LoadingDialog(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.integral_history_lv);
		refreshListView.setOnRefreshListener(new IntegralAuctionHistoryRefreshListener(this));
		// Item clicks, scrolling and the footer are attached to the inner ListView, not to the
		// pull-to-refresh wrapper.
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(new IntegralAuctionHistoryItemClickListener(this));
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The position is kept so that a further page keeps the list where it was.
				savedFirstVisible = view.getFirstVisiblePosition();
				View first = view.getChildAt(0);
				// With no rows shown getChildAt(0) is null and the offset falls back to 0;
				// otherwise getTop is the first row's offset, e.g. -40 when 40 pixels of it are
				// scrolled off the top.
				savedOffset = first == null ? 0 : first.getTop();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		// The footer is inflated once with no parent and kept in fields; it is added to the list
		// later through addLoadMoreFooter, not here.
		footerView = LayoutInflater.from(this).inflate(R.layout.integral_auction_history_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.textView_loadMore);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		footerView.setOnClickListener(new IntegralAuctionHistoryLoadMoreListener(this));
		// The dialog is up before the first request goes out; onDestroy dismisses it if the screen
		// closes while it is still showing.
		loadingDialog.show();
		loadHistory(0);
	}

	/** Page 0 replaces the list; a later page is added to it. */
	void loadHistory(int page) {
		// Every request starts from the shared user parameters and adds the estate id and page as
		// strings; e.g. loadHistory(2) posts page=2 and its reply goes to the page handler, not
		// the list handler.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", UserPreferences.getInstance(this).getEstateId() + "");
		params.put("page", page + "");
		if (page == 0) {
			HttpRequestHelper.postRequestWithParams(this, UrlData.INTEGRAL_AUCTION_HISTORY_URL, params,
					new IntegralAuctionHistoryListResponseHandler(this));
		} else {
			HttpRequestHelper.postRequestWithParams(this, UrlData.INTEGRAL_AUCTION_HISTORY_URL, params,
					new IntegralAuctionHistoryPageResponseHandler(this));
		}
	}

	void refreshHistory() {
		// A pull always reloads from page 0, and onRefreshComplete is called as soon as that
		// request is sent, not when its reply arrives.
		loadHistory(0);
		refreshListView.onRefreshComplete();
	}

	void addLoadMoreFooter() {
		listView.addFooterView(footerView);
	}

	@Override
	protected void onDestroy() {
		// loadingDialog is set in onCreate, so the null check matters only if onCreate did not
		// reach that line.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
