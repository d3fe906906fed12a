/*
 * Lists the current user's fans page by page. onCreate builds the pull-to-refresh list with a
 * loading footer and calls loadFans, which posts the sns id, the password and pageIndex to the
 * fans endpoint. showFans appends each returned page and advances pageIndex. The scroll and
 * refresh listeners are separate classes that receive this activity, and they share its
 * package-visible pageIndex, scroll-position fields and footerProgress. Tapping a row opens that
 * fan's personal info screen.
 */
package com.dratavex.app.neighbor;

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
import com.dratavex.adapter.FansNeighborListAdapter;
import com.dratavex.app.NeighborPersonalInfoActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.FansNeighborEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 我的粉丝列表界面
 */
public class FansNeighborActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/** 加载中布局 */
	LinearLayout loadingLayout;
	/** 无数据提示View */
	RelativeLayout emptyView;
	/** 下拉刷新 */
	PullToRefreshListView refreshListView;
	/** 用户列表View */
	ListView listView;
	/** 请求页数 */
	int pageIndex;
	/** 用户Adapter */
	private FansNeighborListAdapter fansAdapter;
	/** 首条可见项位置 */
	int scrollIndex;
	/** 首条可见项顶部偏移 */
	int scrollOffset;
	int loadedCount;
	int totalCount;
	/** 底部加载图标 */
	ProgressBar footerProgress;
	/** 邻居实体类列表 */
	private ArrayList<FansNeighborEntity> fansList;
	/** 密码 */
	private String password;
	/** 选定邻居实体类 */
	private FansNeighborEntity selectedFan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans_neighbor);
		initViews();
		// The footer starts hidden, so only the full-screen loading layout covers the first page.
		footerProgress.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		
		loadFans();
		UmengStatistics.recordEventWithLabel(FansNeighborActivity.this,
				"V45_linju_fensi", "0");

	}

	/**
	 * 初始化界面控件
	 */
	public void initViews() {
		ImageButton titleBarLeft = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		titleBarLeft.setOnClickListener(new BackClickListener(this));
		TextView titleBarTitle = (TextView) findView(R.id.textView_titleBarTitle);
		titleBarTitle.setText(R.string.my_fans);

		// 初始化View
		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
		emptyView = (RelativeLayout) findView(R.id.view_empty);
		refreshListView = (PullToRefreshListView) findView(R.id.refreshListView_fansNeighbor);
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		
		initScrollListener();
		initRefreshListener();
		listView.setOnItemClickListener(this);
		// 底部加载
		View footer = LayoutInflater.from(this).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footer.findViewById(R.id.footer_load_pb);
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		listView.addFooterView(footer);
		fansList = new ArrayList<FansNeighborEntity>();
		fansAdapter = new FansNeighborListAdapter(this, fansList);
		listView.setAdapter(fansAdapter);
	}

	private void initScrollListener() {
		listView.setOnScrollListener(new FansScrollListener(this));
	}

	private void initRefreshListener() {
		refreshListView
				.setOnRefreshListener(new FansNeighborRefreshListener(this));
	}

	/***
	 * 加载邻居列表
	 */
	final void loadFans() {
		UserPreferences instance = UserPreferences.getInstance(this);
		// The password is kept in a field because onItemClick forwards it to the personal info
		// screen.
		password = instance.getPassword();
		String snsId = instance.getSnsId();
		RequestParams userParams = HttpRequestHelper
				.getUserParams(FansNeighborActivity.this);
		userParams.put("my_snsid", snsId);
		userParams.put("password", password);
		// pageIndex starts at 0 as an int default and only grows when showFans receives a
		// non-empty page.
		userParams.put("page", "" + pageIndex);
		HttpRequestHelper.postRequestWithParams(FansNeighborActivity.this,
				UrlData.MY_NEIGHBOR_FANS_LIST_URL, userParams,
				new FansNeighborResponseHandler(FansNeighborActivity.this));
	}

	/***
	 * 展示邻居数据
	 * 
	 * @param list
	 */
	void showFans(ArrayList<FansNeighborEntity> list) {
		// An empty page marks the end. It hides every progress indicator and leaves pageIndex
		// unchanged, so the next request asks for the same page again.
		if (list.isEmpty()) { // 加载完毕
			loadingLayout.setVisibility(View.GONE);
			if (refreshListView.isRefreshing()) {
				refreshListView.onRefreshComplete();
			}
			footerProgress.setVisibility(View.GONE);
		} else {
			// 显示数据
			if (pageIndex == 0) { // 新数据
				fansList.clear();
			}
			pageIndex++;
			fansList.addAll(list);
			fansAdapter.notifyDataSetChanged();
			// This restores the position held in scrollIndex and scrollOffset, so appending rows
			// does not jump the list back to the top.
			listView.setSelectionFromTop(scrollIndex, scrollOffset);
		}
		// The empty view is hidden in both branches, even when the user has no fans at all.
		emptyView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * ListView点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Position size + 1 is treated as the footer, so with 10 fans a tap at position 11 is
		// ignored.
		if (fansList.size() + 1 != position) { // 跳过底部加载项
			Intent intent = new Intent(FansNeighborActivity.this,
					NeighborPersonalInfoActivity.class);
			// getItemAtPosition accounts for header and footer views; the null check covers rows
			// that carry no entity.
			selectedFan = (FansNeighborEntity) parent.getItemAtPosition(position);
			if (null != selectedFan) {
				intent.putExtra("friend_snsid", selectedFan.getMy_snsid());
				intent.putExtra("password", password);
				startActivityForResult(intent, 0);
			}
		}
	}
}
