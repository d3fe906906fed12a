/*
 * Shows a pull-to-refresh list of service workers for one community and mode (sub), fetched from
 * SERVICE_USER_LIST. onCreateView builds the views, binds listeners and calls loadData, which
 * starts a new empty entities list and requests page 0 through ServiceListLoadHandler; stopping
 * the scroll at the list end while loading is false calls loadMore for page pageIndex through
 * ServiceMoreLoadHandler. Both requests send the filter bounds that setFilters derives from range
 * labels and resetFilters clears. compId, sub, area and region are kept in the arguments Bundle so
 * onCreate restores them, and bindAdapter shows entities through a ServicePublicAdapter.
 */
package com.dratavex.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dratavex.R;
import com.dratavex.adapter.ServicePublicAdapter;
import com.dratavex.entity.ServicePublicEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * @description 钟点工列表
 */
public class ServiceZhongDianGong extends Fragment implements AbsListView.OnScrollListener {
	public FragmentActivity activity;
	/** 小区id */
	String compId;
	ListView listView;
	ServicePublicAdapter adapter;
	ArrayList<ServicePublicEntity> entities;
	String area;
	String region;
	String sub;
	String extraLabel;
	private UserPreferences userInfo;
	PullToRefreshListView refreshListView;
	View loadingView;
	ProgressBar footerProgressBar;
	/**
	 * Page number sent by loadMore; loadData always sends page 0.
	 */
	int pageIndex;
	/**
	 * Index of the first visible row, updated on every onScroll call.
	 */
	int firstVisible;
	/**
	 * Pixel top of the first child view, recorded when scrolling stops.
	 */
	int childTop;
	private boolean loadingFlag = false;
	String yearMax;
	String yearMin;
	String oldMax;
	String oldMin;
	String salaryMax;
	String salaryMin;
	/**
	 * Raw labels last passed to setFilters; the derived min/max fields above start null until it
	 * runs, while hometown starts empty.
	 */
	private String oldRange = "";
	private String hometown = "";
	private String yearRange = "";
	private String salaryRange = "";
	/**
	 * loadMore starts from onScrollStateChanged only while this is false.
	 */
	boolean loading;

	/**
	 * @param activity
	 * @param compId
	 *            小区id
	 * @param sub
	 * @param area
	 * @param region
	 */
	public static ServiceZhongDianGong newInstance(FragmentActivity activity,
			String compId, String sub, String area, String region) {
		ServiceZhongDianGong fragment = new ServiceZhongDianGong();
		fragment.compId = compId;
		fragment.sub = sub;
		fragment.area = area;
		fragment.region = region;
		Bundle args = new Bundle();
		args.putString("compId", compId);
		args.putString("sub", sub);
		args.putString("area", area);
		args.putString("region", region);
		fragment.setArguments(args);
		// loadData posts its request with getActivity(), not this activity.
		fragment.activity = activity;
		return fragment;
	}

