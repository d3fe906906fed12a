/*
 * Shows a pull-to-refresh ranking list with a header and a footer; the footer holds a load-more
 * control, its text and a progress bar. onCreate wires the views and immediately requests a page
 * through loadRankPage. The refresh, back and load-more listeners are separate classes given this
 * activity, and so is DarenRankResponseHandler, which receives the rank reply. page, rankList,
 * getOldText and loadMoreProgress have package access, so those classes in the same package can
 * reach them.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.DarenMoreListAdapter;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.UserRankEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DarenMoreActivity extends Activity {

	Context context;

	DarenMoreListAdapter rankAdapter;

	PullToRefreshListView refreshListView;
	ListView listView;
	TextView getOldText;
	ProgressBar loadMoreProgress;

	List<UserRankEntity> rankList;

	/**
	 * Starts at 0, so the request sent from onCreate fetches the first page. loadRankPage reads
	 * this value but never changes it.
	 */
	int page = 0;

	Logger2 logger = LoggerFactory.getDefaultLogger();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daren_more);
		context = this;
		// Created empty before any request is sent, so the list already exists when a response is
		// handled.
		rankList = new ArrayList<UserRankEntity>();
		loadingView = findViewById(R.id.view_loading);

		// 初始化UI变量
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText(context.getString(R.string.daren_estate_order));
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(backClickListener);
		refreshListView = ((PullToRefreshListView) findViewById(R.id.pullToRefreshListView_darenMore));
		listView = refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(refreshListener);
		addHeaderAndFooter();
		loadRankPage();
	}

	private View footerView;
	private View headerView;

	private TextView titleText;

	private ImageButton backButton;

	private LinearLayout getOldLayout;

	View loadingView;

	/**
	 * These listeners are built during field initialisation, before onCreate runs, and attached to
	 * their views in onCreate and addHeaderAndFooter.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new DarenRefreshListener(this);
	
	View.OnClickListener backClickListener = new DarenBackClickListener(this);

	private void addHeaderAndFooter() {
		headerView = LayoutInflater.from(context).inflate(
				R.layout.headview_daren_rank_more, null);
		listView.addHeaderView(headerView);
		footerView = LayoutInflater.from(context).inflate(
				R.layout.zhoukan_list_last, null);
		// The footer is inflated with no parent, given the activity background colour and its own
		// text colour, then added below the list items.
		footerView.setBackgroundColor(getResources().getColor(R.color.activity_bg));
		getOldLayout = (LinearLayout) footerView.findViewById(R.id.getold_ll);
		getOldText = (TextView) footerView.findViewById(R.id.get_old);
		getOldText.setTextColor(getResources().getColor(
				R.color.integral_auction_lv_text_color));
		loadMoreProgress = (ProgressBar) footerView
				.findViewById(R.id.load_more_pb);
		getOldLayout.setOnClickListener(new DarenLoadMoreClickListener(this));
		listView.addFooterView(footerView);
	}

	/**
	 * 功能简述：加载数据 使用page为分页标志，0为第一页 0表示获取第一页数据，1表示获取的是第二页的数据
	 */
	final void loadRankPage() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("page", "" + page);
		logger.info("get at page:" + page);

		// The page index goes out as a string alongside the common user parameters, and the reply
		// is handed to DarenRankResponseHandler.
		HttpRequestHelper.postRequestWithParams(context,
				UrlData.DAREN_RANK, params, new DarenRankResponseHandler(this));
	}

}
