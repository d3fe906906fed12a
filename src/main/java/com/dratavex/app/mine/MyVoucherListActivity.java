/*
 * Lists the user's vouchers in a pull-to-refresh list that pages further when scrolled to the end.
 * onCreate builds the views, attaches the back, refresh and row-click listeners, and asks for the
 * first page through loadVouchers with a VoucherListHandler. When scrolling stops on the last row,
 * onScrollStateChanged either shows "no more" or calls loadNextPage with the current page field
 * through a VoucherPageHandler. The page, noMore and list fields are package-visible and are not
 * changed in this file. onClick opens the usage help, or toggles a voucher's usage text and then
 * restores the scroll position recorded by the scroll callbacks.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mine.adapter.MyVoucherListAdapter;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.VoucherEntity;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

/*
 * 优惠券列表
 */
public class MyVoucherListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	/*
	 * 使用说明
	 */
	private TextView rightTitleView;
	
    private LinearLayout bottomContainer;
    private ImageButton backButton;
    private TextView titleView;

	private UserPreferences userPrefs;
	
    View loadingView;
    PullToRefreshListView refreshListView;
    ListView listView;
    MyVoucherListAdapter voucherAdapter;
    
	List<VoucherEntity> voucherList;

	/**
	 * loadNextPage sends whatever value this holds. loadVouchers always sends "0" instead.
	 */
	int page = 0;
    private View footerView;
	ProgressBar footerProgress;
	boolean noMore;
	
	/**
	 * firstVisible and listScrollTop together hold the last resting scroll position, which onClick
	 * uses to restore the list.
	 */
	int listScrollTop;//=Y轴滚动之后listView距离Y轴开始滚动之前的Top
	int firstVisible;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_mine_voucher_list);
		userPrefs = UserPreferences.getInstance(this);
		initViews();
		backButton.setOnClickListener(new VoucherListBackListener(this));	
        refreshListView.setOnRefreshListener(new VoucherRefreshListener(this));
        
    	loadVouchers();
    	//item被点击监听
		listView.setOnItemClickListener(new VoucherItemClickListener(this));
		
		// Records an event id with the label "0" each time the screen is created.
		UmengStatistics.recordEventWithLabel(this, "V45_mine_djq", "0");
	}
	
	/**
	 * 初始化titleBar的按钮和列表
	 */
	private void initViews() {
		loadingView = findViewById(R.id.linearLayout_loading);
		// Shown only when the network is available. Otherwise the loading view keeps the
		// visibility set in the layout.
		showLoadingIfOnline();
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleView.setText("代金劵");
		/* 使用说明 */
		rightTitleView = findView(R.id.textView_titleBarRight);
		// The right title-bar text becomes the "use directions" link handled in onClick.
		rightTitleView.setOnClickListener(this);
		rightTitleView.setText(R.string.use_directions);
		rightTitleView.setTextColor(getResources().getColor(R.color.common_red));
		rightTitleView.setVisibility(View.VISIBLE);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.tiezi_pull_refresh_list);
        // The empty view takes the place of the list when it has no rows.
        refreshListView.setEmptyView(findViewById(R.id.empty_view));
		listView = refreshListView.getRefreshableView();//list
		listView.setOnScrollListener(this);//滚动listener
		
        // The footer's progress bar starts hidden. The footer row counts in getCount, which the
        // end-of-list test in onScrollStateChanged relies on.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        footerProgress.setVisibility(View.GONE);
		listView.addFooterView(footerView);
	}
	
	/**
	 * 网络可用时显示加载中视图
	 */
	private void showLoadingIfOnline(){
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 请求代代金劵列表接口
	 */
    final void loadVouchers() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userPrefs.getMid2());
		// The first request always asks for page "0", whatever the page field holds.
		params.put("page", "0");
		params.put("lg_type", "1");
		HttpRequestHelper.postRequestWithParams(this, UrlData.VOUCHER_LIST, params, 
				new VoucherListHandler(this));
	}
	
	/**
	 * 加载下一页
	 */
	private void loadNextPage() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userPrefs.getMid2());
		params.put("page", ""+page);
		params.put("lg_type", "1");
		HttpRequestHelper.postRequestWithParams(this, UrlData.VOUCHER_LIST, params, 
				new VoucherPageHandler(this));
	}

	/**
	 * 滚动时监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstvisibleItem, int visibleItemCount, int totalItemCount) {
		// Only the first visible position is kept. The other counts are ignored.
		firstVisible = firstvisibleItem;
	}

	/**
	 * 滚动状态变化时的监听
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//已经停在某一位置上（没有滚动）
			// The top of the first child is captured only when scrolling stops. With no children,
			// the previous value is kept.
			ViewGroup childView = (ViewGroup) listView.getChildAt(0);
			if(childView!=null){
				listScrollTop=childView.getTop();
			}
			// getCount includes the footer, so this is true once the footer row is on screen. Each
			// time a scroll stops there, another request or toast is triggered.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (noMore) {
					ToastUtil.showToast(this, "没有更多了");
				} else {
					loadNextPage();
				}
			}
		  }
	}
	
	//使用说明; 其余点击显示与隐藏选中的优惠券的使用说明
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_titleBarRight://使用说明
			// Opens the help URL in CommonWebViewActivity2 with the title "使用说明" and the
			// isHidePanel flag set.
			WebIntentEntity webIntentEntity = new WebIntentEntity(UrlData.URL_VOUCHER_USE_HELP, "使用说明");
			Intent intent = new Intent(this, CommonWebViewActivity2.class);
			intent.putExtra("webIntentEntity", webIntentEntity);
			intent.putExtra("isHidePanel", true);
			startActivity(intent);
			break;
		
		default:
			  // Other clicked views carry their usage LinearLayout as the tag. A tag of any other
			  // type throws ClassCastException, and a null tag skips the toggle. Showing the usage
			  // text also hides the clicked view, while hiding the text leaves the view visible.
			  LinearLayout introductionView = (LinearLayout) v.getTag();
				 if(introductionView!=null){
					 if (introductionView.getVisibility()==View.GONE){
						 introductionView.setVisibility(View.VISIBLE);
						 v.setVisibility(View.GONE);
					 }else {
						 introductionView.setVisibility(View.GONE);
					}
				 }
				
				 if(listView!=null){
					 // The list is put back at the recorded position, raised by 120 pixels. For
					 // example, a top of -30 gives an offset of -150.
					 listView.setSelectionFromTop(firstVisible, listScrollTop-120);
				 }   
			break;
		}
	}
}
