/*
 * Lists the user's repair records in a pull-to-refresh list and reloads them on pull and after
 * returning from started screens. The refresh, click, long-click and title-bar listeners are
 * separate classes that receive this activity and call back into loadRepairs and showDeleteDialog.
 * A translucent guidance layer is shown only on the first visit, tracked by a stored flag, and a
 * tap hides it.
 */
package com.dratavex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.SquareDetailAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.SquareDetailData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 在线报修页面
 */
public class OnlineRepairsListActivity extends BaseActivity {

	private RelativeLayout translucenceLayout;

	private ImageButton leftButton;
	private TextView titleView;

	View loadingView;

	private TextView rightView;

	PullToRefreshListView refreshListView;

	SquareDetailAdapter adapter;

	String selectedId;

	/** 报价单（m_pricesheet） */
	String label;

	ListView listView;
	ArrayList<SquareDetailData> repairsList;
	Context activityContext;

	/** 日志类 */
	Logger2 logger = LoggerFactory.getDefaultLogger();
	
	/**
	 * These listeners are built during field initialisation, before onCreate, and are attached to
	 * views there.
	 */
	AdapterView.OnItemLongClickListener onItemLongClickListener = new SuggestionLongClickListener(
			this);
	PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new RepairListRefreshListener(
			this);
	AdapterView.OnItemClickListener onItemClickListener = new RepairListItemClickListener(
			this);
	View.OnClickListener clickListener = new RepairListClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tousu);
		activityContext = this;
		loadingView = findView(R.id.view_loading);

		leftButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		leftButton.setOnClickListener(clickListener);

		rightView = (TextView) findView(R.id.textView_titleBarRight);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText(getString(R.string.repairs));
		rightView.setOnClickListener(clickListener);

		titleView = (TextView) findView(R.id.textView_titleBarTitle);
		titleView.setText(getString(R.string.repairs_online));

		refreshListView = (PullToRefreshListView) findView(R.id.pullToRefreshListView_repairs);
		refreshListView.setOnRefreshListener(refreshListener);
		
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnItemLongClickListener(onItemLongClickListener);
		repairsList = new ArrayList<SquareDetailData>();

		translucenceLayout = (RelativeLayout) findView(R.id.relativeLayout_translucence);
		// A tap reaches onClick below, which hides the layer.
		translucenceLayout.setOnClickListener(this);

		// 首次进入时显示引导层
		if (userInfo.getGuidance() == 0) {
			translucenceLayout.setVisibility(View.VISIBLE);
			userInfo.setGuidance(1);
		} else {
			translucenceLayout.setVisibility(View.GONE);
		}

		loadRepairs();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 请求报修列表
	 */
	final void loadRepairs() {
		// Skips the request and shows a toast when either the estate id or mid2 is 0. Otherwise
		// the same estate id goes out as both "eid" and "teid", and mid2 as both "mid" and "mid2".
		if (userInfo.getEstateId() == 0 || userInfo.getMid2() == 0) {
			ToastUtils.showToast(activityContext, "无法获取信息");
		} else {
			RequestParams params = HttpRequestHelper
					.getUserParams(OnlineRepairsListActivity.this);
			params.put("eid", "" + userInfo.getEstateId());
			params.put("teid", "" + userInfo.getEstateId());
			params.put("mid", "" + userInfo.getMid2());
			params.put("mid2", "" + userInfo.getMid2());
			params.put("etype", "1");
			params.put("typeid", "9");
			HttpRequestHelper.postRequestWithParams(this, UrlData.REPAIRS_URL,
					params, new RepairListHandler(this));
		}
	}

	/**
	 * 删除提示对话框
	 * 
	 * @param position
	 *            列表位置
	 * @param id
	 *            报修id
	 */
	public void showDeleteDialog(int position, String id) {
		MessageDialog dialog = new MessageDialog(activityContext);
		dialog.setTitle(R.string.title_tip);
		dialog.setMessage(activityContext
				.getString(R.string.sure_to_delete_repairs));
		dialog.setButtons(R.string.sure, R.string.cancel,
				new DeleteConfirmClickListener(this, id, position));
		dialog.build().show();

	}

	/**
	 * Reloads when request code 0 or 1 returns RESULT_OK with an int "ret" of 1, or when any
	 * request returns result code 2.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				if (data.getIntExtra("ret", 0) == 1) {
					loadRepairs();

				}
				break;
			case 1:
				if (data.getIntExtra("ret", 0) == 1) {
					loadRepairs();
				}
				break;
			}
		} else if (resultCode == 2) {
			loadRepairs();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Calls BaseActivity's handling first, then hides the guidance layer if that was the view
		// tapped.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.relativeLayout_translucence:
			v.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
