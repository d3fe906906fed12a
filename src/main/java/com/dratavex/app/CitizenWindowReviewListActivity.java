/*
 * Shows the paged, pull-to-refresh review list for one notice and lets the user reply to, delete
 * or write reviews. loadReviews posts the estate id, notice id and pageIndex;
 * CitizenWindowReviewListHandler passes results back to appendReviews. appendReviews replaces the
 * list on page 0, appends otherwise, and advances pageIndex. Tapping a review opens a delete
 * dialog for the user's own review or a reply dialog for others. Closing always returns an empty
 * Intent with RESULT_FIRST_USER so the detail screen reloads its review count.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ReviewListAdapter;
import com.dratavex.entity.CitizenWindowReviewListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CitizenWindowReviewListActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    ReviewListAdapter adapter;
    PullToRefreshListView refreshList;
    ListView listView;
    LinearLayout loadingLayout;
    TextView noDataMsgView;
    /**
     * Index of the next page to request: 0 means reload from the start; each non-empty page adds
     * 1, so after pages 0 and 1 it is 2.
     */
    int pageIndex = 0;
    ArrayList<CitizenWindowReviewListEntity.ReviewListEntity> reviews;
    /**
	 * 用户登录信息的缓存
	 */
	private UserPreferences userSession;
    /**
     * scrollPosition and scrollOffset are restored with setSelectionFromTop after each append.
     */
    int scrollPosition;
    int scrollOffset;
	String citizenId;
	int visibleItemCount = 0;
	ProgressBar footerProgress;
    int totalItemCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_list);
		// The views must exist and citizenId must be set before loadReviews; userSession is also
		// set before the request reads it.
		initViews();
		initCitizenId();
		loadingLayout.setVisibility(View.VISIBLE);
		userSession = UserPreferences.getInstance(this);
		loadReviews();
	}

	private void initCitizenId() {
		userSession = UserPreferences.getInstance(this);
		Intent intent = getIntent();
		citizenId = intent.getStringExtra("cid");
	}
	
	/**
	 * Casts the found view to whatever type the caller assigns to; a wrong type fails with
	 * ClassCastException at that assignment.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int resId) {
		return (V) findViewById(resId);
	}
	
	@SuppressLint("InflateParams")
	private void initViews() {
		// The right title-bar text opens the compose screen, styled as a 19sp red label.
		TextView rightBtn = findView(R.id.textView_titleBarRight);
		rightBtn.setText(R.string.title_review);
		rightBtn.setTextSize(19);
		rightBtn.setTextColor(getResources().getColor(R.color.common_red));
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		
		ImageButton leftBtn = findView(R.id.imageButton_titleBarLeft);
		leftBtn.setOnClickListener(this);
		
		TextView titleView = findView(R.id.textView_titleBarTitle);
		titleView.setText(R.string.title_review_list);

		loadingLayout = findView(R.id.linearLayout_loading);
		noDataMsgView = findView(R.id.textView_no_data_msg);
		/**
		 * 刷新ListView
		 * */
		refreshList = findView(R.id.refreshViewReviewList);
		bindRefreshListener();
		listView = refreshList.getRefreshableView();
		LayoutInflater mInflater = LayoutInflater.from(this);
		// The footer is inflated without a parent and holds the progress bar for loading more.
		View footerView = mInflater.inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		listView.addFooterView(footerView);
		// reviews starts empty and is given to ReviewListAdapter, which appendReviews notifies
		// after each change.
		reviews = new ArrayList<CitizenWindowReviewListEntity.ReviewListEntity>();
		adapter = new ReviewListAdapter(this, reviews);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		bindScrollListener();
	}

	/**
	 * 底部刷新监听
	 */
	private void bindScrollListener() {
		
		listView.setOnScrollListener(new ReviewListScrollListener(this));
	}

	/**
	 * 顶部刷新监听
	 */
	private void bindRefreshListener() {
		refreshList.setOnRefreshListener(new ReviewListRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.imageButton_titleBarLeft:
			// Returning a non-null Intent makes the detail screen's onActivityResult reload the
			// review count.
			setResult(RESULT_FIRST_USER, new Intent());
			finish();
			break;
		case R.id.textView_titleBarRight:
			Intent intent = new Intent(this, CitizenWindowInfoReviewActivity.class);
			intent.putExtra("cid", citizenId);
			intent.putExtra("mid", "0");
			startActivityForResult(intent, 0);
			
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key also returns the result; other keys return false without calling
		// super.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_FIRST_USER, new Intent());
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition accounts for header views; the footer row, added without data, gives
		// null and is ignored.
		ListView listView = (ListView) parent;
		CitizenWindowReviewListEntity.ReviewListEntity entity = 
				(CitizenWindowReviewListEntity.ReviewListEntity) listView.getItemAtPosition(position);
		if (entity != null) {
			
			// A review is the user's own when its mid equals the session mid as a String.
			if(entity.getMid().equals(""+userSession.getMid2())){
				
				showDeleteDialog(entity);
			}else{
				
				showReplyDialog(entity);
			}
		}
	}

	

	/**
	 * Nothing is sent while citizenId is null.
	 */
	final void loadReviews() {
		if(citizenId != null){
			RequestParams params = HttpRequestHelper.getUserParams(this);
			params.put("eid", userSession.getEstateId() + "");
			params.put("cid", citizenId);
			params.put("page", pageIndex + "");
			Logger2.debugLog(params.toString());
			HttpRequestHelper.postRequestWithParams(this, UrlData.CITIZENWINDOW_REVIEW_LIST_URL, params,
					new CitizenWindowReviewListHandler(this));
		}
		
	}

	/**
	 * A null or empty page shows "没有更多评论了", hides the footer progress and leaves pageIndex
	 * unchanged. A page fetched with pageIndex 0 first clears the list, so a refresh replaces the
	 * rows instead of duplicating them.
	 */
	void appendReviews(List<CitizenWindowReviewListEntity.ReviewListEntity> list) {
		if (list == null || list.isEmpty()) {
			ToastUtils.showToast(this, "没有更多评论了");
			footerProgress.setVisibility(View.GONE);
			return;
		}
		if (pageIndex == 0) {
			reviews.clear();
		}
		reviews.addAll(list);
		pageIndex++;
		adapter.notifyDataSetChanged();
		listView.setSelectionFromTop(scrollPosition, scrollOffset);
	}
	
	/**
	 * Reloads from page 0 only when the result is RESULT_CANCELED and carries the extra
	 * "successReview" with that same value; super runs only when data is non-null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(data != null){
			if(resultCode == RESULT_CANCELED){
				String message = data.getStringExtra("successReview");
				if(message != null && "successReview".equals(message)){
					pageIndex = 0;
					loadReviews();
				}
			}
			
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	}

	/**
	 * One dialog is created lazily and shared by reply and delete; its title, message and buttons
	 * are reset before each show.
	 */
	private MessageDialog dialog;
	/**
     * 弹出提示
     *
     */
    public void showReplyDialog(final CitizenWindowReviewListEntity.ReviewListEntity entity) {
        if (dialog == null) {
            dialog = new MessageDialog(this);
            
        }
		dialog.setTitle(R.string.title_tip);
        dialog.setMessage("回复评论？");
        // Confirming passes the tapped review to ReviewReportClickListener.
        dialog.setPositiveButton(R.string.sure, new ReviewReportClickListener(this,entity));
        dialog.create().show();
    }
    
    /**
     * 弹出提示删除
     *
     */
    public void showDeleteDialog(final CitizenWindowReviewListEntity.ReviewListEntity entity) {
        if (dialog == null) {
            dialog = new MessageDialog(this);
            
        }
		dialog.setTitle(R.string.title_tip);
        dialog.setMessage("确定要删除此评论吗？");
        // Confirming passes the review to ReviewDeleteClickListener.
        dialog.setPositiveAndNegativeButtons(R.string.sure, R.string.cancel,new ReviewDeleteClickListener(this,entity));
        dialog.create().show();
    }
    
   
    /**
     * Posts the review id and notice id; ReviewDeleteResponseHandler receives the entity so it can
     * act on that row when the reply arrives.
     */
    protected void deleteReview(CitizenWindowReviewListEntity.ReviewListEntity entity) {
    	RequestParams params = HttpRequestHelper.getUserParams(this);
    	params.put("id", entity.getId());
    	params.put("cid", citizenId);
    	HttpRequestHelper.postRequestWithParams(this, UrlData.CITIZENWINDOW_DELETE_REVIEW_URL, params,
    			new ReviewDeleteResponseHandler(this,entity));
	}
}
