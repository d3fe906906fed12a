/*
 * Lists the consultation questions for one government id in a pull-to-refresh list and lets the
 * user open a question or start a new one. onCreate reads the id, title name and rateservice flag
 * from the intent, builds the views and calls loadConsultations. That method posts the user
 * parameters plus mid and govid with an OnlineConsultationHandler given this activity. An item
 * click opens OnlineConsultationDetailActivity with the chosen entity. The title-bar action opens
 * OnlineRepairsActivity for a new question and reloads the list when that screen reports success.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.RepairListAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.QuestionListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 网上咨询
 * 
 */
public class OnlineConsultationActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/* ---------- 界面UI变量 ---------- */
	private RelativeLayout translucenceLayout; // 点击+后浮层
	private TextView titleView, rightText;
	private ImageButton backButton;
	View loadingView;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	RepairListAdapter questionAdapter;

	/* ---------- 自定义变量 ---------- */
	ArrayList<QuestionListEntity> questions;
	private String govId, name, rateService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tousu);

		// When the rateservice extra is absent, equals throws NullPointerException and the catch
		// swallows it; by then govId and name are already set from the intent. Only the value "ok"
		// replaces govId with the user's stored one.
		try {
			govId = this.getIntent().getStringExtra("id");
			name = this.getIntent().getStringExtra("name");
			rateService = this.getIntent().getStringExtra("rateservice");
			if (rateService.equals("ok")) {
				govId = userInfo.getGovId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger2.debugLog("qqqqqqq=------------------" + govId + "  " + rateService);
		initViews();
		loadConsultations();
	}

	private void initViews() {
		translucenceLayout = (RelativeLayout) findView(R.id.relativeLayout_translucence);
		translucenceLayout.setVisibility(View.GONE);
		loadingView = findView(R.id.view_loading);
		backButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(this);
		rightText = (TextView) findView(R.id.textView_titleBarRight);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("咨询");
		rightText.setOnClickListener(this);
		titleView = (TextView) findView(R.id.textView_titleBarTitle);
		if (name != null) {
			titleView.setText(name);
		} else {
			titleView.setText(getString(R.string.consultant_online));
		}

		pullToRefreshListView = (PullToRefreshListView) findView(R.id.pullToRefreshListView_repairs);
		pullToRefreshListView.setOnRefreshListener(refreshListener);
		// set empty view
		pullToRefreshListView.setEmptyView(findViewById(R.id.business_comment_empty_view));

		listView = pullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * This field initializer runs at construction, before onCreate, so the listener already exists
	 * when initViews registers it.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new ConsultationRefreshListener(this);
	
	/**
	 * Offline, the request is skipped and the loading view is hidden, so the list stays as it was.
	 * Online, govid is sent as read in onCreate and is null if no id came in.
	 */
	final void loadConsultations() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			loadingView.setVisibility(View.GONE);
		} else {
			RequestParams params = HttpRequestHelper.getUserParams(this);
			params.put("mid", userInfo.getMid2() + "");
			params.put("govid", govId);
			HttpRequestHelper.postRequestWithParams(this,
					UrlData.OnlineConsultationQuestionList, params, new OnlineConsultationHandler(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		// Request code 0 marks the new-question launch; onActivityResult acts only on that code,
		// not on the detail screen's code 1.
		case R.id.textView_titleBarRight:
			Intent intent = new Intent(OnlineConsultationActivity.this,
					OnlineRepairsActivity.class);
			intent.putExtra("gov_id", govId);
			intent.putExtra("flag", "新增咨询");
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of the questions index. With 3 questions, positions 1 to 3
		// map to indexes 0 to 2, and positions 0 and 4 return. questions is not assigned in this
		// class and must be non-null before any click.
		if (position - 1 < 0 || position - 1 >= questions.size()) {
			// 为了解决多出的条目在点击时数组越界
			return;
		}
		if (questions.size() + 1 == position) {
			// 刷新时点击条目会越界,除去刷新时的条目
			return;
		}

		QuestionListEntity entity = questions.get(position - 1);
		Intent intent = new Intent(OnlineConsultationActivity.this,
				OnlineConsultationDetailActivity.class);
		intent.putExtra("entity", entity);
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A reload happens only for RESULT_OK from request 0 whose data has ret == 1. The
		// returning screen must supply a data Intent, because getIntExtra is called on it without
		// a null check.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// 新增咨询获得数据
				if (intent.getIntExtra("ret", 0) == 1) {
					loadConsultations();
				}
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}
}
