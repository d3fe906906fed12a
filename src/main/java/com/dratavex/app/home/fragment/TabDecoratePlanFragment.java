/*
 * Lists decoration plans for the user's city in a pull-to-refresh list, fetched page by page from
 * URL_HOME_DECOLIST. onCreateView gets the city source and a loading dialog, lets initViews wire
 * the list, adapter, footer and listeners, then calls setupAdapter, which triggers the first
 * fetch. loadPlans posts a request whose handler holds this fragment, onPlansLoaded merges each
 * returned page into planList, and onItemClick opens a plan's detail screen.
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

import com.dratavex.R;
import com.dratavex.app.home.DecoratePlanDetailActivity;
import com.dratavex.app.home.adapter.DecoratePlanAdapter;
import com.dratavex.app.home.entity.DecoratePlanEntity;
import com.dratavex.app.home.entity.DecoratePlanResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class TabDecoratePlanFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ArrayList<DecoratePlanEntity> planList;
	private DecoratePlanAdapter planAdapter;
	private DecoratePlanResponseEntity planResponse;
	LinearLayout loadingLayout;
	PullToRefreshListView refreshListView;
	ListView listView;
	/**
	 * Zero-based next page; onPlansLoaded bumps it after each non-empty page, and a page of 0
	 * makes that method clear planList first.
	 */
	int page;
	int firstVisibleItem;
	int firstChildTop;
	int visibleItemCount;
	private LoadingDialog loadingDialog;
	private DecoratePlanEntity selectedPlan;
	int totalItemCount;
	ProgressBar footerProgress;
	private UserPreferences cityManager;
	private View loadingView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing container with attachToRoot false applies its layout params to the root without
		// adding the view, which the fragment machinery does itself.
		View view = inflater.inflate(R.layout.fragment_tab_decorate_plan,
				container, false);

		// Must be set before setupAdapter runs, because loadPlans reads the city from it.
		cityManager = UserPreferences.getInstance(getActivity());
		loadingDialog = new LoadingDialog(getActivity());
		initViews(view, null);
		setupAdapter();
		return view;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(View container, int viewId) {
		return (V) container.findViewById(viewId);
	}

	private void initViews(View parent, View v) {
		loadingLayout = findView(parent, R.id.linearLayout_loading);
		refreshListView = findView(parent,
				R.id.refreshListView_decorate_plan_list);
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		setScrollListener();
		setRefreshListener();
		listView.setOnItemClickListener(this);
		View footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_load_pb);
		// The footer is added before setAdapter, the order older Android releases require for
		// ListView header and footer views.
		listView.addFooterView(footerView);

		planList = new ArrayList<DecoratePlanEntity>();
		planAdapter = new DecoratePlanAdapter(getActivity(), planList);
		listView.setAdapter(planAdapter);
		loadingView = findView(parent, R.id.linearLayout_loading);
	}

	/**
	 * After initViews, planAdapter is never null, so the effective work here is the loadPlans
	 * call, which fetches the first page when the view is created.
	 */
	private void setupAdapter() {
		if (planAdapter == null) {
			planAdapter = new DecoratePlanAdapter(getActivity(),
					planResponse.getRes());
			refreshListView.setAdapter(planAdapter);
		}
		loadPlans();
	}

	final void loadPlans() {
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("page", page + "");
		LogUtils.log("-装修方案page-", page + "");
		// The city is concatenated with an empty string, so a null from getCity is sent as the
		// text null.
		params.put("city", cityManager.getCity() + "");
		LogUtils.log("--city--", cityManager.getCity() + "");
		HttpRequestHelper.postJsonRequestWithParams(getActivity(),
				UrlData.URL_HOME_DECOLIST, params,
				new DecoratePlanResponseHandler(this));

	}

	/**
	 * Empty pages just end any refresh and hide the footer spinner; otherwise, for example, 10
	 * plans on page 0 replace the list and set page to 1, and 10 more on page 1 bring it to 20.
	 */
	final void onPlansLoaded(ArrayList<DecoratePlanEntity> res) {
		if (res.isEmpty()) {
			loadingLayout.setVisibility(View.GONE);
			if (refreshListView.isRefreshing()) {
				refreshListView.onRefreshComplete();
			}
			footerProgress.setVisibility(View.GONE);
		} else {
			if (page == 0) {
				planList.clear();
			}
			page++;
			planList.addAll(res);
			planAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.GONE);
	}

	private void setScrollListener() {
		listView.setOnScrollListener(new DecoratePlanScrollListener(this));
	}

	private void setRefreshListener() {
		refreshListView
				.setOnRefreshListener(new DecoratePlanRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A toast is shown only when both checks report no connection; otherwise the tap is
		// handled below.
		if (!NetworkUtils.isNetworkAvailable(getActivity())
				&& !NetworkUtils.isWifiConnected(getActivity())) {
			ToastUtils.showToast(getActivity(), R.string.network_is_disabled,
					1);
		} else {

			// the footer sits after the header and all list items
			if (planList.size() + 1 == position) {

			} else {
				// Reached for positions 1 to planList.size(); for example, with 10 plans,
				// positions 1 to 10 open a detail screen and 11, the footer, does nothing.
				Intent intent = new Intent(getActivity(),
						DecoratePlanDetailActivity.class);
				// getItemAtPosition goes through the list's wrapping adapter, so header-counted
				// positions map back to the right plan.
				selectedPlan = (DecoratePlanEntity) parent
						.getItemAtPosition(position);
				intent.putExtra("id", selectedPlan.getId());
				Logger2.debugLog("" + selectedPlan.getId());
				startActivityForResult(intent, 0);
			}
		}
	}
}
