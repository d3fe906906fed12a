/*
 * Loads the user's activity reminders page by page into a pull-to-refresh list. loadActivities
 * posts the current page with the user's mid, and the reply goes to RemindActivityResponseHandler.
 * updateActivities merges a page into the list that the adapter shares.
 * RemindActivityRefreshListener drives further loads. A long press leads, through
 * RemindActivityDeleteClickListener, to deleteActivity.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Paged list of the activities this user asked to be reminded of. A tap opens the detail screen,
 * a long press offers to drop the reminder.
 */
public class RemindActivityFragment extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/** 下一次请求的页数 */
	public int page;
	PullToRefreshListView refreshListView;
	View loadingView;
	View emptyView;
	/**
	 * The backing list shared with reminderAdapter. It is cleared and filled in place, so the
	 * adapter, built on this same instance, sees the change after notifyDataSetChanged.
	 */
	ArrayList<MyActivityEntity> reminders;
	ActivityListAdapter reminderAdapter;

	public static RemindActivityFragment newInstance() {
		return new RemindActivityFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_remind_activity, container, false);
		loadingView = root.findViewById(R.id.linearLayout_loading);
		emptyView = root.findViewById(R.id.textView_no_data_msg);
		refreshListView = (PullToRefreshListView) root.findViewById(R.id.remind_refresh_view);
		refreshListView.setOnRefreshListener(new RemindActivityRefreshListener(this));
		ListView listView = refreshListView.getRefreshableView();
		// A new view starts again at page 0 with a fresh list and adapter, so a recreated view
		// does not append to old items.
		page = 0;
		reminders = new ArrayList<MyActivityEntity>();
		reminderAdapter = new ActivityListAdapter(getActivity(), reminders);
		listView.setAdapter(reminderAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// The loading view is shown before the first request goes out.
		loadingView.setVisibility(View.VISIBLE);
		loadActivities();
		return root;
	}

	/**
	 * 加载提醒的活动
	 */
	public void loadActivities() {
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("mid", "" + UserPreferences.getInstance(getActivity()).getMid2());
		// The page to fetch next: 0 on the first load, then one higher after each non-empty page.
		params.put("page", "" + page);
		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.REMIND_ACTIVITY_LIST, params,
				new RemindActivityResponseHandler(this));
	}

	/**
	 * Page 0 replaces the list; an empty first page shows the empty view, an empty later page says
	 * there is no more.
	 */
	void updateActivities(ArrayList<MyActivityEntity> list) {
		if (list == null || list.isEmpty()) {
			if (page == 0) {
				reminders.clear();
				reminderAdapter.notifyDataSetChanged();
				emptyView.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.showToast(getActivity(), R.string.no_more_data);
			}
			return;
		}
		// A reply while page is 0 is the first page, so old items are dropped before the new ones
		// are added.
		if (page == 0) {
			reminders.clear();
		}
		// Example: after a non-empty first reply, page goes from 0 to 1, so the next
		// loadActivities asks for page 1. An empty reply leaves page unchanged, so pulling again
		// asks for the same page.
		page++;
		reminders.addAll(list);
		reminderAdapter.notifyDataSetChanged();
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * 取消活动提醒
	 */
	void deleteActivity(MyActivityEntity entity) {
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("mid", "" + UserPreferences.getInstance(getActivity()).getMid2());
		// qid is the reminder's entity id. The entity itself is passed to
		// RemindActivityDeleteResponseHandler together with this fragment.
		params.put("qid", entity.getId());
		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.DELETE_REMIND_ACTIVITY, params,
				new RemindActivityDeleteResponseHandler(this, entity));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through parent rather than by index into reminders, so any header row
		// the list adds is taken into account. A null item does nothing.
		MyActivityEntity item = (MyActivityEntity) parent.getItemAtPosition(position);
		if (item != null) {
			Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
			intent.putExtra("id", item.getId());
			// The detail screen always receives the fixed type 同城活动 from this list.
			intent.putExtra("type", "同城活动");
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		MyActivityEntity item = (MyActivityEntity) parent.getItemAtPosition(position);
		if (item != null) {
			MessageDialog dialog = new MessageDialog(getActivity());
			dialog.setTitle("提示");
			dialog.setMessage("取消活动提醒");
			dialog.setButtons("确定", "取消", new RemindActivityDeleteClickListener(this, item));
			dialog.build().show();
		}
		// Returning true consumes the long press, so it is not also delivered as a click.
		return true;
	}
}
