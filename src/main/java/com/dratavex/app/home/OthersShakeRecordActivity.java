/*
 * Shows the result of one shake draw, passed in as intent extras, above a paged list of prize
 * records fetched from the server. loadRecords posts the current page number with type "2" to
 * ShakeRecordResponseHandler. addRecords takes each batch: it appends non-empty batches and
 * advances the page, and it clears the old rows only when the batch is for page 0. The scroll and
 * pull-to-refresh listeners are separate classes built with this activity, and onRestart resets
 * the page to 0 and reloads.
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

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.MyShakeRecordListAdapter;
import com.dratavex.app.home.entity.MyShakeRecordEntity;
import com.dratavex.app.mine.MyVoucherListActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class OthersShakeRecordActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	PullToRefreshListView refreshListView;
	ListView listView;
	LinearLayout loadingLayout;
	ProgressBar footerProgressBar;
	/**
	 * Next page to request. It starts at 0, rises by one for each non-empty batch in addRecords,
	 * and returns to 0 in onRestart.
	 */
	int page;
	int firstVisibleItem;
	private LoadingDialog loadingDialog;

	private TextView valueView;
	private TextView seeOthersView;
	private MyShakeRecordListAdapter recordAdapter;
	private ArrayList<MyShakeRecordEntity> recordList;

	private MyShakeRecordEntity record;
	private String shakeName = "";
	private String shakeValue = "";
	/**
	 * Must be "voucher", "score" or "goods" to change the headline and the target of the
	 * see-others link; any other value leaves both as the layout defines them.
	 */
	private String recordType = "";
	int totalItemCount;
	int visibleItemCount;
	int firstChildTop;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_others_shake_record);
		Intent intent = getIntent();
		// Each extra is read only when it is present, so a missing one keeps the empty-string
		// default rather than null, and the equals checks in showShakeResult and onClick still
		// run.
		if (intent.hasExtra("name")) {
			shakeName = intent.getStringExtra("name");
		}
		if (intent.hasExtra("value")) {
			shakeValue = intent.getStringExtra("value");
		}
		if (intent.hasExtra("type")) {
			recordType = intent.getStringExtra("type");
		}
		loadingDialog = new LoadingDialog(this);
		initViews();
		// footerProgressBar and loadingLayout are assigned inside initViews, so these calls
		// must come after it.
		footerProgressBar.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadRecords();
	}

	private void initViews() {
		TextView titleView = (TextView) findView(R.id.textView_titleBarTitle);
		titleView.setText("摇门禁送代金劵详情");
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

		valueView = (TextView) findView(R.id.textView_value);
		seeOthersView = (TextView) findView(R.id.textView_see_others);
		seeOthersView.setOnClickListener(this);
		// Called once valueView and seeOthersView are found, because it touches only those two
		// views and the type fields read in onCreate.
		showShakeResult();

		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
		refreshListView = (PullToRefreshListView) findView(R.id.refreshListView_others_shake_list);
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		setScrollListener();
		setRefreshListener();
		listView.setOnItemClickListener(this);
		// 添加加载更多的脚视图
		View view = LayoutInflater.from(this).inflate(
				R.layout.footer_loading_layout, null);
		footerProgressBar = (ProgressBar) view
				.findViewById(R.id.footer_load_pb);
		// Added before setAdapter, the order that older Android versions require for footers. Its
		// progress bar is hidden in onCreate and again when an empty batch arrives.
		listView.addFooterView(view);

		recordList = new ArrayList<MyShakeRecordEntity>();
		// The adapter shares this list object, so addRecords changes the rows by mutating it and
		// then calling notifyDataSetChanged.
		recordAdapter = new MyShakeRecordListAdapter(this, recordList);
		listView.setAdapter(recordAdapter);
	}

	private void showShakeResult() {
		if (recordType.equals("voucher")) {
			valueView.setText(shakeValue + "元");
			valueView.setBackgroundResource(R.drawable.shake_success_voucher);
			seeOthersView.setText("查看我的代金劵");
		} else if (recordType.equals("score")) {
			valueView.setText(shakeName);
			seeOthersView.setText("查看我的记录");
		} else if(recordType.equals("goods")){
			valueView.setText(shakeName);
			seeOthersView.setText("查看我的记录");
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		page = 0;
		loadRecords();
	}

	final void loadRecords() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("page", "" + page);
		params.put("type", "2");
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_GET_PRIZE_RECORD, params,
				new ShakeRecordResponseHandler(this));
	}

	void addRecords(ArrayList<MyShakeRecordEntity> recordList) {
		// An empty batch ends any pull-to-refresh in progress and hides the footer spinner, and
		// page stays the same. Example: if page 2 returns nothing, page remains 2.
		if (recordList.isEmpty()) {
			loadingLayout.setVisibility(View.GONE);
			if (refreshListView.isRefreshing()) {
				refreshListView.onRefreshComplete();
			}
			footerProgressBar.setVisibility(View.GONE);
		} else {
			// Page 0 is a fresh load, so the old rows are dropped before the batch is added; later
			// pages append. Example: after onRestart sets page to 0, the next batch replaces the
			// list and page becomes 1.
			if (page == 0) {
				this.recordList.clear();
			}
			page++;
			this.recordList.addAll(recordList);
			recordAdapter.notifyDataSetChanged();
		}
		// Hidden in both branches, so the full-screen loading layout set visible in onCreate lasts
		// only until the first reply.
		loadingLayout.setVisibility(View.GONE);
	}

	private void setScrollListener() {
		listView.setOnScrollListener(new ShakeRecordScrollListener(this));
	}

	/**
	 * 设置刷新监听
	 */
	private void setRefreshListener() {
		refreshListView.setOnRefreshListener(new ShakeRecordRefreshListener(
				this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (recordList.size() + 1 == position) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result, whatever its request or result code, clears the rows and reloads;
		// page keeps its current value.
		recordList.clear();
		recordAdapter.notifyDataSetChanged();
		loadRecords();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_see_others:
			// Vouchers open the voucher list, while score and goods both open
			// MyShakeRecordActivity.
			if (recordType.equals("voucher")) {
				Intent it = new Intent(this, MyVoucherListActivity.class);
				startActivity(it);
			} else if (recordType.equals("score")) {
				Intent it = new Intent(this, MyShakeRecordActivity.class);
				startActivity(it);
			} else if(recordType.equals("goods")){
				Intent it = new Intent(this, MyShakeRecordActivity.class);
				startActivity(it);
			}
			break;
		default:
			break;
		}
	}

}
