/*
 * Shows a paged list of activities the current user has applied to, loading the next page when the
 * user scrolls to the end and offering deletion on long press. onCreateView builds the views and
 * calls loadActivities, which posts the user id and the page counter; showActivityList takes each
 * returned page; deleteActivity posts a removal request. Pull-to-refresh goes to
 * ApplyActivityRefreshListener, and the load, delete and confirm callbacks each receive this
 * fragment. page, loadInFlight and the saved scroll position are shared by the scroll callbacks
 * and the load path, and deleteActivity reuses the userId read by the latest loadActivities call.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ActivityListAdapter;
import com.dratavex.app.neighbor.ActivityDetailActivity;
import com.dratavex.entity.MyActivityEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ApplyActivityFragment extends Fragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Zero-based index of the next page to request. showActivityList advances it after each
	 * non-empty page and clears the list while it is 0, so setting it back to 0 before a load
	 * replaces the content.
	 */
	public int page;

	private ListView listView;

	public PullToRefreshListView refreshView;
	LinearLayout loadingLayout;
	ProgressBar footerProgress;
	private TextView noDataMsg;
	ArrayList<MyActivityEntity> activityList;
	ActivityListAdapter adapter;

	/**
	 * First visible position and the pixel top of the first child, recorded while scrolling and
	 * passed to setSelectionFromTop after rows are appended so the list does not jump.
	 */
	private int firstVisibleIndex;
	private int topOffset;
	/**
	 * Visible and total item counts from the latest onScroll call, compared once scrolling stops.
	 */
	private int visibleCount;
	private int totalCount;

	/**
	 * Set on every loadActivities call and reused by deleteActivity, so a delete sends the id read
	 * at the last load.
	 */
	private int userId;

	/**
	 * True from the moment a page request is sent until showActivityList runs, which stops the
	 * scroll listener from sending a second request for the same page.
	 */
	boolean loadInFlight;

	public static ApplyActivityFragment newInstance() {
		ApplyActivityFragment fragment = new ApplyActivityFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_apply_activity, container, false);
		initViews(rootView);
		// The footer spinner stays hidden for the first load, which the full-screen loading layout
		// covers instead.
		footerProgress.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadActivities();
		return rootView;
	}

	public void initViews(View root) {
		loadingLayout = (LinearLayout) root.findViewById(R.id.linearLayout_loading);

		// Reset here so a recreated view starts again from the first page with an empty list.
		page = 0;
		activityList = new ArrayList<MyActivityEntity>();
		noDataMsg = (TextView) root.findViewById(R.id.textView_no_data_msg);

		refreshView = (PullToRefreshListView) root.findViewById(R.id.apply_refresh_view);
		listView = refreshView.getRefreshableView();
		setupRefresh();

		// Inflated with no parent because addFooterView supplies one; the footer is added before
		// setAdapter, as older ListView versions require.
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		listView.addFooterView(footerView);
		listView.setOnScrollListener(this);

		// The adapter wraps activityList itself, so showActivityList changes that list in place
		// and only needs notifyDataSetChanged.
		adapter = new ActivityListAdapter(getActivity(), activityList);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setAdapter(adapter);

	}

	private void setupRefresh() {
		refreshView.setOnRefreshListener(new ApplyActivityRefreshListener(this));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 获取ListView可见区域的第一个子View,如果顶部超过了父容器的顶部,为负值
			ViewGroup c = (ViewGroup) listView.getChildAt(0);
			if (c != null) {
				topOffset = c.getTop();
			}

			// Loads only when the last position, the footer, is on screen, no pull-to-refresh is
			// running and no request is pending. Example: with 10 rows plus the footer, getCount
			// is 11, so the load starts once position 10 is visible.
			if (view.getLastVisiblePosition() == view.getCount() - 1 && !refreshView.isRefreshing()
					&& !loadInFlight) {
				footerProgress.setVisibility(View.VISIBLE);
				loadActivities();
			}

			// When every item fits on screen the loading layout is hidden; otherwise the footer
			// spinner is shown.
			if (visibleCount == totalCount) {
				loadingLayout.setVisibility(View.GONE);
			} else {
				footerProgress.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Runs on every scroll frame and only records values; all decisions wait for the idle
		// state in onScrollStateChanged.
		this.visibleCount = visibleItemCount;
		this.totalCount = totalItemCount;
		// 设置此次可见条目的第一个item
		firstVisibleIndex = firstVisibleItem;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ListView listView = (ListView) parent;
		// The footer row was added without data, so its position yields null and the tap is
		// ignored.
		MyActivityEntity item = (MyActivityEntity) listView.getItemAtPosition(position);
		if (item != null) {
			MessageDialog dialog = new MessageDialog(getActivity());
			dialog.setTitle("提示");
			dialog.setMessage("活动删除");
			dialog.setButtons("确定", "取消", new ApplyActivityConfirmListener(this,item));
			dialog.build().show();
		}
		// Returning true consumes the long press, so onItemClick is not also fired for the same
		// touch.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		ListView listView = (ListView) parent;
		MyActivityEntity item = (MyActivityEntity) listView.getItemAtPosition(position);
		if (item != null) {
			Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
			// The detail screen receives the entity id and a fixed type label.
			intent.putExtra("id", item.getId());
			intent.putExtra("type", "同城活动");
			startActivity(intent);
		}

	}

	public void loadActivities() {

		// Set before the request is posted so scroll events that arrive during the network call do
		// not start another load.
		loadInFlight = true;
		userId = UserPreferences.getInstance(getActivity()).getMid2();
		com.loopj.android.http.RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("mid", "" + userId);
		params.put("page", "" + page);

		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.APPLY_ACTIVITY, params,
				new ApplyActivityLoadHandler(this));
	}

	/**
	 * 显示活动列表
	 * 
	 * @param dataList
	 */
	void showActivityList(ArrayList<MyActivityEntity> dataList) {
		// Every response, empty or not, reopens scroll-triggered loading.
		loadInFlight = false;
		if (dataList.isEmpty()) {
			loadingLayout.setVisibility(View.GONE);
			// An empty first result shows the no-data message; an empty later page means the end
			// was reached, so only a toast appears.
			if (activityList.isEmpty()) {
				noDataMsg.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.showToast(getActivity(), R.string.no_more_data);
			}

			if (refreshView.isRefreshing()) {
				refreshView.onRefreshComplete();
			}
			footerProgress.setVisibility(View.GONE);

		} else {
			// Page 0 means an initial load or a refresh, so earlier rows are dropped first.
			// Example: page 0 returns 10 items, the list holds those 10, and page becomes 1 for
			// the next request.
			if (page == 0) {
				activityList.clear();
			}
			page = page + 1;
			activityList.addAll(dataList);
			adapter.notifyDataSetChanged();
			listView.setSelectionFromTop(firstVisibleIndex, topOffset);
		}
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 向服务器发送活动删除请求
	 * 
	 * @param item
	 */
	void deleteActivity(final MyActivityEntity item) {
		// The entity id is sent as qid next to the user id kept from the last loadActivities call,
		// and ApplyActivityDeleteHandler receives the same entity along with this fragment.
		String id = item.getId();
		com.loopj.android.http.RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("mid", "" + userId);
		params.put("qid", id);

		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.DELETE_APPLY_ACTIVITY, params,
				new ApplyActivityDeleteHandler(this,item));
	}

}