	/**
	 * Restores the four values from the arguments, overwriting those set directly by newInstance;
	 * a fragment recreated by the system gets them only this way.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			compId = args.getString("compId");
			sub = args.getString("sub");
			area = args.getString("area");
			region = args.getString("region");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: initViews creates refreshListView, listView and loadingView, which
		// showLoadingView and bindListeners use, before loadData sends the first request.
		View rootView = inflater.inflate(
				R.layout.activity_service_zhongdiangong, container, false);
		initViews(rootView);
		showLoadingView();
		bindListeners();
		refreshListView.setRefreshing(true);
		loadData();
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 初始化控件
	 * 
	 * @param rootView
	 */
	public void initViews(View rootView) {
		userInfo = UserPreferences.getInstance(getActivity());
		refreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_service_zhongdiangong);
		listView = refreshListView.getRefreshableView();
		refreshListView.setEmptyView(rootView
				.findViewById(R.id.service_zhongdiangong_empty_view));
		loadingView = rootView.findViewById(R.id.loadingView);
		View footerview = LayoutInflater.from(getActivity()).inflate(
				R.layout.footer_loading_layout, null);
		footerProgressBar = (ProgressBar) footerview
				.findViewById(R.id.footer_load_pb);
		// The footer counts as a list item, so getCount() in onScrollStateChanged includes it; it
		// is added before any adapter is set, which older Android versions require.
		listView.addFooterView(footerview);
	}

	/**
	 * 显示正在加载的界面
	 */
	private void showLoadingView(){
		// Shows the loading view only when the network is available; offline it keeps the
		// visibility the layout gives it.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// 显示正在加载页面
			loadingView.setVisibility(View.VISIBLE);
		} 
	}

	/**
	 * 设置筛选条件
	 */
	public void setFilters(String oldRange, String hometown, String yearRange,
			String salaryRange) {
		// Stores the raw labels, then turns each into min/max strings, where "" means no bound;
		// sub is not touched, so mode changes go through setSub. Each label must be non-null and
		// be "", the listed open-ended label, or "a-b"; null throws NullPointerException and a
		// label without "-" throws ArrayIndexOutOfBoundsException at split[1].
		this.oldRange = oldRange;
		this.hometown = hometown;
		this.yearRange = yearRange;
		this.salaryRange = salaryRange;
		if (yearRange.equals("4年以上")) {
			yearMin = "4";
			yearMax = "";
		} else if (yearRange.equals("")) {
			yearMin = "";
			yearMax = "";
		} else {
			String[] split = yearRange.split("-");
			yearMin = split[0];
			// Example: "2-3年" splits into "2" and "3年"; dropping the last character gives yearMin
			// "2" and yearMax "3".
			yearMax = split[1].substring(0, split[1].length() - 1);// 去掉年
		}
		// 包含全部含义
		if (oldRange.equals("")) {
			oldMax = "";
			oldMin = "";
		} else if (oldRange.equals("40以上")) {
			oldMax = "";
			oldMin = "40";
		} else {
			// Example: "30-40" gives oldMin "30" and oldMax "40"; no character is stripped here.
			String[] split = oldRange.split("-");
			oldMin = split[0];
			oldMax = split[1];
		}
		// 包含全部含义
		if (salaryRange.equals("")) {
			salaryMax = "";
			salaryMin = "";
		} else if (salaryRange.equals("8000以上")) {
			salaryMax = "";
			salaryMin = "8000";
		} else {
			// Example: "3000-5000" gives salaryMin "3000" and salaryMax "5000".
			String[] split = salaryRange.split("-");
			salaryMin = split[0];
			salaryMax = split[1];
		}
	}

	/**
	 * Also writes sub into the arguments so onCreate on a recreated fragment restores the new
	 * value.
	 */
	public void setSub(String sub) {
		this.sub = sub;
		if (getArguments() != null) {
			getArguments().putString("sub", sub);
		}
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		// entities is reset to an empty list before page 0 is requested, so earlier results are
		// dropped from it.
		entities = new ArrayList<ServicePublicEntity>();
		RequestParams params = buildParams();
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(getActivity(),
				UrlData.SERVICE_USER_LIST, params,
				new ServiceListLoadHandler(this));
	}

	private RequestParams buildParams(){
		// Fetched here when still null, so building the first request does not depend on initViews
		// having set userInfo.
		if (userInfo == null) {
			userInfo = UserPreferences.getInstance(getActivity());
		}
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		if (compId != null) {
			params.put("compid", compId);
		}
		// The same estate id is sent as eid for a team estate and as nceid otherwise; compid is
		// left out when compId is null.
		if (userInfo.isTeamEstate()) {
			params.put("eid", userInfo.getEstateId() + "");
		} else {
			params.put("nceid", userInfo.getEstateId() + "");
		}
		params.put("mid", userInfo.getMid2() + "");
		params.put("jiguan", hometown);
		params.put("salary_max", salaryMax);
		params.put("salary_min", salaryMin);
		params.put("sub", sub);
		params.put("old_max", oldMax);
		params.put("old_min", oldMin);
		params.put("year_max", yearMax);
		params.put("year_min", yearMin);
		params.put("page", 0 + "");
		params.put("lng", userInfo.getEstateLongitude());
		params.put("lat", userInfo.getEstateLatitude());
		return params;
	}
	/**
	 * 加载更多
	 */
	public void loadMore() {
		// Sends the same fields as buildParams except page, which is pageIndex, but without the
		// null check on userInfo, so initViews or buildParams must have run first; a new parameter
		// must be added in both places.
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		if (compId != null) {
			params.put("compid", compId);
		}
		if (userInfo.isTeamEstate()) {
			params.put("eid", userInfo.getEstateId() + "");
		} else {
			params.put("nceid", userInfo.getEstateId() + "");
		}
		params.put("mid", userInfo.getMid2() + "");
		params.put("jiguan", hometown);
		params.put("salary_max", salaryMax);
		params.put("salary_min", salaryMin);
		params.put("sub", sub);
		params.put("old_max", oldMax);
		params.put("old_min", oldMin);
		params.put("year_max", yearMax);
		params.put("year_min", yearMin);
		params.put("page", "" + pageIndex);
		params.put("lng", userInfo.getEstateLongitude());
		params.put("lat", userInfo.getEstateLatitude());
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(getActivity(),
				UrlData.SERVICE_USER_LIST, params,
				new ServiceMoreLoadHandler(this));
	}

	/**
	 * Builds a new adapter on entities as it stands and area, replacing any previous adapter;
	 * setAdapter itself makes the list read the new data.
	 */
	public void bindAdapter() {
		adapter = new ServicePublicAdapter(getActivity(), entities,
				area);
		listView.setAdapter(adapter);
	}

	/**
	 * 重置筛选条件
	 */
	final void resetFilters() {
		// Clears the derived bounds and hometown but not sub or the raw range labels, and sends no
		// request.
		yearMax = "";
		yearMin = "";
		oldMax = "";
		oldMin = "";
		salaryMax = "";
		salaryMin = "";
		hometown = "";
	}

	/**
	 * 绑定监听
	 */
	public void bindListeners() {
		// The fragment itself is the scroll listener; pull-down and item clicks go to helper
		// classes that are given this fragment.
		listView.setOnScrollListener(this);
		// 下拉刷新
		refreshListView
				.setOnRefreshListener(new ServiceRefreshListener(this));
		listView.setOnItemClickListener(new ServiceItemClickListener(this));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstVisible = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only once scrolling stops, not on every scroll frame.
		if (scrollState == SCROLL_STATE_IDLE) {
			View v = listView.getChildAt(0);
			ViewGroup vg = (ViewGroup) v;
			if (v != null) {
				childTop = v.getTop();
			}
			// getCount() includes the footer, so this holds when the footer row is visible;
			// example: 10 rows plus the footer give count 11, and the check passes when the last
			// visible position is 10.
			if ((view.getLastVisiblePosition() == view.getCount() - 1)
					&& (!loading)) {
				loadMore();
			}
		}
		
	}
}
