/*
 * Paged news list for the user's city, with pull-to-refresh. onCreate takes an optional title from
 * the Intent, builds the list with a loading footer, shows the loading layout and requests page 0.
 * appendNews merges each returned page into newsList. The page counter is shared: loadNews sends
 * its current value and appendNews advances it after each non-empty page. Scrolling to the end
 * with at least three items switches the refresh view to pull-from-end and starts a refresh.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.DiscoveryEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class YanzhaoNewsActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	private String businessType;
	private ArrayList<DiscoveryEntity> newsList;
	PullToRefreshListView refreshList;
	ListView listView;
	com.dratavex.adapter.DiscoveryAdapter newsAdapter;	
	/**
	 * Zero-based count of pages already appended; loadNews sends its current value.
	 */
	int page = 0;
	LinearLayout loadingLayout;

	private View footerView;
	ProgressBar footerProgress;
	TextView emptyText;

    /**
     * appendNews scrolls back to this position and pixel offset after every append.
     */
    int scrollFirstPosition;
    int scrollOffset;
    int savedState1, savedState2;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discovery);
		readBusinessType();
		initViews();
		loadingLayout.setVisibility(View.VISIBLE);
		loadNews();
	}
	
	private void readBusinessType(){
		try{

			// A missing extra gives null, and any exception is ignored, which also leaves
			// businessType null.
			businessType = getIntent().getStringExtra("business_type");
		}catch(Exception ex){

		}
	}
	
	private void initViews(){
		ImageButton titleButton = (ImageButton)findView(R.id.imageButton_titleBarLeft);
		titleButton.setOnClickListener(this);
		
		TextView titleText = (TextView)findView(R.id.textView_titleBarTitle);
		// A null or empty business type falls back to the title_newspaper string.
		if ( null != businessType && !businessType.equals("")){
			titleText.setText( businessType );
		}else{
			titleText.setText(R.string.title_newspaper);
		}
		loadingLayout = (LinearLayout)findView(R.id.linearLayout_loading);
		emptyText = (TextView)findView(R.id.textView_no_data_msg);
		
		refreshList = (PullToRefreshListView) findView(R.id.refreshViewNotification);
		listView = refreshList.getRefreshableView();
		
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		listView.setVerticalScrollBarEnabled(false);
		
		setScrollListener();
		setRefreshListener();
		footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) findViewIn(footerView, R.id.footer_load_pb);
		// The footer is added with isSelectable false so taps on it are not item selections. It is
		// added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView, null, false);
		newsList = new ArrayList<DiscoveryEntity>();
		newsAdapter = new com.dratavex.adapter.DiscoveryAdapter(this, newsList);
		listView.setAdapter(newsAdapter);
		
	}
	
	private void setScrollListener(){
		
		listView.setOnScrollListener(new NewsListScrollListener(this));
	}
	
	private void setRefreshListener(){
		
		refreshList.setOnRefreshListener(new NewsRefreshListener(this));
	}
	

	@Override
	public void onClick(View v) {
		switch( v.getId() ){
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// getCount includes the footer. With 5 items it is 6, so the load starts once position
			// 5, the footer, is visible.
			if (newsList.size() >= 3
					&& listView.getLastVisiblePosition() == listView.getCount() - 1) {
				refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				refreshList.setRefreshing(true);
			}
			// When the list is back at the top, pulling again refreshes from the start.
			if (listView.getFirstVisiblePosition() == 0) {
				refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		if (newsList.size()+1 == position) {
		}
		
	}
	
	public void loadNews(){
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("city", userInfo.getCity());
		// The page number is sent as a string, for example "0" for the first request.
		params.put("page", "" + page);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_GET_YANZHAO_NEWS_LIST, params, new NewsListResponseHandler(this));
	}
	
	void appendNews(ArrayList<DiscoveryEntity> newsList_){
		// A null list means no data: on page 0 the empty message is shown, and on later pages a
		// toast is shown.
		if (newsList_ == null) {// 没有更多数据了
			if (page == 0){
				emptyText.setText("没有新闻");
				emptyText.setVisibility(View.VISIBLE);
			}else{
				ToastUtils.showToast(this, R.string.no_more_data);
			}
		} else {
			// 首页刷新
			if (newsList_.isEmpty()) {
				loadingLayout.setVisibility(View.GONE);
				if (refreshList.isRefreshing())
					refreshList.onRefreshComplete();				
				return;
			}
			
				
			// Page 0 replaces the current contents so a reload does not duplicate items. For
			// example, a first reply of 10 items clears the list, shows the 10 items and sets page
			// to 1; the next reply is appended and page becomes 2.
			if (page == 0) 
				newsList.clear();
			
			page++;
			newsList.addAll(newsList_);
			newsAdapter.notifyDataSetChanged();
			listView.setSelectionFromTop(scrollFirstPosition, scrollOffset);
		}
	}
}
