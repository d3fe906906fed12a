/*
 * Lists, page by page, the neighbors the user has posted reminders for. onCreate shows the loading
 * layout and requests page pageIndex; replies go to RemindNeighborResponseHandler, and
 * showNeighbors appends each non-empty page to the list shared with the adapter. The scroll,
 * refresh and back listeners each get this activity, and they can reach its package-private paging
 * and scroll fields. Tapping a row opens that neighbor's profile for a result, and the returned
 * flag either removes the tapped neighbor or replaces its remark.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.RemindNeighborAdapter;
import com.dratavex.entity.RemindNeighborEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 名称：我发布提醒的邻居 功能：点击邻居列表中的item跳转至邻居对应的个人信息页面
 */

public class MyRemindNeighborActivity extends Activity implements
		AdapterView.OnItemClickListener {

	ListView listView;

	LinearLayout loadingLayout;

	PullToRefreshListView refreshView;

	/**
	 * Starts at 0, is sent as the page parameter, and advances only when a non-empty page arrives.
	 */
	int pageIndex;

	private RemindNeighborAdapter adapter;

	private ArrayList<RemindNeighborEntity> neighborList;

	/**
	 * With scrollOffset, this is the position that showNeighbors restores after new rows are
	 * added.
	 */
	int scrollPosition;

	int scrollOffset;

	int visibleItemCount;

	int totalItemCount;

	/**
	 * Refreshed from preferences on each load and passed on to the profile screen.
	 */
	private String password;

	ProgressBar footerProgress;

	RelativeLayout emptyView;

	// 被点击item的实体
	private RemindNeighborEntity selectedEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_remind_neighbor);
		initViews();
		// The footer spinner stays hidden for the first load; only the full-screen loading layout
		// is shown.
		footerProgress.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadNeighbors();
		UmengStatistics.recordEventWithLabel(this, "V45_linju_guanzhu", "0");
	}

	/**
	 * 按id查找view
	 */
	public <V extends View> V findView(int id) {
		// The cast is unchecked, so the type the caller assigns decides V; a wrong type fails with
		// ClassCastException at the caller.
		return (V) findViewById(id);
	}

	public void initViews() {
		ImageButton mImageButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		mImageButton.setOnClickListener(new RemindNeighborBackListener(this));
		TextView mTextView = (TextView) findView(R.id.textView_titleBarTitle);
		mTextView.setText(R.string.title_my_remind_neighbor);

		refreshView = (PullToRefreshListView) findView(R.id.refreshView_remindNeighbor);
		// Taps, scrolling and the footer all go to the inner ListView, not to the pull-to-refresh
		// wrapper.
		listView = refreshView.getRefreshableView();
		listView.setOnItemClickListener(this);

		setScrollListener();
		setRefreshListener();

		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
		emptyView = (RelativeLayout) findView(R.id.view_empty);

		LayoutInflater inflater = LayoutInflater.from(this);
		View footerView = inflater.inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView);

		// The adapter holds this same list object, so changes to neighborList followed by
		// notifyDataSetChanged show up on screen.
		neighborList = new ArrayList<RemindNeighborEntity>();
		adapter = new RemindNeighborAdapter(this, neighborList);
		listView.setAdapter(adapter);
	}

	private void setScrollListener() {
		listView.setOnScrollListener(new RemindNeighborScrollListener(this));
	}

	private void setRefreshListener() {
		refreshView.setOnRefreshListener(new RemindNeighborRefreshListener(this));
	}

	/**
	 * 加载邻居列表
	 */
	final void loadNeighbors() {
		// The snsid and password are read again from preferences on every load rather than being
		// cached once.
		UserPreferences preferences = UserPreferences.getInstance(this);
		password = preferences.getPassword();
		String userId = preferences.getSnsId();

		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("snsid", userId);
		params.put("password", password);
		// Sent as a string; the first request asks for page 0.
		params.put("page", "" + pageIndex);

		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.MY_REMIND_NEIGHBOR_URL, params,
				new RemindNeighborResponseHandler(this));
	}

	/**
	 * 更新UI,显示数据
	 * 
	 * @param list
	 */
	void showNeighbors(ArrayList<RemindNeighborEntity> list) {
		// An empty page leaves the rows as they are and does not advance pageIndex, so the next
		// load asks for the same page again.
		if (list.isEmpty()) {
			// 没有数据
			loadingLayout.setVisibility(View.GONE);
			if (refreshView.isRefreshing()) {
				refreshView.onRefreshComplete();
			}
			footerProgress.setVisibility(View.GONE);
		} else {
			// A pageIndex of 0 means this is the first page, so old rows are replaced instead of
			// added to.
			if (pageIndex == 0) {
				neighborList.clear();
			}
			// For example, after page 0 arrives pageIndex becomes 1, so the next loadNeighbors
			// call asks for page 1.
			pageIndex++;
			neighborList.addAll(list);
			adapter.notifyDataSetChanged();
			// Restores the saved scroll spot, so that notifyDataSetChanged does not jump the list
			// away from where the user was.
			listView.setSelectionFromTop(scrollPosition, scrollOffset);
			if (refreshView.isRefreshing()) {
				refreshView.onRefreshComplete();
			}
		}
		// The empty view is hidden in both branches, including when the page came back empty.
		emptyView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Data rows start after the list's single header row, so position size()+1 is the footer;
		// with 10 neighbors, a tap at 11 is ignored.
		if (neighborList.size() + 1 != position) {
			// 进入邻居个人信息
			Intent intent = new Intent(this, NeighborPersonalInfoActivity.class);
			// Kept in a field so that onActivityResult knows which row the returned flag applies
			// to.
			selectedEntity = (RemindNeighborEntity) parent.getItemAtPosition(position);
			intent.putExtra("friend_snsid", selectedEntity.getFriend_snsid());
			intent.putExtra("password", password);
			startActivityForResult(intent, 0);
		}
	}

	// 回调返回数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a cancelled result that carries an intent is handled; any other result code or a
		// null intent is ignored.
		if (data != null && resultCode == RESULT_CANCELED) {
			String flag = data.getStringExtra("success");
			if (flag != null) {
				// List.remove(Object) takes out the first element that equals the stored entity,
				// and the adapter is then told to redraw.
				if ("addBlack".equals(flag)) {// 如果加入黑名单
					// 刷新列表，使移除对应的数据
					neighborList.remove(selectedEntity);
					adapter.notifyDataSetChanged();
					if (neighborList.isEmpty()) {
						ToastUtils.showToast(this, R.string.tip_no_remind_data); // 显示没有提醒数据
					}
				} else if (!"".equals(flag)) { // 返回的备注数据不为空
					// 更新被选中item的备注显示
					selectedEntity.setRemark(flag);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
