/*
 * Shows the "see more" page of the nationwide estate ranking as a pull-to-refresh list with a
 * header and a tappable footer. onCreate sets up the title bar, the refresh listener and the
 * header and footer views, then requests page page. The refresh, back and retry listeners, and
 * EstateRankResponseHandler, each receive this activity and can reach its package-private fields
 * such as page, rankList, footerProgress and getOldText.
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
import com.dratavex.adapter.EstateMoreListAdapter;
import com.dratavex.entity.EstateRankEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 全国楼盘排行-查看更多页面
 * 
 */
public class NationEstateMoreActivity extends Activity {

	Context context;

	private ImageButton backButton;

	private TextView titleText;

	PullToRefreshListView refreshView;

	ListView listView;

	/**
	 * Sent as the page parameter; nothing in this class changes it after it starts at 0.
	 */
	int page = 0;

	private View headerView;

	private View footerView;

	private LinearLayout getOldLayout;

	TextView getOldText;

	ProgressBar footerProgress;

	View loadingView;

	EstateMoreListAdapter adapter;

	List<EstateRankEntity> rankList;

	// logger
	Logger2 logger = LoggerFactory.getDefaultLogger();

	/**
	 * Field initializers run while the activity is being constructed, before onCreate binds any
	 * views, so these listeners get an activity whose views are still null.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new EstateRefreshListener(this);

	View.OnClickListener backListener = new EstateBackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nation_estate_more);
		// Kept as a Context alias of this activity for inflating views and reading strings.
		context = this;
		rankList = new ArrayList<EstateRankEntity>();

		loadingView = findViewById(R.id.view_loading);

		// 设置标题栏
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText(context.getString(R.string.nationwide_estate_order));
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(backListener);

		refreshView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView_estateMore);
		refreshView.setOnRefreshListener(refreshListener);
		listView = refreshView.getRefreshableView();

		initFooter();

		loadRankings();
	}

	private void initFooter() {
		// Despite its name, this method also adds the header, which goes in before the footer.
		headerView = LayoutInflater.from(context).inflate(R.layout.headview_nation_estate_more, null);
		listView.addHeaderView(headerView);

		footerView = LayoutInflater.from(context).inflate(R.layout.zhoukan_list_last, null);
		// The footer gets the activity background color, and its label gets the color from
		// integral_auction_lv_text_color.
		footerView.setBackgroundColor(getResources().getColor(R.color.activity_bg));
		getOldLayout = (LinearLayout) footerView.findViewById(R.id.getold_ll);
		getOldText = (TextView) footerView.findViewById(R.id.get_old);
		getOldText.setTextColor(getResources().getColor(R.color.integral_auction_lv_text_color));
		footerProgress = (ProgressBar) footerView.findViewById(R.id.load_more_pb);

		// The click listener sits on the footer's whole layout, not only on its label.
		getOldLayout.setOnClickListener(new EstateRetryClickListener(this));

		listView.addFooterView(footerView);
	}

	final void loadRankings() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// Sent as a string, so the first request carries "0".
		params.put("page", "" + page);
		logger.info("get at page:" + page);
		HttpRequestHelper.postJsonRequestWithParams(context, UrlData.ESTATE_RANK, params,
				new EstateRankResponseHandler(this));
	}
}
