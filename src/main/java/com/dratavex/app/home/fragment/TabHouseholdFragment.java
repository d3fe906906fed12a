/*
 * Shows household picture classes for the user's city in a pull-to-refresh list loaded page by
 * page. requestPictures posts the current page number, and HouseholdClassResponseHandler hands the
 * results back to onDataLoaded, which appends them and advances page. Tapping a row opens
 * HouseholdDetailActivity, or LevelThreeActivity for a class with no children.
 */
package com.dratavex.app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.home.HouseholdDetailActivity;
import com.dratavex.app.home.LevelThreeActivity;
import com.dratavex.app.home.adapter.HouseholdClassAdapter;
import com.dratavex.app.home.entity.HouseholdClassEntity;
import com.dratavex.app.home.entity.HouseholdClassResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class TabHouseholdFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private UserPreferences prefs;

	private HouseholdClassResponseEntity responseEntity;

	// 加载页面掩藏层视图
	private View loadingContainer;
	private ArrayList<HouseholdClassEntity> householdList;
	private HouseholdClassAdapter householdAdapter;
	// 选中的数据项
	private HouseholdClassEntity selectedEntity;

	LinearLayout loadingLayout;
	PullToRefreshListView refreshList;
	ListView listView;
	/**
	 * Next page to request; at 0 the next non-empty result replaces the list instead of adding to
	 * it.
	 */
	int page;
	int firstVisibleItem;
	int firstChildTop;
	int visibleItemCount;
	int totalItemCount;
	ProgressBar footerProgress;
    private LoadingDialog loadingDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_household,
				container, false);
		prefs = UserPreferences.getInstance(getActivity());
		loadingDialog = new LoadingDialog(getActivity());
		initViews(view, null);
		setupAdapter(); // 将数据设置到适配器里
		return view;
	}

	/**
	 * The cast is unchecked and follows the type the caller assigns to; a mismatch throws
	 * ClassCastException at that assignment.
	 */
	public <V extends View> V findView(View root, int resId) {
		return (V) root.findViewById(resId);
	}

	// 初始化视图
	private void initViews(View view, View header) {
		// 加载页面样式
		loadingLayout = findView(view, R.id.linearLayout_loading);
		// 刷新框
		refreshList = findView(view, R.id.refreshListView_household_list);
		listView = refreshList.getRefreshableView();
		listView.setOnItemClickListener(this);
		// 为listView设置滑动监听事件
		setScrollListener();
		// 为listView设置刷新监听事件
		setRefreshListener();
		listView.setOnItemClickListener(this);
		// 刷新脚本样式
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.footer_loading_layout, null);
		// Spinner in the list footer, hidden once a load returns no rows.
		footerProgress = (ProgressBar) v.findViewById(R.id.footer_load_pb);
		listView.addFooterView(v);

		// 家居数据
		householdList = new ArrayList<HouseholdClassEntity>();
		householdAdapter = new HouseholdClassAdapter(getActivity(),
				householdList);
		listView.setAdapter(householdAdapter);
		loadingContainer = findView(view, R.id.linearLayout_loading);
	}

	// 将数据设置到适配器里
	private void setupAdapter() {

		// initViews has already created the adapter when onCreateView calls this, so in that order
		// only requestPictures runs.
		if (householdAdapter == null) {
			householdAdapter = new HouseholdClassAdapter(getActivity(),
					responseEntity.getRes());
			refreshList.setAdapter(householdAdapter);
		}
		requestPictures();
	}

	
	/**
	 * 加载数据
	 * */
	final void requestPictures() {
		// Sends the current page and city; HouseholdClassResponseHandler gets this fragment for
		// the response.
		RequestParams params = HttpRequestHelper
				.getUserParams(getActivity());
		params.put("page", ""+page);
		LogUtils.debug("-家居美图page-", ""+page);
		params.put("city", ""+prefs.getCity());
		LogUtils.debug("--city--", ""+prefs.getCity());
		HttpRequestHelper.postJsonRequestWithParams(getActivity(),
				UrlData.URL_HOME_HOMEDECO_HOME_PICS, params,
				new HouseholdClassResponseHandler(this));
	}
	
	/**
	 * 加载完成之后的处理
	 * */
	final void onDataLoaded(ArrayList<HouseholdClassEntity> temp) {
		// An empty result ends a running pull-to-refresh and hides the footer spinner. Otherwise
		// page 0 clears the old rows, then page advances and the rows are appended; the first
		// non-empty response replaces the list and moves page to 1. The loading overlay is hidden
		// in both cases.
		if (temp.isEmpty()) {
			loadingLayout.setVisibility(View.GONE);
			if (refreshList.isRefreshing()) {
				refreshList.onRefreshComplete();
			}
			footerProgress.setVisibility(View.GONE);
		} else {
			if (page == 0) {
				householdList.clear();
			}
			page++;
			householdList.addAll(temp);
			householdAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 列表滑动监听
	 * */
	private void setScrollListener() {
		listView.setOnScrollListener(new HouseholdScrollListener(this));
	}
	
	/**
	 * 下拉刷新监听
	 * */
	private void setRefreshListener() {
		refreshList.setOnRefreshListener(new HouseholdRefreshListener(this));
	}
	
	// 条目点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passing either connectivity check lets the click through; otherwise a long
		// network-disabled toast is shown.
		if (NetworkUtils.isNetworkAvailable(getActivity())
				|| NetworkUtils.isWifiConnected(getActivity())) {
			// A click at position householdList.size() + 1 does nothing; with 5 rows loaded,
			// position 6 opens nothing.
			if (householdList.size() + 1 != position) {
				Intent intent = new Intent(getActivity(),
						HouseholdDetailActivity.class);
				selectedEntity = (HouseholdClassEntity) parent.getItemAtPosition(position);
				if (selectedEntity.getChild().isEmpty()) intent.setClass(getActivity(), LevelThreeActivity.class).putExtra("data", selectedEntity); // a class with no sub-classes shows its own pictures, as TabHouseholdFragment1 opens it
				// 跳转详情
				intent.putExtra("entity", selectedEntity);
				// The entity is always sent under "entity"; the LevelThreeActivity branch also
				// adds it as "data". Result code 0 marks the launch.
				startActivityForResult(intent, 0);
			}
		} else {
			ToastUtils.showToast(getActivity(), R.string.network_is_disabled,
					Toast.LENGTH_LONG);
		}

	}

	@Override
	public void onClick(View v) {
		// No view ids are handled, so every click falls to default.
		switch (v.getId()) {
		default:
			break;
		}
	}

}
