/*
 * Shows the blood-pressure record list with pull-to-refresh, inserting each newly fetched page at
 * the top. onCreateView binds the views and fills the list from the cached first-page reply.
 * requestList posts the current page number, and ListResponseHandler feeds the reply to showList,
 * which clears on page 0, prepends the batch, scrolls and advances page. The adapter is built over
 * dataList, and every change to the list is followed by notifyDataSetChanged.
 */
package com.dratavex.device.bloodpressure.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.device.bloodpressure.adapter.BPDataAdapter;
import com.dratavex.device.bloodpressure.entity.BPDataEntity;
import com.dratavex.device.bloodpressure.entity.BPDataResponseEntity;
import com.dratavex.device.bloodpressure.entity.UserInfoEntity;
import com.dratavex.device.bloodpressure.entity.UserInfoResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class TabListFragment extends Fragment {

	/**
	 * Set in onAttach and used for the adapter, the loading dialog, toasts and the network check
	 * in ListRefreshListener.
	 */
	Activity activity;

	LoadingDialog loadingDialog;

	PullToRefreshListView refreshList;
	ListView listView;

	private Runnable scrollTask;

	private BPDataAdapter adapter;

	public ArrayList<BPDataEntity> dataList;

	boolean hasLoaded;
	private Handler handler = new Handler();

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bp_data_list, container, false);
		dataStore = UserPreferences.getInstance(getActivity());
		bindViews(view);

		BPDataResponseEntity mBPDataResponseEntity = dataStore.getBpListData();

		if (mBPDataResponseEntity != null) {

			if (mBPDataResponseEntity.getData() != null) {
				dataList.addAll(mBPDataResponseEntity.getData());
				adapter.notifyDataSetChanged();
				// Selects one past the list size, moving the view to the end of the cached rows.
				listView.setSelection(dataList.size() + 1);
			}
		}

		// page is reset after the cached fill, so the next request fetches page 0 and replaces
		// these rows.
		page = 0;
		return view;
	}

	/**
	 * Holds the next page number to request, and showList advances it only when it receives a
	 * non-empty batch.
	 */
	public int page;

	public void markNotLoaded() {
		// ListResponseHandler sets hasLoaded again after a reply with status "200".
		hasLoaded = false;
	}

	UserPreferences dataStore;

	private void bindViews(View view) {
		refreshList = (PullToRefreshListView) view.findViewById(R.id.tiezi_pull_refresh_list);
		listView = refreshList.getRefreshableView();
		refreshList.setPullToRefreshOverScrollEnabled(false);
		// The labels are set on the start (top) loading layout only.
		refreshList.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载更多");
		refreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
		refreshList.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以加载");

		// Image loading pauses while the list scrolls and while it flings.
		PauseOnScrollListener mListener = new PauseOnScrollListener(
				ImageLoader2.getInstance().getImageLoader(), true, true);
		listView.setOnScrollListener(mListener);

		setupRefresh();

		dataList = new ArrayList<BPDataEntity>();
		adapter = new BPDataAdapter(activity, dataList);
		listView.setAdapter(adapter);
	}

	private void setupRefresh() {
		refreshList.setOnRefreshListener(new ListRefreshListener(this));
	}

	public String getSuid() {
		CacheStore cacheStore = CacheStore.getInstance(getActivity());

		String suid = "";

		UserInfoResponseEntity userInfoResponseEntity = cacheStore.getSmartUserInfo();

		if (userInfoResponseEntity == null) {

		} else {
			UserInfoEntity entity = userInfoResponseEntity.getData();
			if (entity != null) {
				suid = entity.getSuid();
			}
		}

		return suid;
	}

	/**
	 * showProgress only controls the loading dialog. When offline, a toast is shown and the
	 * refresh animation is stopped.
	 */
	public void requestList(final boolean showProgress) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {

			RequestParams params = HttpRequestHelper.getUserParams(getActivity());
			params.put("mid", "" + dataStore.getMid2());

			LogUtils.log("-suid-", getSuid());
			params.put("suid", getSuid());

			params.put("type", "0");

			params.put("page", page + "");

			HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.URL_SMART_LIST, params,
					new ListResponseHandler(this, showProgress));
		} else {
			ToastUtils.showToast(getActivity(), R.string.network_is_disabled);
			refreshList.onRefreshComplete();
		}
	}

	/**
	 * An empty batch only shows a toast: a no-data message when nothing is listed yet, otherwise
	 * no-more-data, and page does not advance. Example: page 0 returns 10 rows, so the list is
	 * cleared, holds 10, selects position 11 and page becomes 1. Page 1 then returns 10 more rows,
	 * which are prepended to make 20, and the delayed task selects position 11.
	 */
	void showList(ArrayList<BPDataEntity> mHashMap2) {
		if (mHashMap2 == null || mHashMap2.isEmpty()) {
			if (dataList.isEmpty()) {
				ToastUtils.showToast(activity, "没有数据");
			} else {
				ToastUtils.showToast(activity, R.string.no_more_data);
			}
		} else {
			if (page == 0) {
				dataList.clear();
			}

			dataList.addAll(0, mHashMap2);
			adapter.notifyDataSetChanged();

			int size = dataList.size();

			if (page == 0 && size > 0) {
				listView.setSelection(dataList.size() + 1);
			} else {
				// Built once from the first batch it sees and then reused, so its scroll target
				// keeps coming from that batch's size.
				if (scrollTask == null) {
					scrollTask = new ScrollToEndTask(this, mHashMap2);
				}

				handler.postDelayed(scrollTask, 100);
			}

			page++;
		}
	}

	/**
	 * Starts over from page 0, so the reply is cached and replaces the whole list.
	 */
	public void refresh() {
		page = 0;
		requestList(true);
	}

}
