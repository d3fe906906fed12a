/*
 * Shows the month-card renewal records for one card in a pull-to-refresh list, fetched a page at a
 * time from the renewal URL. loadRecords and sendRequest send each request with
 * RENEW_REQUEST_CODE. Replies return through the HttpCallback methods: onRequestSucceeded parses
 * them and passes the rows to handleRecords, while onRequestFinished clears the refresh and
 * load-more state. A pull from the top resets page and reloads, and an idle scroll onto the last
 * row loads the next page. A broadcast with the renewal action empties the list.
 */
package com.dratavex.app.ketuo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.ketuo.adapter.MonthCardRecordAdapter;
import com.dratavex.app.ketuo.entity.KetuoParkingMonthCardRecordEntity;
import com.dratavex.app.ketuo.entity.KetuoParkingMonthCardRecordResponseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class KetuoRenewalFragment extends BaseFragment implements
		AbsListView.OnScrollListener, RequestCallback.HttpCallback {

	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;
	@Bind(R.id.textView_noOrderMsg)
	TextView textViewNoOrderMsg;
	@Bind(R.id.view_empty)
	RelativeLayout viewEmpty;

	private ListView listView;
	private View loadingView;

	private MonthCardRecordAdapter adapter;

	private ArrayList<KetuoParkingMonthCardRecordEntity> records = new ArrayList<KetuoParkingMonthCardRecordEntity>();

	/**
	 * Scroll position caught by the scroll callbacks and restored by handleRecords after the
	 * adapter refreshes.
	 */
	private int scrollTop, firstVisibleItem;
	int page;
	/**
	 * True from the start of a scroll-triggered load until onRequestFinished, which blocks a
	 * second load-more meanwhile.
	 */
	private boolean isLoadingMore;
	private static final int RENEW_REQUEST_CODE = 0x0111;
	private static final String DEFAULT_VALUE = "0";
	private TextView footerTextView;
	private View footerProgressBar;
	RenewalRecordReceiver receiver;

	/**
	 * 供下拉刷新监听调用
	 */
	static void requestRecords(KetuoRenewalFragment fragment, boolean isShowLoading) {
		// This static helper lets RenewalRefreshListener, in the same package, reach the private
		// loadRecords.
		fragment.loadRecords(isShowLoading);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views must be bound before initViews uses them, and the adapter and footer must exist
		// before loadRecords can bring a reply.
		View view = inflater.inflate(R.layout.fragment_ketuo_renewal,
				container, false);
		ButterKnife.bind(this, view);
		initViews(inflater, view);
		loadRecords(false);
		registerRecordReceiver();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbind sets the bound views to null. The receiver is unregistered from the activity it
		// was registered on, and the check skips this if registration never ran.
		ButterKnife.unbind(this);
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	/**
	 * 获取续期记录
	 */
	private void loadRecords(boolean isShowLoading) {
		// Sends the user parameters, the page as text and the card from the host activity's
		// intent.
		RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
		// page advances after each non-empty response and is reset to 0 by a pull-down refresh.
		params.put("page", "" + page);
		params.put(StaticData.CARD,
				hostActivity.getIntent().getStringExtra(StaticData.CARD));
		sendRequest(UrlData.URL_KETUO_PARK_RENEW, params, RENEW_REQUEST_CODE,
				isShowLoading);
	}

	private void sendRequest(String url, RequestParams params, int requestCode,
			boolean isShowLoading) {
		RequestManager requestManager = new RequestManager(hostActivity, this);
		HttpRequest httpRequest = new HttpRequest(url, params);
		httpRequest.setShowLoading(isShowLoading);
		httpRequest.setRequestCode(requestCode);
		requestManager.execute(httpRequest);
	}

	private void initViews(LayoutInflater inflater, View rootView) {
		// The list is not put into the refreshing state here, so the first load runs without the
		// pull indicator.
		listView = pullToRefreshListView.getRefreshableView();
		loadingView = rootView.findViewById(R.id.view_loading);
		View footerView = inflater.inflate(
				R.layout.park_footer_loading_layout, null);
		footerProgressBar = footerView.findViewById(R.id.footer_load_pb);
		footerTextView = (TextView) footerView.findViewById(R.id.footer_load_tv);
		footerTextView.setText(R.string.park_month_pay_record_maxtime_hint);
		// Added as a non-selectable row that getCount includes, so the last-position test in
		// onScrollStateChanged fires when the footer comes into view.
		listView.addFooterView(footerView, null, false);
		// The adapter reads the same records list, so each change to records is followed by
		// notifyDataSetChanged.
		adapter = new MonthCardRecordAdapter(hostActivity, records);
		listView.setAdapter(adapter);
		pullToRefreshListView
				.setOnRefreshListener(new RenewalRefreshListener(this));
		pullToRefreshListView.setOnScrollListener(this);
		pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// The first child's top offset, with firstVisibleItem from onScroll, is what
			// handleRecords restores.
			View beVisibleView = listView.getChildAt(0);
			if (beVisibleView != null) {
				scrollTop = beVisibleView.getTop();
			}
			// 加载更多数据
			if (view.getLastVisiblePosition() == view.getCount() - 1
					&& !pullToRefreshListView.isRefreshing() && !isLoadingMore) {
				// Shows the progress bar in place of the notice and sets the guard before
				// requesting the next page.
				footerProgressBar.setVisibility(View.VISIBLE);
				footerTextView.setVisibility(View.INVISIBLE);
				isLoadingMore = true;
				loadRecords(false);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Records the first visible position on every scroll event.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onRequestStarted(HttpRequest request) {

	}

	@Override
	public void onRequestFinished(HttpRequest request) {
		if (pullToRefreshListView.isRefreshing()) {
			pullToRefreshListView.onRefreshComplete();
		}
		isLoadingMore = false;
		// INVISIBLE, unlike GONE, keeps the progress bar's space in the footer.
		footerProgressBar.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onRequestFailed(HttpRequest request, String error) {
		// page is unchanged, so the next load retries the same page.
		ToastUtil.showToast(hostActivity, R.string.get_data_failure);
	}

	@Override
	public void onRequestSucceeded(HttpRequest request, String result) {
		// If fromJson yields null, the reply is ignored.
		KetuoParkingMonthCardRecordResponseEntity entity = JsonUtils.fromJson(
				result, KetuoParkingMonthCardRecordResponseEntity.class);
		if (entity != null) {
			// 获取数据成功
			if ("200".equals(entity.getStatus())) {
				handleRecords(entity.getData());
			} else {
				// A status other than "200" hides the loading view and shows the empty view.
				// showEmpty hides the notice that the previous line made visible, and the held
				// rows are not cleared.
				if (loadingView.getVisibility() == View.VISIBLE) {
					loadingView.setVisibility(View.GONE);
				}
				footerTextView.setVisibility(View.VISIBLE);
				showEmpty();
			}
		}
	}

	/**
	 * 处理获得的数据
	 */
	private void handleRecords(List<KetuoParkingMonthCardRecordEntity> recordList) {
		try {
			if (loadingView.getVisibility() == View.VISIBLE) {
				loadingView.setVisibility(View.GONE);
			}
			if (recordList != null && !recordList.isEmpty()) {
				footerTextView.setVisibility(View.VISIBLE);
				// The first page replaces the rows; later pages are appended.
				if (page == 0) {
					records.clear();
				}
				records.addAll(recordList);
				// page rises before the rows are shown: after page 0 returns 8 rows, page is 1 and
				// the next load asks for page 1.
				page++;
				if (recordList.size() == 0) {
					showEmpty();
				} else {
					showContent();
				}
				adapter.notifyDataSetChanged();
				// Puts the list back at the position caught while scrolling, so appended rows do
				// not move it.
				listView.setSelectionFromTop(firstVisibleItem, scrollTop);
			} else {
				// An empty reply on any page shows the empty view only when no rows are held.
				if (records.size() == 0) {
					viewEmpty.setVisibility(View.VISIBLE);
				} else {
					viewEmpty.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 注册续费记录广播
	 */
	private void registerRecordReceiver() {
		// Listens for the action below on the host activity, matching the unregister call in
		// onDestroyView.
		receiver = new RenewalRecordReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.obtain.pay.parking.record");
		CommonUtils.registerPrivateReceiver(getActivity(), receiver, intentFilter);
	}

	private class RenewalRecordReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A matching broadcast empties the list and shows the empty view without sending a
			// request.
			records.clear();
			adapter.notifyDataSetChanged();
			showEmpty();
		}

	}

	/**
	 * showContent and showEmpty keep the empty view and the footer notice opposite each other.
	 */
	private void showContent() {
		viewEmpty.setVisibility(View.GONE);
		footerTextView.setVisibility(View.VISIBLE);
	}

	private void showEmpty() {
		viewEmpty.setVisibility(View.VISIBLE);
		footerTextView.setVisibility(View.GONE);
	}

}
