/*
 * Shows a pull-to-refresh list of service workers for one community and mode (sub), fetched from
 * SERVICE_USER_LIST. onCreateView builds the views, binds listeners and calls refresh, which
 * always requests page 0 through ServicePublicRefreshHandler; stopping the scroll at the list end
 * while loading is false calls loadMore for page pageIndex through ServicePublicLoadMoreHandler.
 * Both requests send the filter bounds that setFilters2 derives from range labels and resetFilters
 * clears. compId, sub, area and region are kept in the arguments Bundle so onCreate restores them,
 * and bindAdapter shows entities through a WorkerListAdapter.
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
import com.dratavex.adapter.WorkerListAdapter;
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
 * @description 公共-有保姆列表/家教列表/月嫂列表
 */
public class ServicePublicFragment extends Fragment implements
		AbsListView.OnScrollListener {
	/**
	 * Set by newInstance; the requests in this class pass getActivity() instead.
	 */
	public FragmentActivity activity;
	/**
	 * 小区id
	 */
	String compId;
	ListView listView;
	WorkerListAdapter adapter;
	ArrayList<ServicePublicEntity> entities;
	String sub;

	String area;
	String region;
	String extraLabel;
	private UserPreferences userInfo;
	/**
	 * loadMore starts from onScrollStateChanged only while this is false.
	 */
	boolean loading;
	PullToRefreshListView refreshListView;
	View loadingView;
	ProgressBar footerProgressBar;
	/**
	 * Page number sent by loadMore; refresh always sends page 0.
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

	/**
	 * 筛选条件：年龄上限
	 */
	String oldMax;
	/**
	 * 年龄下限
	 */
	String oldMin;
	/**
	 * 工作年限上限
	 */
	String yearMax;
	/**
	 * 工作年限下限
	 */
	String yearMin;
	/**
	 * 期望薪资上限
	 */
	String salaryMax;
	/**
	 * 期望薪资下限
	 */
	String salaryMin;
	/**
	 * Raw labels last passed to setFilters2; the derived min/max fields above start null until it
	 * runs, while hometown starts empty.
	 */
	private String oldRange = "";
	private String hometown = "";
	private String yearRange = "";
	private String salaryRange = "";
	private String extraParam;
	/** 不同模式下的历史记录 */
	private static ArrayList<String> subHistory = new ArrayList<String>();

	/**
	 * 
	 * @param activity
	 * @param compId
	 *            小区id
	 * @param sub
	 * @param area
	 * @param region
	 */
	public static ServicePublicFragment newInstance(FragmentActivity activity,
			String compId, String sub, String area, String region) {
		// Fields are set on the new instance and kept in its arguments Bundle, which a recreated
		// fragment reads back in onCreate; sub is recorded in subHistory even when null.
		ServicePublicFragment fragment = new ServicePublicFragment();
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
		fragment.activity = activity;
		subHistory.add(fragment.sub);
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
		// showLoadingView and bindListeners use, and sets userInfo, which refresh needs.
		View rootView = inflater.inflate(R.layout.activity_service_baomu,
				container, false);
		initViews(rootView);
		showLoadingView();
		bindListeners();
		refreshListView.setRefreshing(true);
		refresh();
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Shows the loading view only when the network is available; offline it keeps the visibility
	 * the layout gives it.
	 */
	private void showLoadingView(){
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			loadingView.setVisibility(View.VISIBLE);
		} 
	}

	/**
	 * 初始化控件
	 * 
	 * @param rootView
	 */
	public void initViews(View rootView) {
		userInfo = UserPreferences.getInstance(getActivity());
		refreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_service_baomu);
		//设置空视图
		refreshListView.setEmptyView(rootView.findViewById(R.id.sl_bussines));
		listView = refreshListView.getRefreshableView();
		refreshListView.setEmptyView(rootView
				.findViewById(R.id.service_baomu_empty_view));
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
	 * 设置筛选条件
	 */
	public void setFilters2(String oldRange, String hometown, String yearRange,
			String salaryRange, String sub) {
		this.oldRange = oldRange;
		this.hometown = hometown;
		this.yearRange = yearRange;
		this.salaryRange = salaryRange;
		this.sub = sub;// 筛选实际上也是模式变换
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
	 * Sends the same fields as buildParams except page, which is pageIndex; the two are built
	 * separately, so a new parameter must be added in both. userInfo must already be set by
	 * initViews.
	 */
	public void loadMore() {
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		if (compId != null) {
			params.put("compid", compId);
		}
		// The same estate id is sent as eid for a team estate and as nceid otherwise.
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
				new ServicePublicLoadMoreHandler(this));
	}

	/**
	 * 发送请求
	 */
	public void refresh() {
		// Requests the first page with the current filters and hands the response to
		// ServicePublicRefreshHandler, which is given this fragment.
		RequestParams params = buildParams();
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(getActivity(),
				UrlData.SERVICE_USER_LIST, params,
				new ServicePublicRefreshHandler(this));
	}

	private RequestParams buildParams() {
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		// compid is left out of the request when compId is null.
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
		// Always page 0, independent of pageIndex.
		params.put("page", "" + 0);
		//当前经纬度参数
		params.put("lng", userInfo.getEstateLongitude());
        params.put("lat", userInfo.getEstateLatitude());
		return params;
	}

	/**
	 * Builds a new adapter on entities as it stands and area each time it is called, replacing any
	 * previous adapter on the list.
	 */
	public void bindAdapter() {
		adapter = new WorkerListAdapter(getActivity(), entities,
				area);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 重置筛选条件
	 */
	final void resetFilters() {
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
				.setOnRefreshListener(new ServicePublicRefreshListener(this));
		listView.setOnItemClickListener(new ServicePublicItemClickListener(this));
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
