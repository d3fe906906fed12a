/*
 * Shows the user's published houses in a slide-to-delete list backed by publishList. Page 0 is
 * requested on every onResume. Further pages are requested when the list comes to rest at its last
 * row, unless isLastPage is set. Replies go to handler classes given this activity; page and
 * isLastPage are read but never assigned in this class. The activity itself is the list's delete,
 * tap, scroll and action-sheet listener. It sends the com.dratavex.refresh.house.data broadcast,
 * the action HouseRentSellActivity's receiver listens for, on create, on resume and after the
 * first action-sheet option.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.HouseLookPublishEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.deleteslide.ActionSheet;
import com.dratavex.widget.deleteslide.DelSlideListView;
import com.dratavex.widget.deleteslide.DeleteListener;
import com.dratavex.widget.deleteslide.HousePublishAdapter;
import com.dratavex.widget.deleteslide.SimpleCallback;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 看房发布-发布房源页面
 */
public class HousePublishCheckActivity extends Activity implements DialogInterface.OnCancelListener
                                                                  ,AbsListView.OnScrollListener,ActionSheet.IndexedClickListener,SimpleCallback,DeleteListener {
	
	private ImageButton leftButton, rightButton;
	private TextView titleView;
	/**
	 * The row whose options sheet was last opened, set in onItemOptions.
	 */
	int selectedPosition=0;
	
	DelSlideListView listView;
	HousePublishAdapter adapter;
	List<HouseLookPublishEntity> publishList=new ArrayList<HouseLookPublishEntity>();
	UserPreferences userSession=null;
	
	String lastTag;
	int page;
	boolean isLastPage; //最后一页
	/**
	 * scrollPosition is the first visible row, reported by onScroll. offsetY is the first child's
	 * top, taken when scrolling stops.
	 */
	int scrollPosition,offsetY;
	
	View loadingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_publish_check);
		
		userSession=UserPreferences.getInstance(this);
		
		//刷新上一页数据
        Intent mIntent = new Intent("com.dratavex.refresh.house.data");
        sendBroadcast(mIntent);
		
		listView=(DelSlideListView)findViewById(R.id.listv);
		// The adapter is given this same list instance, so changes to publishList appear after
		// notifyDataSetChanged.
		adapter=new HousePublishAdapter(listView, this, publishList);
		listView.setAdapter(adapter);
		listView.setDeleteListioner(this);
		listView.setSingleTapUpListenner(this);
		listView.setOnScrollListener(this);
		adapter.setDeleteListener(this);
		
		initViews();
		bindListeners();
	}

	/**
	 * 加载发布列表
	 */
	private void loadPublishList(){
		RequestParams rp=HttpRequestHelper.getUserParams(this);
		rp.put("mid", ""+userSession.getMid2());
		// Always page 0, a full reload, unlike loadMorePublishList, which sends the page field.
		rp.put("page", "0");
        Logger2.log("" + userSession.getMid2());
		
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.PUBLISHHOUSELIST, rp, new HouseLookListResponseHandler(this));
	}
	
	/**
	 * 加载更多发布列表的房源
	 */
	private void loadMorePublishList(){
		RequestParams rp=HttpRequestHelper.getUserParams(this);
		rp.put("mid", ""+userSession.getMid2());
		rp.put("page", ""+page);
		
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.PUBLISHHOUSELIST, rp, new HouseLookMoreResponseHandler(this));
	}
	
	private void bindListeners() {
		// 返回
		leftButton.setOnClickListener(new HousePublishCheckBackListener(this));
		
		// 发布
		rightButton.setOnClickListener(new HousePublishCheckPublishListener(this));
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//刷新list数据
		loadPublishList();
		// Redraws the rows from the current publishList. The reply to the request above goes to
		// HouseLookListResponseHandler.
		adapter.notifyDataSetChanged();
        Intent mIntent = new Intent("com.dratavex.refresh.house.data");
		sendBroadcast(mIntent);
	}

	@Override
	public void onAction() {
		
	}

	@Override
	public boolean canDelete(int position) {
		// Every row may be deleted.
		return true;
	}

	@Override
	public void onItemOptions(int position) {
		// The row is stored before the sheet opens, because the sheet's onClick receives only the
		// option index.
		selectedPosition=position;
		ActionSheet.showOptions(HousePublishCheckActivity.this, this,HousePublishCheckActivity.this);
	}

	@Override
	public void onSlideBack() {
		
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
	
	@Override
	public void onClick(int position) {
		// Only option index 0 does anything: it closes the open slide view, redraws the list and
		// sends the refresh broadcast. Other indexes are ignored.
		switch(position){
		case 0:
			listView.closeSlideView();
			adapter.notifyDataSetChanged();
            Intent mIntent = new Intent("com.dratavex.refresh.house.data");
			sendBroadcast(mIntent);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		this.scrollPosition=firstVisibleItem;
		System.out.println("listPos:"+scrollPosition+"----------arg1:"+firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当不滚动时  
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){  
            // 判断滚动到底部  
            ViewGroup vg=(ViewGroup)listView.getChildAt(0);
            // getChildAt(0) is the first visible child and is null when the list shows no rows.
            if(vg != null){
            	offsetY=vg.getTop();
            	System.out.println("offsetY:"+offsetY);
            }
             
            // This is the bottom test. With 10 rows, the last visible position must be 9. Then
            // either the no-more toast shows or the next page is requested.
            if(view.getLastVisiblePosition() == (view.getCount() - 1)){   
            	if(this.isLastPage){
            		ToastUtils.showToast(this,"没有更多了");  
            	}else{
            		//加载更多 
            		loadMorePublishList();
            	}
            }  
        }  
	}
	
	private void initViews() {
		leftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		rightButton = (ImageButton) findViewById(R.id.imageButton_titleBarRight);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.main_more);
		titleView.setText("发布房源");
		loadingView=(View)findViewById(R.id.loadingView_housepublishcheck);
		// The loading view is made visible only when a network is available; otherwise it keeps
		// the visibility set in the layout.
		if(NetworkUtils.isNetworkAvailable(this)){
			loadingView.setVisibility(View.VISIBLE);
		}
	}


}
