/*
 * Loads the signed-in user's bill rooms from the server into a pull-to-refresh list. onCreate
 * reads the title extra, binds views and listeners, then posts the room-list request.
 * BillRoomListResponseHandler and the refresh, back and item-click listeners each receive this
 * activity. loadRooms is public, so a refresh can issue the same request again.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.BillRoomListAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.BillRoomListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class BillRoomListActivity extends BaseActivity {

	private TextView titleView; // 标题文字
	private ImageButton backButton; // 返回
	PullToRefreshListView refreshListView;
	View loadingView;

	List<BillRoomListEntity> roomList;
	ListView listView;
	BillRoomListAdapter roomAdapter;
	private LoadingDialog loadingDialog;

	/**
	 * Holds a reference to this activity as a plain Activity.
	 */
	private Activity activity = this;

	String title; // 传递过来的title值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the comment-list layout, which supplies the pull-to-refresh list, empty view and
		// loading view ids used below.
		setContentView(R.layout.activity_comment_list);
		title = getIntent().getStringExtra("title");
		initViews();

		loadRooms();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		backButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findView(R.id.textView_titleBarTitle);
		titleView.setText("房间列表");

		refreshListView = (PullToRefreshListView) findView(R.id.lv_business_comment);
		// The empty view appears whenever the list adapter has no rows.
		refreshListView.setEmptyView(findView(R.id.business_comment_empty_view));
		loadingView = findView(R.id.loadingView);
		listView = refreshListView.getRefreshableView();

		// The loading view is made visible only when a network is available; without one, its
		// visibility is left as the layout sets it.
		showLoadingIfNetwork();

		refreshListView.setOnRefreshListener(new BillRoomListRefreshListener(this));
		backButton.setOnClickListener(new BillRoomListBackListener(this));
		listView.setOnItemClickListener(new BillRoomListItemClickListener(this));
	}

	private void showLoadingIfNetwork() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void loadRooms() {

		// Starts from the common user parameters, then adds userid, which the "" prefix turns into
		// a string.
		RequestParams params = HttpRequestHelper.getUserParams(this);

		params.put("userid", "" + userInfo.getUserId());
		Logger2.debugLog(params.toString());

		HttpRequestHelper.postRequestWithParams(this, UrlData.BILL_ROOM_LIST, params,
				new BillRoomListResponseHandler(this));
	}
}
