/*
 * Shows the paged list of winners for one welfare, whose id, supplier and name arrive as intent
 * extras. loadWinners posts the current page and the welfare id. onWinnersLoaded replaces the list
 * on page 0, otherwise appends, and advances page only when a page has rows. The adapter holds the
 * same winners list, so changes need only notifyDataSetChanged. The scroll and refresh listeners
 * receive this activity and can use its package-private paging fields.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.WelfareWinnersListAdapter;
import com.dratavex.app.home.entity.WelfareWinnersEntity;
import com.dratavex.app.home.entity.WelfaresEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class WelfareWinnersListActivity extends BaseActivity implements
		OnClickListener {

	private final static String TAG = "WelfareWinnersList";

	private String welfareId, supplier, welfareName;
	private LoadingDialog loadingDialog;

	private TextView headerText;
	private TextView providerText;
	LinearLayout loadingLayout;
	private LinearLayout emptyLayout;

	PullToRefreshListView refreshListView;
	ListView listView;
	private WelfareWinnersListAdapter adapter;
	private ArrayList<WelfareWinnersEntity> winners;
	int page;
	/** True while a page is being fetched, so the scroll listener asks for no second copy. */
	boolean isLoading;
	int firstVisibleItem, firstChildTop, visibleItemCount, totalItemCount;

	private WelfaresEntity welfare;

	ProgressBar footerProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welfare_winners_list);

		loadingDialog = new LoadingDialog(this);
		// 获取传入的参数
		Intent intent = getIntent();
		// Read before initViews, which builds the provider text from supplier and welfareName.
		welfareId = intent.getStringExtra("id");
		supplier = intent.getStringExtra("supplier");
		welfareName = intent.getStringExtra("welfare");

		initViews();

		footerProgress.setVisibility(View.GONE);
		// The loading layout stays until the first response; onWinnersLoaded hides it in both
		// branches.
		loadingLayout.setVisibility(View.VISIBLE);

		loadWinners();
	}

	/**
	 * 加载福利中奖列表
	 */
	final void loadWinners() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// page is read at call time: 0 fetches the first page, and later values come from
		// onWinnersLoaded.
		params.put("page", page + "");
		params.put("id", welfareId);
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.URL_WELFARE_WINNERS_LIST, params,
				new WelfareWinnersResponseHandler(this));

	}

	void onWinnersLoaded(ArrayList<WelfareWinnersEntity> ws) {
		// An empty page leaves page unchanged, stops a running pull-to-refresh and hides the
		// footer spinner.
		if (ws.isEmpty()) {
			// 服务器上没有更多数据
			loadingLayout.setVisibility(View.GONE);
			if (refreshListView.isRefreshing()) {
				refreshListView.onRefreshComplete();
			}
			footerProgress.setVisibility(View.GONE);
		} else {
			// Page 0 means a first load or refresh, so old winners are dropped; after a page-1
			// response of 20 rows, page becomes 2.
			if (page == 0) {
				winners.clear();
			}
			page++;
			winners.addAll(ws);
			// 数据有变动，刷新ListView
			adapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.GONE);
	}

	private void bindScrollListener() {
		listView.setOnScrollListener(new WelfareWinnersScrollListener(this));
	}

	/**
	 * 初始化下拉刷新
	 */
	private void initRefreshListener() {
		refreshListView
				.setOnRefreshListener(new WelfareWinnersRefreshListener(this));
	}

	private void initViews() {
		TextView titleText = (TextView) findView(R.id.textView_titleBarTitle);
		titleText.setText(R.string.title_welfare_winners_list);

		View leftButton = findView(R.id.imageButton_titleBarLeft);
		leftButton.setOnClickListener(this);

		TextView rightButton = (TextView) findView(R.id.textView_titleBarRight);
		rightButton.setText(R.string.share);
		// The share button is hidden, though its click still maps to a toast in onClick.
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);

		providerText = (TextView) findViewById(R.id.textView_provider);

		String texts = "获得由" + supplier + "提供的" + welfareName + "一个";
		SpannableString spanText = new SpannableString(texts);
		// Splitting on 提供的 gives args[0] as 获得由 plus the supplier, so its length marks where the
		// supplier ends.
		String[] args = texts.split("提供的");
		String argText0 = args[0];
		// The three-character prefix and the tail use textStyle0 and the supplier between them
		// uses textStyle1; with supplier ABC, args[0] has length 6, so textStyle1 covers indices 3
		// to 6.
		spanText.setSpan(new TextAppearanceSpan(this, R.style.textStyle0), 0,
				3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new TextAppearanceSpan(this, R.style.textStyle1), 3,
				argText0.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new TextAppearanceSpan(this, R.style.textStyle0),
				argText0.length(), texts.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		providerText.setText(spanText, TextView.BufferType.SPANNABLE);

		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
		refreshListView = (PullToRefreshListView) findView(R.id.refreshListView_welfare_winners_list);
		listView = refreshListView.getRefreshableView();

		bindScrollListener();
		initRefreshListener();

		emptyLayout = (LinearLayout) findView(R.id.linearLayout_empty_data);

		View footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_load_pb);
		// Added before setAdapter, which older Android versions require for footer views.
		listView.addFooterView(footerView);

		winners = new ArrayList<WelfareWinnersEntity>();
		adapter = new WelfareWinnersListAdapter(this, winners);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_titleBarRight:
			// Shows a 分享 (share) toast.
			ToastUtils.showToast(this, "分享", 1);
			break;

		default:
			break;
		}
	}
}
