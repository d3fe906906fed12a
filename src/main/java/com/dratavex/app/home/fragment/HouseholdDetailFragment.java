/*
 * Shows the photos of one household class in a pull-to-refresh grid, fetched page by page from
 * URL_HOME_HOMEDECO_PIC_LIST. onCreateView restores classEntity from the arguments, and initViews
 * wires the grid, its adapter over householdList, and the scroll, refresh and item-click
 * listeners. loadData posts a request whose handler holds this fragment, and onDataLoaded merges a
 * returned page into householdList and advances page. Creating the view fetches nothing, so
 * resetPage must come after onCreateView, because loadData and onDataLoaded use classEntity and
 * the views set there.
 */
package com.dratavex.app.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.DecoratePlanDetailActivity;
import com.dratavex.app.home.adapter.HouseholdPhotoAdapter;
import com.dratavex.app.home.entity.HouseholdClassEntity;
import com.dratavex.app.home.entity.HouseholdEntity;
import com.dratavex.app.home.entity.HouseholdResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * The lint check is silenced because the constructor takes the class entity. loadData reads
 * classEntity, so it must be set through that constructor, which also keeps it in the arguments;
 * onCreateView reads it back, so a fragment that the system recreates through the empty
 * constructor still loads its class.
 */
@SuppressLint("ValidFragment")
public class HouseholdDetailFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ArrayList<HouseholdEntity> householdList;
	private HouseholdPhotoAdapter householdAdapter;
	private HouseholdResponseEntity householdResponse;
	private HouseholdClassEntity classEntity;
	private HouseholdEntity selectedHousehold;
	LinearLayout loadingLayout;
	PullToRefreshGridView refreshGridView;
	GridView gridView;
	/**
	 * Zero-based index of the next page to request; onDataLoaded increments it after each
	 * non-empty page, and resetPage puts it back to 0.
	 */
	int page;
	/** True while a page is being fetched, so the scroll listener asks for no second copy. */
	boolean isLoading;
	int firstVisibleItem;
	int firstChildTop;
	int visibleItemCount;
	int selectedIndex;
	int totalItemCount;
	ProgressBar footerProgress;
	TextView noDataView;

	private View loadingView;

	public HouseholdDetailFragment(HouseholdClassEntity entity) {
		classEntity = entity;
		Bundle args = new Bundle();
		args.putSerializable("classEntity", entity);
		setArguments(args);
	}

	public HouseholdDetailFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout_ attributes on the layout's root are not applied.
		View view = inflater.inflate(R.layout.fragment_household_detail, null);
		// Needs arguments holding classEntity, as the entity constructor sets them; getArguments
		// returns null when none were set.
		classEntity = (HouseholdClassEntity) getArguments().getSerializable("classEntity");
		initViews(view, null);

		// initViews has already created householdAdapter, so on this path bindAdapter leaves the
		// adapter as it is.
		bindAdapter();
		return view;
	}

	/**
	 * Restarts from the first page: with page at 0, onDataLoaded clears householdList before
	 * adding, so a refresh replaces the grid rather than appending to it.
	 */
	public void resetPage() {
		this.page = 0;
		loadData();
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(View container, int viewId) {
		return (V) container.findViewById(viewId);
	}

	private void initViews(View parent, View v) {
		loadingLayout = findView(parent, R.id.linearLayout_loading);
		refreshGridView = findView(parent,
				R.id.refreshListView_decorate_plan_list);
		// gridView must be set before setScrollListener, which attaches the listener to it.
		gridView = refreshGridView.getRefreshableView();
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(this);
		setScrollListener();
		setRefreshListener();
		View footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_load_pb);

		noDataView = findView(parent, R.id.textView_no_data);

		householdList = new ArrayList<HouseholdEntity>();
		// The adapter wraps householdList itself, so onDataLoaded changes that list in place and
		// then calls notifyDataSetChanged.
		householdAdapter = new HouseholdPhotoAdapter(getActivity(),
				householdList);
		gridView.setAdapter(householdAdapter);
		loadingView = findView(parent, R.id.linearLayout_loading);
	}

	private void bindAdapter() {
		if (householdAdapter == null) {
			householdAdapter = new HouseholdPhotoAdapter(getActivity(),
					householdResponse.getRes());
			refreshGridView.setAdapter(householdAdapter);
		}
	}

	/**
	 * Sends the class id and the current page as strings; for example, after two non-empty pages,
	 * page is 2 and the request asks for page 2.
	 */
	final void loadData() {
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("id", classEntity.getId() + "");
		LogUtils.log("-美图Id-", classEntity.getId() + "");
		params.put("page", page + "");
		LogUtils.log("-页数 0开始-", page + "");

		HttpRequestHelper.postJsonRequestWithParams(getActivity(),
				UrlData.URL_HOME_HOMEDECO_PIC_LIST, params,
				new HouseholdDetailHandler(this));

	}

	/**
	 * An empty page only ends any running pull-to-refresh and hides the footer spinner, leaving
	 * page and the list unchanged. Otherwise, for example, resetPage followed by 12 items clears
	 * the list at page 0, sets page to 1 and shows 12; a further 12 make 24, with page at 2.
	 */
	final void onDataLoaded(ArrayList<HouseholdEntity> res) {
		if (res.isEmpty()) {
			loadingLayout.setVisibility(View.GONE);
			if (refreshGridView.isRefreshing()) {
				refreshGridView.onRefreshComplete();
			}
			footerProgress.setVisibility(View.GONE);
		} else {
			if (page == 0) {
				householdList.clear();
			}
			page++;
			householdList.addAll(res);
			householdAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.GONE);
	}

	private void setScrollListener() {
		gridView.setOnScrollListener(new HouseholdDetailScrollListener(this));
	}

	private void setRefreshListener() {
		refreshGridView
				.setOnRefreshListener(new HouseholdDetailRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), DecoratePlanDetailActivity.class);
		selectedHousehold = (HouseholdEntity) parent
				.getItemAtPosition(position);
		// The id comes from the HouseholdEntity that the grid's adapter holds at the tapped
		// position.
		intent.putExtra("id", selectedHousehold.getId());
		intent.putExtra("title", "详情");
		Logger2.debugLog("" + selectedHousehold.getId());
		startActivityForResult(intent, 0);
	}

}
