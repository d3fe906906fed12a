/*
 * Shows a scrolling list of businesses near the user's estate, with pull-to-refresh and a
 * load-more footer. onCreate reads the "type" and "title" extras, sets up the list and its footer,
 * shows the loading view, requests page 0 and binds the listeners. A refresh response goes to
 * BusinessListRefreshHandler, and a later page goes to BusinessListLoadMoreHandler. When scrolling
 * stops on the last row, the class requests page pageNum, or shows a toast when noMoreData is set.
 * This class only reads pageNum and noMoreData.
 */
package com.dratavex.app;

import android.app.Activity;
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
import com.dratavex.adapter.BusinessListAdapter;
import com.dratavex.entity.BusinessItemEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**　
 * @Description: 商铺列表界面，可刷新，滑动到底部加载更多
 */
public class BusinessListActivity extends Activity implements AbsListView.OnScrollListener {

	View footerView;
	ProgressBar footerProgress;
	/** 当前页 */
	int pageNum;
	/** 当前屏幕中第一个可见项 */
	int firstVisibleItem;
	/**
	 * Pixel offset of the first visible row's top edge, recorded each time scrolling stops.
	 */
	int scrollTop;
	/** 已加载完所有数据 */
	boolean noMoreData;
	
	BusinessListAdapter adapter;
	View loadingView;
	PullToRefreshListView refreshListView;
	ListView listView;
	private ImageButton backButton;
	private TextView titleText;
	private String type;
	private String title;
	private UserPreferences settings;
	ArrayList<BusinessItemEntity> businessList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_list);
		// Both extras are read before initViews because initViews puts the title into the title
		// bar; a missing extra leaves the field null.
		try {
			type = getIntent().getStringExtra("type");
			title = getIntent().getStringExtra("title");
		} catch (Exception e) {
		}
		initViews();
		showLoadingIfNeeded();
		loadFirstPage();
		bindListeners();
	}
	
	public void initViews() {
		settings = UserPreferences.getInstance(this);
		loadingView = findViewById(R.id.loadingView_business);
		refreshListView = (PullToRefreshListView)findViewById(R.id.lv_business_list);
		refreshListView.setEmptyView(findViewById(R.id.sl_bussines));
		listView = refreshListView.getRefreshableView();
		
		// The footer is inflated with no parent and added here, before any adapter is set; older
		// Android versions reject addFooterView once an adapter is attached.
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.footer_load_pb);
		listView.addFooterView(footerView);
		
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText(title);
		backButton = (ImageButton)findViewById(R.id.imageButton_titleBarLeft);
	}
	
	/**				
	 * 若网络可用则显示"加载中"	
	 */
	private void showLoadingIfNeeded() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	// 数据加载，第一页
	public void loadFirstPage() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The estate id, search type, estate coordinates as "lat,lng" and a fixed radius of "2000"
		// form the query; loadNextPage sends the same fields.
		params.put("eid", ""+settings.getEstateId());
		// The first load always asks for page "0".
		params.put("page_num", "0");
		params.put("query", type);
		params.put("location", settings.getEstateLatitude() + "," + settings.getEstateLongitude());
		params.put("radius", "2000");
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.GET_BUSINESS_LIST,
				params, new BusinessListRefreshHandler(this));
	}
	
	//第二页之后从下一页读取数据
	public void loadNextPage() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", "" + settings.getEstateId());
		// Sends pageNum exactly as stored; this class never changes it.
		params.put("page_num", "" + pageNum);
		params.put("query", type);
		params.put("location", 
				settings.getEstateLatitude() + "," + settings.getEstateLongitude());
		params.put("radius", "2000");
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.GET_BUSINESS_LIST,
				params, new BusinessListLoadMoreHandler(this));
	}
	
	public void bindListeners() {
		listView.setOnScrollListener(this);
		// 返回按钮单击事件
		backButton.setOnClickListener(new BusinessListBackClickListener(this));
		// 刷新
		refreshListView
		.setOnRefreshListener(new BusinessListRefreshListener(this));
		// 对每个item项进行击事件处理
		listView.setOnItemClickListener(new BusinessListItemClickListener(this));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	// 滑动到底部加载更多数据
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when scrolling has come to rest, so a fling past the bottom triggers one
		// request rather than one per frame.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			ViewGroup child = (ViewGroup)listView.getChildAt(0);
			if (child != null) {
				scrollTop = child.getTop();
			}
			// getCount includes the footer, so this is true when the footer row is visible. For
			// example, 20 businesses plus the footer give a count of 21, and the last position is
			// 20.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// Shows the toast every time the user stops at the bottom after all data has
				// loaded.
				if (noMoreData) {
					ToastUtils.showToast(this, "没有更多了");
				}else {
					loadNextPage();
				}
			}
		}	
	}
}
