/*
 * Shows a paged, pull-to-refresh list of notices of one type and loads further pages when the user
 * scrolls to the bottom. onCreate reads the title and type id from the intent, builds the views
 * with a footer progress bar, and calls loadNewList, which always asks for page 0. When scrolling
 * stops with the last row visible and loading is false, loadMore asks for the page held in page.
 * Both requests post the estate id and type id to the same list URL, with different response
 * handlers.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.CitizenHomeAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.CitizenHomeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class CitizenWindowActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	/**标题*/
	private TextView titleView;
	private ImageButton leftButton;
	
	/**footer**/
	private View footerView;
	/**加载更多进度条*/
	ProgressBar footerProgress;
	
	PullToRefreshListView refreshList;
	
	ListView listView;
	
	View loadingLayout;
	
	List<CitizenHomeEntity> items;
	
	CitizenHomeAdapter adapter;
	
	private String title;
	
	/**
	 * 页码
	 * */
	int page ;
	/**
	 * 控件参数
	 * */
	boolean loading;
	/**
	 * firstVisibleItem and scrollTop record the scroll position: the index of the first visible
	 * row and the top offset of the first child view.
	 */
	int firstVisibleItem;
	int scrollTop;
	
	private String typeId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citizenwindow);
		
		try {
			title = getIntent().getStringExtra("title");
			// Any exception while reading the extras is ignored, leaving title or typeId null.
			typeId = getIntent().getStringExtra("typeid");
		} catch (Exception e) {}
		
		initViews();
		
		loadNewList();
	}

	/**初始化控件*/
	private void initViews() {
		leftButton = findView(R.id.imageButton_titleBarLeft);
		titleView = findView(R.id.textView_titleBarTitle);
		
		titleView.setText(title);
		
		loadingLayout = findView(R.id.activity_start_loading_layout);
		
		showLoadingIfConnected();
		
		refreshList = (PullToRefreshListView) findView(R.id.citizenhome_pull_refresh_list);
		
		refreshList.setEmptyView(findView(R.id.empty_view));
		
		listView = refreshList.getRefreshableView();
		
		listView.setOnScrollListener(this);
		
		leftButton.setOnClickListener(this);
		
		// The footer holds a progress bar that starts hidden; it is added as a list footer, so it
		// counts in the list's item count.
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		footerProgress.setVisibility(View.GONE);
		listView.addFooterView(footerView);
	
		refreshList.setOnRefreshListener(new CitizenWindowRefreshListener(this));
		
		listView.setOnItemClickListener(new CitizenWindowItemClickListener(this));
	}

	private void showLoadingIfConnected() {
		if(NetworkUtils.isNetworkAvailable(this)) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Without a network this shows a toast, hides the loading layout and returns without sending
	 * anything.
	 */
	final void loadNewList() {
		if(!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			loadingLayout.setVisibility(View.GONE);
			return;
		}		
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", "" + userInfo.getEstateId());
		params.put("typeid", typeId);
		params.put("page", "0");
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.CITIZEN_NEW_LIST, params,
				new CitizenWindowDataHandler(this));
	}
	
	/**
	 * Sets each item's time tag to a relative day computed from its datetime string, which is
	 * parsed as a long; a non-numeric or null value makes Long.parseLong throw
	 * NumberFormatException.
	 */
	void fillTimeTags(List<CitizenHomeEntity> list) {
		for(CitizenHomeEntity item : list) {
			item.setTimeTag(DateUtils2.getRelativeDay(Long.parseLong(item.getDatetime())));
		}
	}
	
	/**
	 * Unlike loadNewList, this does not check the network first and sends the current page value.
	 */
	private void loadMore() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", "" + userInfo.getEstateId());
		params.put("typeid", typeId);
		params.put("page", "" + page);
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.CITIZEN_NEW_LIST, params,
				new CitizenWindowLoadMoreHandler(this));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * When scrolling stops, this records the top offset of the first visible child and, if the
	 * last position is visible, calls loadMore unless loading is set. With 10 rows plus the
	 * footer, getCount is 11, so more pages load only once position 10 (the footer) is visible.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			ViewGroup header = (ViewGroup) listView.getChildAt(0);
			if(header != null) {
				scrollTop = header.getTop();
			}
            if (view.getLastVisiblePosition() == view.getCount()-1){
            	if(!loading) {
                    loadMore();
                }
            }
		}
	}
}
