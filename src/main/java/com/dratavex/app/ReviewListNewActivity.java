/*
 * Shows a paged list of reviews for one content item and lets the user post a comment, reply to
 * another user's review, or delete their own review. The item is identified by the "id" and
 * "rvtype" intent extras. Network calls go through HttpRequestHelper, each with a separate handler
 * class that is given this activity. appendReviews and handleReviewResult then apply page results
 * and post results to the screen. The page, reviews and replyMode fields are shared state: page is
 * the next page to fetch and is set back to 1 to reload, and replyMode decides whether a post is
 * sent as plain text or with a reply prefix. reviewCount is adjusted locally and handed back to
 * the caller when the back button is pressed.
 */
package com.dratavex.app;

import android.app.Activity;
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
import com.dratavex.adapter.NotificationReviewAdapter;
import com.dratavex.entity.NotificationReviewListResponseEntity;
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

/**
 * 回复列表
 *
 */
public class ReviewListNewActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private String contentId;

	private String reviewType;

	/**
	 * Backing list shared with the adapter; it is changed in place and followed by
	 * notifyDataSetChanged, so replacing it with a new list would detach it from the adapter.
	 */
	ArrayList<NotificationReviewListResponseEntity.NotificationReview> reviews;

	private EditText replyText;

	LinearLayout loadingLayout;

	NotificationReviewAdapter adapter;

	/**
	 * Row index and pixel offset that appendReviews passes to setSelectionFromTop so the list
	 * keeps its position after new rows are added.
	 */
	int firstVisible;

	int topOffset;

	int visibleItemCount;

	int totalItemCount;

	ProgressBar footerProgress;

	/**
	 * Starts from the "totalReviewCount" extra, goes up by one after each successful post, and is
	 * returned to the caller under "reviewCount".
	 */
	int reviewCount;//评论个数

	PullToRefreshListView refreshView;

	ListView listView;

	/**
	 * Next page number to request; appendReviews increments it after each non-empty page, and
	 * setting it back to 1 makes the next load replace the whole list.
	 */
	int page = 1;

	private MessageDialog tipDialog;

	private int replyMode;// 0-comment, 1-reply

	private UserPreferences userPrefs;

	/**
	 * Review last tapped in the list; in reply mode its nickname builds the reply prefix in
	 * submitReview.
	 */
	private NotificationReviewListResponseEntity.NotificationReview selectedReview;


	/**
	 * Views are found first so later steps can use them, and userPrefs must be set before
	 * loadReviews because the request reads the estate id from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_list_new);
		initViews();
		readIntent();
		loadingLayout.setVisibility(View.VISIBLE);
		userPrefs = UserPreferences.getInstance(this);
		loadReviews();

	}
	
	
	/**
	 * 接收intent数据
	 */
	private void readIntent(){
		contentId = getIntent().getStringExtra("id");
		reviewType = getIntent().getStringExtra("rvtype");
		userPrefs = UserPreferences.getInstance(this);
		// The count arrives as a string; a missing extra leaves reviewCount at 0, and a
		// non-numeric value makes Integer.valueOf throw NumberFormatException.
		String reviewTotal = getIntent().getStringExtra("totalReviewCount");
		if(reviewTotal != null)
			reviewCount = Integer.valueOf(reviewTotal);
		
	}
	
	
	/**
	 * 根据id查找控件
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		// The cast target is inferred from the assignment, so a wrong target type fails with
		// ClassCastException at the caller.
		return (V) findViewById(id);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		replyText = findView(R.id.editext_review_reply_list);
		findView(R.id.editext_review_commit_list).setOnClickListener(this);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		((TextView)findView(R.id.textView_titleBarTitle)).setText(R.string.title_review_list);
		loadingLayout = findView(R.id.linearLayout_loading);
		refreshView = findView(R.id.refreshViewReviewList);
		bindRefreshListener();
		listView = refreshView.getRefreshableView();
		// The footer spinner is inflated without a parent and added before setAdapter, which older
		// ListView versions require.
		View footer = LayoutInflater.from(this).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footer
				.findViewById(R.id.footer_load_pb);
		listView.addFooterView(footer);
		reviews = new ArrayList<>();
		adapter = new NotificationReviewAdapter(this, reviews);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		bindScrollListener();
	}
	
	private void bindScrollListener() {
		listView.setOnScrollListener(new ReviewListNewScrollListener(this));
	}
	
	private void bindRefreshListener() {
		refreshView.setOnRefreshListener(new ReviewListNewRefreshListener(this));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back returns the current reviewCount to the caller with result code 1.
		case R.id.imageButton_titleBarLeft:
			Intent intent = new Intent();
			intent.putExtra("reviewCount", reviewCount);
			setResult(1, intent);
			finish();
			break;
		// Opens the posting screen in comment mode; its result comes back through onActivityResult
		// with request code 0.
		case R.id.textView_titleBarRight:
			Intent reviewIntent = new Intent(this,
					NotificationReviewActivity.class);
			reviewIntent.putExtra("reviewOrReply", 0);
			reviewIntent.putExtra("rvtype", "inform");
			reviewIntent.putExtra("cid", contentId);
			startActivityForResult(reviewIntent, 0);
			break;

		case R.id.editext_review_commit_list:
			// Empty input only shows a toast, and nothing is sent.
			if (replyText.getText().length()==0) {
				ToastUtils.showToast(getApplicationContext(), "请输入回复内容！");
			} else {
				submitReview(selectedReview);
			}
			break;
			

		default:
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When ensureLoggedIn returns true, the tap is ignored.
		if(LoginUtil.ensureLoggedIn(this)){
			return;
		}
		ListView lv = (ListView) parent;
		if(lv != null){
			NotificationReviewListResponseEntity.NotificationReview review = (NotificationReviewListResponseEntity.NotificationReview) lv
					.getItemAtPosition(position);
			if(review != null){
				selectedReview = review;
				// The ids are compared as strings because getMid2 is turned into text with "" +.
				// Tapping your own review resets to comment mode and asks to delete it; tapping
				// anyone else's switches to reply mode, shows their nickname as the hint, and
				// opens the keyboard.
				if(selectedReview.getMid().equals("" + userPrefs.getMid2())){// 点击自己的评论则提示删除
					replyMode = 0;
					replyText.setText("");
					replyText.setHint("说两句，评论一下");
					confirmDelete(selectedReview);
				}else {
					replyMode = 1;
					replyText.setHint("回复"+selectedReview.getNickname());
					replyText.setFocusable(true);
					replyText.setFocusableInTouchMode(true);
					replyText.requestFocus();
					InputMethodManager imm = (InputMethodManager) replyText.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(replyText, 0);
				}
			}
		}
	}

	/**
	 * 加载回复列表信息
	 */
	final void loadReviews() {
		// Without a content id, for example when the "id" extra is missing, no request is made and
		// the loading layout stays visible.
		if (contentId != null) {

			RequestParams params = HttpRequestHelper
					.getUserParams(this);
			params.put("eid", "" +userPrefs.getEstateId());
			params.put("rvtype", reviewType);
			params.put("cid", contentId);
			// The page goes into the URL as the curpage query parameter, while the other values
			// travel in the POST body.
			String url = UrlData.NOTIFICATION_REVIEW_LIST_URL+"?curpage="+page;
			HttpRequestHelper
					.postRequestWithParams(this,url, params,
							new ReviewListNewResponseHandler(this));
		}
	}
	
	
	/**
	 * 拼接回复列表信息
	 */
	void appendReviews(ArrayList<NotificationReviewListResponseEntity.NotificationReview> newReivews) {
		// Trace: page 1 returns 10 reviews, so the list is cleared and filled, page becomes 2, and
		// the next load asks for curpage=2. A null or empty result leaves the list and page
		// unchanged and hides the footer spinner.
		if (newReivews != null && !newReivews.isEmpty()) {
			if (page == 1) { // clear old values first
				reviews.clear();
			}
			reviews.addAll(newReivews);
			page++;
			adapter.notifyDataSetChanged();
			listView.setSelectionFromTop(firstVisible, topOffset);
		}else{
			ToastUtils.showToast(this, "没有更多评论了");
			footerProgress.setVisibility(View.GONE);
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(intent!=null){
			switch (resultCode) {
			// Result code 0 equals RESULT_CANCELED, the same code this activity sets after its own
			// successful post. The list is reloaded from page 1 and counted only when the
			// "successReview" extra is present.
			case 0:
				String success = intent.getStringExtra("successReview");
				if (success != null && ("successReview").equals(success)) {
					page = 1;//重置页数为第一页
					loadReviews();
					reviewCount++;
				}

				break;

			}
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
	
	
	
	/**
	 * submit review or reply
	 */
	public void submitReview(NotificationReviewListResponseEntity.NotificationReview review) {
		if (tipDialog == null) {
			tipDialog = new MessageDialog(this);
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", "" + userPrefs.getEstateId());

		params.put("mid", "" + userPrefs.getMid2());
		params.put("rvtype", reviewType);
		params.put("cid", contentId);
		
		// In reply mode, each "*" in the reply_prefix resource is replaced with the nickname of
		// the given review, and the typed text is appended after it.
		if(replyMode == 1){ // reply
			String nickName = review.getNickname();
			String reply = getResources().getString(R.string.reply_prefix).replace("*",nickName)
					+ replyText.getText().toString();
			params.put("content",reply );
		}else if(replyMode == 0){
			params.put("content",replyText.getText().toString());
		}
		HttpRequestHelper.postRequestWithParams(this, UrlData.NOTIFICATION_REVIEW_URL, params,new ReviewListNewLoadHandler(this));
	}
	
	
	
	/**
	 * 删除评论
	 */
	public void confirmDelete(
			final NotificationReviewListResponseEntity.NotificationReview details) {
		// The dialog is created once and reused; each call sets a new positive-button listener
		// holding the review to delete.
		if (tipDialog == null) {
			tipDialog = new MessageDialog(this);
		}
		tipDialog.setTitle(R.string.title_tip);
		tipDialog.setMessage("删除评论？");
		tipDialog.setPositiveButton(R.string.sure,
				new ReviewListNewDeleteClickListener(ReviewListNewActivity.this, details));
		tipDialog.create().show();
	}
	
	
	protected void deleteReview(
			final NotificationReviewListResponseEntity.NotificationReview details) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The rvtype is always "inform" here, whatever reviewType holds, and the handler is given
		// the same review object.
		params.put("id", details.getId());// 回复id
		params.put("rvtype", "inform");
		params.put("cid", contentId);
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.NOTIFICATION_DELETE_REVIEW_URL, params,
				new ReviewListNewDeleteHandler(this, details));
	}
	
	
	
	/**
	 * @param response
	 *            发布、回复评论的结果
	 */
	void handleReviewResult(NotificationReviewResponseEntity response) {
		if (response != null) {
			String status = response.getStatus();

			if ("0".equals(status)) {
				// The mode is saved before being reset because the score broadcast below applies
				// only to replies.
				int submittedMode = replyMode;
				replyMode = 0;
				replyText.setText("");
				replyText.setHint("说两句，评论一下");
				
				
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);//收起软件盘
				imm.hideSoftInputFromWindow(replyText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				ToastUtils.showToast(this,response.getMsg());
				Intent intent = new Intent();
				intent.putExtra("successReview", "successReview");
				// The "successReview" extra tells the caller that a review was posted.
				setResult(RESULT_CANCELED, intent);
				
				if(response.getScore() != null){
					if(submittedMode == 1){
						Intent scoreIntent = new Intent();
						scoreIntent.putExtra("score", response.getScore());
						// Other screens receive the awarded score through this broadcast action
						// and its "score" extra.
						scoreIntent.setAction("com.dratavex.add.score");
						sendBroadcast(scoreIntent);
						ToastUtils.showToast(this, "增加" + response.getScore() + "积分");
					}
				}
				
				page = 1;//成功回复后再次刷新评论，第一页
				loadReviews();
				reviewCount++;
				
			} else if ("401".equals(status)) {

				ToastUtils.showToast(this, response.getMsg());
			} else if ("402".equals(status)) {

				ToastUtils.showToast(this, response.getMsg());
			}
			
		}
	}
	
	
	
}
