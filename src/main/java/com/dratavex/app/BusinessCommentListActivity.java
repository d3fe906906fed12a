/*
 * Lists comments for the shop whose id comes in the "id" extra, in a pull-to-refresh list.
 * onCreate binds views, shows the loading view when a network is available, requests the comments
 * and registers a receiver that reloads them when the comment-ok broadcast arrives. The receiver
 * is unregistered in onDestroy. initAdapter builds the list adapter from the comments field, so
 * that field must be filled before it is called. The title bar's right button is the only view
 * wired to onClick, which may open PublicCommentActivity for this shop.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.BusinessCommentAdapter;
import com.dratavex.entity.BusinessCommentEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class BusinessCommentListActivity extends Activity implements View.OnClickListener {

	PullToRefreshListView refreshListView;
	View loadingView;
	private ListView listView;
	private BusinessCommentAdapter commentAdapter;
	private ImageButton backButton;
	private TextView titleView;
	private String shopId;
	ArrayList<BusinessCommentEntity> comments;
	private CommentOkReceiver commentOkReceiver;
	private UserPreferences userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		shopId = getIntent().getStringExtra("id");

		initViews();
		showLoadingIfNetwork();
		loadComments();
		registerCommentReceiver();
		initListeners();
	}

	public void initViews() {

		// Shows the right title-bar button in red as the entry point for rating the shop.
		TextView rightButton = (TextView) findViewById(R.id.textView_titleBarRight);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("评分");
		rightButton.setTextColor(getResources().getColor(R.color.common_red));
		rightButton.setOnClickListener(this);
		// The receiver is created here, so initViews must run before registerCommentReceiver.
		commentOkReceiver = new CommentOkReceiver();
		userInfo = UserPreferences.getInstance(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_business_comment);
		listView = refreshListView.getRefreshableView();
		refreshListView.setEmptyView(findViewById(R.id.business_comment_empty_view));
		loadingView = findViewById(R.id.loadingView);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
	}

	private void showLoadingIfNetwork() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void loadComments() {
		RequestParams params = HttpRequestHelper.getUserParams(BusinessCommentListActivity.this);
		// The shop id from the intent is the only parameter added to the common user parameters.
		params.put("id", shopId);
		HttpRequestHelper.postRequestWithParams(this, UrlData.SHOP_COMMENT_LIST, params,
				new BusinessCommentListResponseHandler(this));
	}

	/**
	 * The title is set here rather than in initViews, so it appears when the adapter is installed.
	 */
	public void initAdapter() {
		titleView.setText("评论");
		commentAdapter = new BusinessCommentAdapter(this, comments);
		listView.setAdapter(commentAdapter);
	}

	public void initListeners() {
		backButton.setOnClickListener(new BusinessCommentListBackListener(this));
		refreshListView.setOnRefreshListener(new BusinessCommentListRefreshListener(this));
	}

	public void registerCommentReceiver() {
		IntentFilter filter = new IntentFilter();
		// The action string must match the one checked in CommentOkReceiver, or no broadcast will
		// trigger a reload.
		filter.addAction("com.dratavex.shop.comment.ok");
		CommonUtils.registerPrivateReceiver(this, commentOkReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(commentOkReceiver);
	}

	@Override
	public void onClick(View v) {
		// PublicCommentActivity starts with type "shop" and this shop's id, under request code 0,
		// only when LoginUtil.ensureLoggedIn returns false.
		if (!LoginUtil.ensureLoggedIn(this)) {
			Intent intent = new Intent(BusinessCommentListActivity.this, PublicCommentActivity.class);
			intent.putExtra("type", "shop");
			intent.putExtra("id", shopId);
			startActivityForResult(intent, 0);
		}
	}

	class CommentOkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with this action reloads the whole comment list from the server.
			if (intent.getAction().equals("com.dratavex.shop.comment.ok")) {
				loadComments();
			}
		}
	}
}
