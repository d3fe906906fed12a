/*
 * Lists neighbors near the device's location, page by page, for the signed-in user. onCreate
 * copies the latitude and longitude, binds the views, shows the loading layout, reads the member
 * id and snsid, then requests page pageIndex; all of these values go into the request, so the
 * order matters. Replies go to NearNeighborResponseHandler, and showNeighbors appends each
 * non-empty page to the list shared with the adapter. Tapping a row opens that neighbor's profile.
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
import com.dratavex.adapter.NeighborAdapter;
import com.dratavex.entity.NearNeighborEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * 附近的邻居 功能：邻居列表 点击item进入邻居的个人信息界面
 *
 */

public class NearNeighborActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	LinearLayout loadingLayout;

	/**
	 * Starts at 0 and advances only in showNeighbors when a non-empty page arrives.
	 */
	int pageIndex;

	private ArrayList<NearNeighborEntity> neighborList;

	private NeighborAdapter adapter;

	PullToRefreshListView refreshView;

	ListView listView;

	private int userId;

	private String snsid;

	private UserPreferences userInfo;

	/**
	 * Copied once in onCreate from EstateApplication; later changes there are not seen until the
	 * activity is created again.
	 */
	private double latitude;

	private double longitude;

	ProgressBar footerProgress;

	int scrollPosition; // 滚动距离顶部的位置

	int scrollOffset; // 滚动的偏移量

	RelativeLayout emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_neighbor);
		loadLocation();
		initViews();
		loadingLayout.setVisibility(View.VISIBLE);
		// Must run before loadNeighbors, which sends userId and snsid.
		loadUserInfo();
		loadNeighbors();
		UmengStatistics.recordEventWithLabel(this, "V45_linju_zbll", "0");
	}

	/**
	 * 按id查找view
	 */
	public <V extends View> V findView(int id) {
		return (V) findViewById(id);
	}

	public void initViews() {
		ImageButton mImageButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		// The back button is the only view that uses this activity as its click listener.
		mImageButton.setOnClickListener(this);
		TextView mTextView = (TextView) findView(R.id.textView_titleBarTitle);
		mTextView.setText(R.string.near_neighbor);
		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
		emptyView = (RelativeLayout) findView(R.id.view_empty);
		refreshView = (PullToRefreshListView) findView(R.id.listView_nearNeighbor);
		setRefreshListener(); // 设置下拉刷新监听事件
		listView = refreshView.getRefreshableView();
		listView.setOnItemClickListener(this);
		// 快速滚动时，图片不加载
		PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader2.getInstance().getImageLoader(), true, true);
		listView.setOnScrollListener(listener);
		// 设置滚动监听事件
		setScrollListener();

		LayoutInflater inflater = LayoutInflater.from(this);
		View footerView = inflater.inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView);

		neighborList = new ArrayList<NearNeighborEntity>();
		adapter = new NeighborAdapter(this, neighborList);
		listView.setAdapter(adapter);
	}

	/**
	 * 设置刷新监听事件
	 */
	private void setRefreshListener() {
		refreshView.setOnRefreshListener(new NearNeighborRefreshListener(this));
	}

	/**
	 * 设置滚动监听事件
	 */
	private void setScrollListener() {
		listView.setOnScrollListener(new NearNeighborScrollListener(this));
	}

	/**
	 * 获取用户信息
	 */
	private void loadUserInfo() {
		userInfo = UserPreferences.getInstance(this);
		// The numeric member id is sent as mid, together with the snsid string.
		userId = userInfo.getMid2();
		snsid = userInfo.getSnsId();
	}

	/**
	 * 加载邻居列表
	 */
	final void loadNeighbors() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userId);
		params.put("snsid", snsid);
		params.put("page", "" + pageIndex);
		// Doubles are turned into text by Double.toString, so a longitude of 121.5 is sent as
		// "121.5".
		params.put("lng", "" + longitude);
		params.put("lat", "" + latitude);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.NEAR_NEIGHBOR_LIST_URL, params,
				new NearNeighborResponseHandler(this));
	}

	/**
	 * 更新UI,显示数据
	 *
	 * @param list
	 */
	void showNeighbors(ArrayList<NearNeighborEntity> list) {
		// An empty page keeps the current rows and does not advance pageIndex, so the next request
		// repeats the same page.
		if (list.isEmpty()) {
			// 没有数据
			loadingLayout.setVisibility(View.GONE);
			if (refreshView.isRefreshing()) {
				// 停止listView刷新
				refreshView.onRefreshComplete();
			}
			footerProgress.setVisibility(View.GONE);
		} else {
			// A pageIndex of 0 means the first page, so old rows are replaced instead of added to.
			if (pageIndex == 0) {
				neighborList.clear();
			}
			// For example, once page 0 arrives pageIndex becomes 1, and the next loadNeighbors
			// call sends page "1".
			pageIndex++;
			neighborList.addAll(list);
			adapter.notifyDataSetChanged();
			// Restores the saved scroll spot after the rows change.
			listView.setSelectionFromTop(scrollPosition, scrollOffset);
		}
		// The empty view is hidden on both paths, including when the page came back empty.
		emptyView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 获取地址经纬度
	 */
	private void loadLocation() {
		latitude = EstateApplication.latitude;
		longitude = EstateApplication.longitude;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
			default:
				break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// With one header row before the data, position size()+1 is the footer; for 8 neighbors, a
		// tap at 9 is ignored.
		if (neighborList.size() + 1 != position) {
			// 跳转至个人信息
			Intent intent = new Intent(this, NeighborPersonalInfoActivity.class);
			NearNeighborEntity entity = (NearNeighborEntity) parent.getItemAtPosition(position);
			// A header row added without data gives null here, so a tap on it does not start the
			// profile screen.
			if (entity != null) {
				intent.putExtra("friend_snsid", entity.getSnsid());
				// The password is read from preferences at tap time instead of being stored on
				// this activity.
				intent.putExtra("password", userInfo.getPassword());
				startActivity(intent);
			}
		}
	}
}
