/*
 * Shows a paged list of reviews for one item, lets the user post a review or reply to someone
 * else's, and lets them delete their own. onCreate reads the intent extras, builds the list and
 * its footer, then calls loadReviews, whose response handler passes each page to appendReviews;
 * pageIndex counts the pages merged so far. Tapping a row either opens the delete dialog, whose
 * confirm path leads to deleteReview, or switches replyMode to 1. The commit button calls
 * submitReview, and handleSubmitResult clears the input, reloads from page 0 and raises
 * reviewCount, which the back button returns to the caller.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ReviewListAdapter3;
import com.dratavex.entity.AllReviewListResponseEntity;
import com.dratavex.entity.AllReviewListResponseEntity.NotificationReview;
import com.dratavex.entity.NotificationReviewResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class AllReviewListNewActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	/**
	 * Item id sent as "cid" on every request; while it is null, loadReviews sends nothing.
	 */
	private String reviewId;
	private String reviewType = "";
	//用户信息
	private UserPreferences userSession;
	//评论回复模式 0:评论 1:回复
	private int replyMode = 0;
	//评论输入框 commitButton
	private EditText replyInput;
	private TextView commitButton;
	/**
	 * Set to "false" when a submit starts; a submit response sets it back to "ok", so further
	 * taps are ignored until then.
	 */
	private String commitState = "ok";
	/**
	 * Row last tapped in the list; submitReview reads its nickname only in reply mode, so a plain
	 * review can be sent while this is still null.
	 */
	private AllReviewListResponseEntity.NotificationReview selectedReview;
	//提示对话框
	private MessageDialog dialog;
	/**
	 * reviews 评论条目
	 *  loadingLayout 加载中时，显示的页面;
	 *  refreshListView 加载成功后显示的列表视图;
	 */
		
	LinearLayout loadingLayout;
	PullToRefreshListView refreshListView;
	ListView listView;
	/**
	 * Starts from the "totalReviewCount" extra (0 when the extra is absent), grows by one per
	 * successful submit, and is returned as "reviewCount" by the back button.
	 */
	int reviewCount;
	ProgressBar footerProgress;
	ReviewListAdapter3 reviewAdapter;
	ArrayList<NotificationReview> reviews;
	/**
	 * Counts the non-empty pages merged so far and is also the page number of the next request: 0
	 * asks for the first page, and once it arrives pageIndex becomes 1.
	 */
	int pageIndex = 0;
	int pageSize, pendingLoads;
	/**
	 * Row index and pixel offset that appendReviews restores after each merge; both start at 0,
	 * which puts the list at its top.
	 */
	int savedFirstVisible, savedOffset;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_list_new);
		
		// Must run before initViews because the adapter is built with reviewType.
		readIntentExtras();
		initViews();
		loadingLayout.setVisibility(View.VISIBLE);
		userSession = UserPreferences.getInstance(this);
		
		loadReviews();
	}
	
	/**
	 * 接收意图中的参数
	 * id:主贴id
	 * rvtype：评论类型
	 * userSession 初始化
	 */
	private void readIntentExtras() {
		reviewId = getIntent().getStringExtra("id");
		reviewType = getIntent().getStringExtra("rvtype");
		userSession = UserPreferences.getInstance(this);
		String srcCount = getIntent().getStringExtra("totalReviewCount");
		if(srcCount != null) {
			// For example, "12" sets reviewCount to 12; a non-numeric extra throws
			// NumberFormatException here.
			this.reviewCount = Integer.valueOf(srcCount);
		}
	}
	
	/**
	 * The cast targets whatever type the caller assigns to, so a mismatch between the layout view
	 * and that type fails with ClassCastException at the call site.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		return (V)findViewById(id);
	}
	
	/**
	 * 加载页面的控件
	 * replyInput:回复输入框;
	 * commitButton:提交评论按钮
	 * 
	 * listView:实际的listview 用来添加底部“加载中”提示
	 * footerProgress：列表进度条
	 * reviews：评论列表
	 * reviewAdapter 填充适配器
	 */
	private void initViews() {
		replyInput = findView(R.id.editext_review_reply_list);
		commitButton = findView(R.id.editext_review_commit_list);
		commitButton.setOnClickListener(this);
		//标题部分：返回按钮、标题
		ImageButton backButton = findView(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(this);
		TextView textView = findView(R.id.textView_titleBarTitle);
		textView.setText(R.string.title_review_list);

		loadingLayout = findView(R.id.linearLayout_loading);
		refreshListView = findView(R.id.refreshViewReviewList);
		setRefreshListener();
		//提前获取PullToRefreshListView 里面的listview;
		listView = refreshListView.getRefreshableView();
		// The footer is inflated with no parent and added before setAdapter, because older
		// ListView versions accept footers only before an adapter is set.
		View footer = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout,null);
		footerProgress = (ProgressBar)footer.findViewById(R.id.footer_load_pb);
		listView.addFooterView(footer);
		reviews = new ArrayList<AllReviewListResponseEntity.NotificationReview>();
		
		// The reviews list is only changed in place (clear, addAll) and is then followed by
		// notifyDataSetChanged.
		reviewAdapter = new ReviewListAdapter3(this, reviews, reviewType);
		listView.setAdapter(reviewAdapter);
		listView.setOnItemClickListener(this);
		setScrollListener();
	}
	
	/**
	 * 设置列表滚动事件监听 
	 */
	private void setScrollListener() {
		listView.setOnScrollListener(new AllReviewScrollListener(this));
	}
	
	/**
	 * 设置上拉刷新 事件监听 
	 */
	private void setRefreshListener() {
		refreshListView.setOnRefreshListener(new AllReviewRefreshListener(this));		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		// 返回 
		case R.id.imageButton_titleBarLeft:
			// Result code 1 carries the current reviewCount; as the last setResult before finish,
			// it replaces the result 0 set by a successful submit.
			Intent intent= new Intent();
			intent.putExtra("reviewCount", reviewCount);
			setResult(1, intent);
			finish();
			break;
		case R.id.textView_titleBarRight:
			intent = new Intent(this, NotificationReviewActivity.class);
			intent.putExtra("reviewOrReply", 0);
			intent.putExtra("rvtype", "inform");
			intent.putExtra("cid", reviewId);
			
			startActivityForResult(intent, 0);
			break;
		// 提交评论
		case R.id.editext_review_commit_list:
			/**
			 * 获取用户输入的评论信息
			 */
			if(replyInput.getText().length() == 0){
				ToastUtils.showToast(this.getApplicationContext(), "请输入回复内容！");
			}else{
				if(commitState.equals("ok")){
					commitState = "false";
					submitReview(selectedReview);
				}
			}
			break;
		// 未处理情况
		default: 
			break; 
		}
	}
	
	/**
	 * 
	 * 列表条目选中后调用的方法
	 * InputMethodManager input input框管理器,用来对输入法进行操作
	 * selectedReview: 点击的评论实体
	 * 自己的评论弹出删除提示框，他人的评论进入回复模式
	 * confirmDelete() 删除对话框
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The row handling below runs only when LoginUtil.ensureLoggedIn returns false.
		if(!LoginUtil.ensureLoggedIn(this)) {
	
			ListView list = (ListView)parent;
			if(list != null) {
				// Header and footer rows have no data item, so getItemAtPosition yields null for
				// them and the null check below ignores those taps.
				NotificationReview review = (NotificationReview)list.getItemAtPosition(position);
				if(review != null) {
					this.selectedReview = review;
					// Compares as text: "" + turns the session member id into a string, so an id
					// of 42 matches a review whose getMid() is "42". A match opens the delete
					// dialog in comment mode, and any other author switches to reply mode.
					if(review.getMid().equals("" + userSession.getMid2())) {
						replyMode = 0;
						replyInput.setText("");
						replyInput.setHint("说两句，评论一下");
						confirmDelete(review);
					} else {
						// 回复评论
						replyMode = 1;
						// 改变 回复输入框的提示内容
						replyInput.setHint("回复" + review.getNickname());
						// Both focus flags are set so that requestFocus can take effect, and the
						// soft keyboard is then shown for this input.
						replyInput.setFocusable(true);
						replyInput.setFocusableInTouchMode(true);
						replyInput.requestFocus();
						
						InputMethodManager inputManager =
				                (InputMethodManager)replyInput.getContext().getSystemService(
				                        Context.INPUT_METHOD_SERVICE);
								inputManager.showSoftInput(replyInput, 0);
					}
				}
			}
		}
	}

	/**
	 * 发起加载评论的请求，
	 * RequestParams params 生成请求参数对象
	 * 评论类型为 headline 时附带 eid
	 */
	final void loadReviews() {
		if (reviewId != null) {
			RequestParams params = HttpRequestHelper.getUserParams(this);
			// headline 类型需附带 eid
			if(reviewType.equals("headline")) {
				params.put("eid", "" + this.userSession.getEstateId());
			}
			params.put("rvtype", reviewType);
			params.put("cid", reviewId);
			// The page number travels as a POST field; after two non-empty pages, for example, it
			// sends "2".
			params.put("page", "" + pageIndex);
			
			HttpRequestHelper.postRequestWithParams(this,
					UrlData.ALL_REVIEW_LIST_URL, params, new ReviewListHandler(this));
		}
	}
	
	/**
	 * Merges one page from the list handler. On page 0 the old rows are cleared first, so a reload
	 * after a submit replaces the list rather than duplicating it. An empty or null page shows the
	 * "no more" toast and hides the footer spinner without advancing pageIndex, so a later load
	 * asks for the same page again.
	 */
	void appendReviews(ArrayList<NotificationReview> orgReviews) {
		if(orgReviews != null && !orgReviews.isEmpty()) {
			if(pageIndex == 0) {
				reviews.clear();
			}
			reviews.addAll(orgReviews);
			pageIndex++;
			reviewAdapter.notifyDataSetChanged();
			// Runs after notifyDataSetChanged so that the new rows exist before the list is moved
			// back to the saved row and offset.
			listView.setSelectionFromTop(savedFirstVisible, savedOffset);
		}else{
		    ToastUtils.showToast(this, "没有更多评论了");
		    footerProgress.setVisibility(View.GONE);
		}
	}
	/**
	 * 提交评论
	 * MessageDialog dialog 提示对话框
	 * RequestParams params ： 生成请求参数对象
	 * NotificationReviewResponseHandler
	 * Url: ALL_REVIEW_URL
	 */
	public void submitReview(NotificationReview review){
		
		// Created on first use and shared with confirmDelete.
		if(dialog == null) {
			dialog = new MessageDialog(this);
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", "" + this.userSession.getEstateId());
		params.put("mid", "" + this.userSession.getMid2());
		params.put("rvtype", reviewType);
		params.put("cid", reviewId);
		
		// In reply mode the content starts with the reply_prefix string, with each "*" replaced by
		// the nickname: a prefix "A*:" with nickname "Lee" and text "hi" sends "ALee:hi". Mode 0
		// sends the text as typed, and any other mode sends no content field.
		if(this.replyMode == 1) {
			String nickName = review.getNickname();
			String reAt = getResources().getString(R.string.reply_prefix);
			
			params.put("content", reAt.replace("*", nickName) + replyInput.getText().toString());
		} else if(this.replyMode == 0) {
			params.put("content", replyInput.getText().toString());
		}
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.ALL_REVIEW_URL, params, new NotificationReviewResponseHandler(this));
	}
	
	
	/**
	 * 删除评论对话提示
	 */
	public void confirmDelete(NotificationReview review) {
		if(dialog == null) {
			dialog = new MessageDialog(this);
		}
		dialog.setTitle(R.string.title_tip);
		dialog.setMessage("删除评论？");
		// The dialog object is reused, so the title, message and confirm listener are set again on
		// each call, and the listener is bound to this row.
		dialog.setPositiveButton(R.string.sure,
				new ReviewDeleteClickListener2(this, review));
		Dialog dia = dialog.create();
		dia.show();
	}
	
	/**
	 * 删除评论
	 * Url: NOTIFICATION_DELETE_REVIEW_URL
	 */
	protected void deleteReview(AllReviewListResponseEntity.NotificationReview review) {
		// Besides the user params, only the review id, type and cid are sent; the handler also
		// receives the review object.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", review.getId());
		params.put("rvtype", reviewType);
		params.put("cid", reviewId);
		
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.NOTIFICATION_DELETE_REVIEW_URL, params, new AllReviewDeleteHandler(this, review));
	}

	/**
	 * 评论提交返回结果
	 * setResult 设置返回结果为 0
	 * pageIndex 置为0，重新加载第一页
	 * loadReviews() 发起请求 加载评论
	 * reviewCount 评论计数增加
	 */
	void handleSubmitResult(NotificationReviewResponseEntity response){
		commitState = "ok";
		if(response != null){
			String statusCode = response.getStatus();
			if("0".equals(statusCode)){
				commitState = "ok";
				// Captured before replyMode is reset to 0, because the score check below must know
				// whether this submit was a reply.
				boolean wasReply = replyMode == 1;
				replyMode = 0;
				replyInput.setText("");
				replyInput.setHint("说两句，评论一下");
				
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard; HIDE_NOT_ALWAYS leaves it open if it was shown forced.
				inputManager.hideSoftInputFromWindow(replyInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
	    		ToastUtils.showToast(this, response.getMsg());
	    		Intent intent = new Intent();
				intent.putExtra("successReview", "successReview");
	    		setResult(0, intent);
	    		//回复时显示积分信息
	    		if(response.getScore() != null && wasReply){
	    			Intent scoreIntent = new Intent();
	    			scoreIntent.putExtra("score", response.getScore());
	    			scoreIntent.setAction("com.dratavex.add.score");
	    			sendBroadcast(scoreIntent);
	    			ToastUtils.showToast(this, "增加"+response.getScore()+"积分");
	    		}
	    		
	    		// Resetting pageIndex to 0 makes the next appendReviews clear the list, so the new
	    		// review appears in a fresh first page.
	    		this.pageIndex = 0;
	    		// 如果评论成功 加载评论
	    		loadReviews();
	    		reviewCount++;
			} else if("401".equals(statusCode)){
	    		ToastUtils.showToast(this, response.getMsg());
	    	} else if("402".equals(statusCode)){
	    		ToastUtils.showToast(this, response.getMsg());
	    	}
		}
	}
}
