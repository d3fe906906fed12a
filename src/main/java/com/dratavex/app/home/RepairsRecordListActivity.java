/*
 * Shows the user's repair records as a paged pull-to-refresh list and opens the detail screen for
 * the record tapped. Each loadRecords call asks for page pageIndex. appendRecords adds each
 * non-empty page and advances pageIndex, and it clears the list first when pageIndex is 0.
 * Scrolling and pull-to-refresh are handled by separate listener classes that are given this
 * activity. Returning to the screen resets pageIndex to 0, so the next result replaces the list.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.RepairsRecordAdapter;
import com.dratavex.app.home.entity.RepairsRecordEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class RepairsRecordListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private TextView titleView;
	private ArrayList<RepairsRecordEntity> records;
	private RepairsRecordAdapter recordAdapter;
	LinearLayout loadingLayout;
	PullToRefreshListView refreshListView;
	ListView listView;
	/**
	 * pageIndex starts at 0 as an int field default, so the first request asks for page 0.
	 */
	int pageIndex;
	ProgressBar footerProgress;
	int visibleItemCount;
	int totalItemCount;
	PullToRefreshListView listRefreshView;
	private MessageDialog alertDialog;
	int firstVisibleItem;
	int firstChildTop;
	private LoadingDialog loadingDialog;
	TextView noDataView;
	private RepairsRecordEntity selectedRecord;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repairs_record_list);
		loadingDialog = new LoadingDialog(this);
		initViews();
		// The footer spinner is for later pages; the first load shows the full loading layout
		// instead.
		footerProgress.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadRecords();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		pageIndex = 0;
		loadRecords();
	}

	private void initViews() {
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		((TextView) findView(R.id.textView_titleBarTitle)).setText(R.string.repairs_record);
		loadingLayout = findView(R.id.linearLayout_loading);
		noDataView = findView(R.id.textView_no_data_msg);
		// Both fields refer to the same pull-to-refresh view.
		listRefreshView = refreshListView = findView(R.id.refreshListView_repairs_record_list);
		listView = listRefreshView.getRefreshableView();
		setScrollListener();
		setRefreshListener();
		listView.setOnItemClickListener(this);
		View footer = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footer.findViewById(R.id.footer_load_pb);
		listView.addFooterView(footer);
		// The adapter holds this same list, so adding to records and calling notifyDataSetChanged
		// updates the rows.
		records = new ArrayList<RepairsRecordEntity>();
		recordAdapter = new RepairsRecordAdapter(this, records);
		listView.setAdapter(recordAdapter);
	}

	/**
	 * 加载报修记录
	 */
	final void loadRecords() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("page", "" + pageIndex);
		params.put("mid", "" + userInfo.getMemberId());
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_REPAIR_LIST, params, new RepairsRecordListHandler(this));
	}

	void appendRecords(ArrayList<RepairsRecordEntity> records) {
		// An empty page leaves the list and pageIndex as they are, so asking again requests the
		// same page; it only ends any refresh in progress and hides the spinners.
		if (records.isEmpty()) {
			loadingLayout.setVisibility(View.GONE);
				if (listRefreshView.isRefreshing()) {
					listRefreshView.onRefreshComplete();
				}
			footerProgress.setVisibility(View.GONE);
		} else {
			// Page 0 replaces the old rows. For example, after a restart pageIndex is 0, so the
			// old records are cleared, the new ones are added, and pageIndex becomes 1 for the
			// next request.
			if (pageIndex == 0) {
				this.records.clear();
			}
			pageIndex++;
			this.records.addAll(records);
			recordAdapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.GONE);
	}

	private void setScrollListener() {
		listView.setOnScrollListener(new RepairsRecordScrollListener(this));
	}

	/**
	 * 刷新数据
	 */
	private void setRefreshListener() {
		listRefreshView.setOnRefreshListener(new RepairsRecordRefreshListener(this));
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap goes through if either network check passes.
		if (NetworkUtils.isNetworkAvailable(this) || NetworkUtils.isWifiConnected(this)) {
			// 尾巴布局，不响应点击
			if ((records.size() + 1) != position) {
				Intent toRepairs;
				toRepairs = new Intent(this, RepairsRecordDetailActivity.class);
				// The record is read from the parent view at the tapped position, so any offset
				// from header rows is handled by the list.
				selectedRecord = (RepairsRecordEntity) parent.getItemAtPosition(position);
				toRepairs.putExtra("id", selectedRecord.getId());
				startActivityForResult(toRepairs, 0);
			}
		} else {
			ToastUtils.showToast(this, R.string.network_is_disabled, Toast.LENGTH_LONG);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
		}
	}

}
