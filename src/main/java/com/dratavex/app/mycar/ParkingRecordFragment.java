/*
 * Shows a paged list of parking records for the card passed in the host activity's intent.
 * onCreateView builds the list, requests page 0 and registers a broadcast receiver that clears the
 * list. Replies arrive on this fragment's HttpCallback methods: onStart shows the footer spinner,
 * onSuccess fills records and advances pageIndex, and onFinish ends any pull refresh and clears
 * pageLoading. When scrolling stops at the bottom, the next page is requested. While scrolling, a
 * floating header shows the month of the first visible record. pageIndex, records and the saved
 * scroll position are shared by the scroll listener and the reply handlers.
 */
package com.dratavex.app.mycar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.mycar.adapter.ParkRecordAdapter;
import com.dratavex.app.mycar.entity.ParkingRecordEntity;
import com.dratavex.app.mycar.entity.ParkingRecordResponseEntity;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestManager;
import com.dratavex.http.RequestCallback.HttpCallback;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ParkingRecordFragment extends BaseFragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, HttpCallback {

	@Bind(R.id.pullToRefreshListView)
	PullToRefreshListView pullToRefreshListView;
	@Bind(R.id.textView_noOrderMsg)
	TextView           textViewNoOrderMsg;
	@Bind(R.id.view_empty)
	RelativeLayout     viewEmpty;
	@Bind(R.id.tv_payment_month)
	TextView           tvPaymentMonth;
	@Bind(R.id.rl_item_header)
	RelativeLayout rlItemHeader;
	private ListView listView;
	private View loadingView;

	private TextView footerText;
	private View footerProgress;

	private ParkRecordAdapter adapter;
	ArrayList<ParkingRecordEntity> records = new ArrayList<ParkingRecordEntity>();

	/**
	 * Page sent with each request. It starts at 0 and rises only after a non-empty page is shown;
	 * onActivityResult resets it to 0. Page 0 replaces the list, while later pages append to it.
	 */
	int pageIndex;

	/**
	 * Passed as the HttpRequest type on every request; nothing here changes it.
	 */
	private int requestMode = 1;
	/**
	 * This field and firstItemTop hold the scroll position that showRecords restores with
	 * setSelectionFromTop after rows are appended.
	 */
	int firstVisibleItem;
	int firstItemTop;
	RecordRefreshReceiver receiver;
	/**
	 * True while a page requested by a bottom scroll is pending. Cleared in onFinish.
	 */
	private boolean pageLoading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_parking_record, container, false);
		ButterKnife.bind(this, view);
		initViews(inflater, view);
		requestRecords(false);
		registerRefreshReceiver();
		return view;
	}

	/**
	 * 刷新记录list
	 */
	void requestRecords(boolean isRefresh) {
		// The card value comes from the host activity's intent. isRefresh is passed on as the GET
		// flag in sendRequest, and every caller here passes false.
		RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
		params.put("code", userInfo.getRegCode());
		params.put("eid", String.valueOf(userInfo.getEid()));
		params.put("page", String.valueOf(pageIndex));
		params.put("type", "1");
		params.put(StaticData.CARD, hostActivity.getIntent().getStringExtra(StaticData.CARD));
		sendRequest(UrlData.URL_PARK_RECORD, params, requestMode, isRefresh);
	}

	private void sendRequest(String url, RequestParams params, int type, boolean isGet){
		// A new RequestManager is made per request with this fragment as callback, so each request
		// drives onStart, onSuccess or onFailure, and onFinish here.
		RequestManager requestManager = new RequestManager(hostActivity,this);
		HttpRequest httpRequest = new HttpRequest(url, params);
		httpRequest.setGet(isGet);
		httpRequest.setType(type);
		requestManager.execute(httpRequest);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// receiver is non-null only once registerRefreshReceiver has run in onCreateView.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	/**
	 * 初始化
	 */
	private void initViews(LayoutInflater inflater, View v) {
		// Starting in the refreshing state makes onScrollStateChanged skip bottom paging until
		// onFinish calls onRefreshComplete for the first request.
		pullToRefreshListView.setRefreshing(true);
		pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
		// Pull gestures only refresh from the top; loading further pages is done by hand in
		// onScrollStateChanged.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView = pullToRefreshListView.getRefreshableView();
		loadingView = v.findViewById(R.id.view_loading);
		// 添加ListView的尾布局
		View footerView = inflater.inflate(R.layout.park_footer_loading_layout, null);
		footerProgress = footerView.findViewById(R.id.footer_load_pb);
		footerText = (TextView) footerView.findViewById(R.id.footer_load_tv);
		footerText.setText(R.string.park_record_maxtime_hint);
		// The footer has null data and is not selectable, so getItemAtPosition returns null for
		// it. It is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView, null, false);
		// The adapter is given the same records list, so every change to records is followed by
		// notifyDataSetChanged.
		adapter = new ParkRecordAdapter(hostActivity, records);
		listView.setAdapter(adapter);
		pullToRefreshListView.setOnRefreshListener(new ParkingRecordRefreshListener(this));
		pullToRefreshListView.setOnScrollListener(this);
		pullToRefreshListView.setOnPullEventListener(new ParkingRecordPullEventListener(this));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 获取ListView可视区域的第一个子View
			View itemView = listView.getChildAt(0);
			if (itemView != null) {
				// 获取ListView可视区域的第一个子View的Top坐标
				firstItemTop = itemView.getTop();
			}
			// 判断是否滚动到底部
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// Skipped while pull-to-refresh or an earlier page request is running, so the
				// bottom of the list does not send a second request alongside it.
				if (!pullToRefreshListView.isRefreshing() && !pageLoading) {
					pageLoading = true;
					requestRecords(false);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;

		// The footer returns null here and is skipped. Any other row is cast to
		// ParkingRecordEntity.
		ParkingRecordEntity entity = (ParkingRecordEntity) view.getItemAtPosition(firstVisibleItem);
		if (entity != null) {
			// At position 0 the floating header is hidden. Further down it shows the month of the
			// first visible record, with createtime read as epoch seconds. A non-numeric
			// createtime throws, is logged, and leaves the previous text.
			if (firstVisibleItem == 0) {
				rlItemHeader.setVisibility(View.INVISIBLE);
			} else {
				rlItemHeader.setVisibility(View.VISIBLE);
				try {
					tvPaymentMonth.setText(DateUtils2.formatEpochSeconds(
							Long.valueOf(entity.getCreatetime()), "yyyy年MM月"));
				} catch (Exception e) {
					LogUtils.log("时间出错", e.getMessage());
				}
			}
			LogUtils.log("firstVisibleItem",firstVisibleItem+"");
		}
	}

	@Override
	public void onFailure(HttpRequest request, String errorMsg) {
		// Only a toast is shown. records and pageIndex stay as they were, so the same page is
		// asked for again on the next bottom scroll.
		ToastUtils.showToast(hostActivity, R.string.get_data_failure);
	}

	@Override
	public void onSuccess(HttpRequest request, String result) {
		// An unparseable reply, giving a null entity, changes nothing on screen.
		ParkingRecordResponseEntity entity = ParkingRecordResponseEntity.getInstance(result);
		if (entity != null) {
			// status为200表示请求成功
			if ("200".equals(entity.getStatus())) {
				showRecords(entity.getData());
			} else {//查询错误，默认没有数据
				footerText.setVisibility(View.VISIBLE);
				if(loadingView.getVisibility()==View.VISIBLE){
					loadingView.setVisibility(View.GONE);
				}
				// A non-200 status empties the list only for page 0. For later pages the loaded
				// rows stay and the footer text is shown.
				if (pageIndex == 0) {
					records.clear();
					adapter.notifyDataSetChanged();
					showEmptyView();
				}
			}
		}
	}

	// 展示最新停车记录
	private void showRecords(ArrayList<ParkingRecordEntity> recordEntities) {
		try {
			// 每次加载都尝试去掉加载中VIEW
			if(loadingView.getVisibility()==View.VISIBLE){
				loadingView.setVisibility(View.GONE);
			}
			if (recordEntities != null && !recordEntities.isEmpty()) {
				// Page 0 clears old rows only once new data has arrived, so an empty refresh keeps
				// what was shown.
				if (pageIndex == 0) {// 有数据后清洗列表
					records.clear();
				}
				hideEmptyView();
				records.addAll(recordEntities);
				adapter.notifyDataSetChanged();
				// Rises only for a non-empty page. For example, with pageIndex 2 an empty reply
				// leaves it at 2 and shows the footer text.
				pageIndex++;
				listView.setSelectionFromTop(firstVisibleItem, firstItemTop);
			} else {
				// An empty page 0 shows the empty view only when no rows are already loaded.
				if (pageIndex == 0) {// 暂无数据，第一页为空表示查询不到数据
					if (records.size() == 0) {
						viewEmpty.setVisibility(View.VISIBLE);
					} else {
						viewEmpty.setVisibility(View.GONE);
					}
				} else {// 加载完毕
					footerText.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart(HttpRequest request) {
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onFinish(HttpRequest request) {
		// The null check covers replies that arrive after onDestroyView, when ButterKnife.unbind
		// has nulled the bound views.
		if (pullToRefreshListView != null && pullToRefreshListView.isRefreshing()) {
			pullToRefreshListView.onRefreshComplete();
		}
		footerProgress.setVisibility(View.GONE);
		// Lets the next bottom scroll request a page again, whatever the outcome of this one.
		pageLoading = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Resetting to page 0 makes the reply replace the list rather than append to it.
		pageIndex = 0;
		requestRecords(false);
	}

	// 注册清空停车记录的广播接收器
	private void registerRefreshReceiver() {
		receiver = new RecordRefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obtain.parking.record");
		CommonUtils.registerPrivateReceiver(getActivity(), receiver, filter);
	}

	// 广播接收器
	private class RecordRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Empties the list and shows the empty view; pageIndex keeps its value.
			records.clear();
			adapter.notifyDataSetChanged();
			showEmptyView();
		}
	}

	private void hideEmptyView() {
		viewEmpty.setVisibility(View.GONE);
		// The footer text is shown whenever rows are present and hidden by showEmptyView.
		footerText.setVisibility(View.VISIBLE);
	}

	private void showEmptyView() {
		viewEmpty.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.GONE);
	}
}
