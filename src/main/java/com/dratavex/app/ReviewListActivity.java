/*
 * Shows a paged list of reviews for one target and lets the user post, reply to or delete them.
 * onCreate wires the views, reads the target id, review type and starting count from the intent,
 * shows the loading layout and requests page 1. loadReviews puts the page number in the query
 * string and ReviewListResponseHandler2 receives the reply; appendReviews replaces the list on
 * page 1, appends on later pages and advances page. The pull-to-refresh and scroll listeners are
 * given this activity. Tapping your own review offers deletion, anyone else's offers a reply, and
 * back returns the current review count to the caller.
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
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.NotificationReviewAdapter;
import com.dratavex.entity.NotificationReviewListResponseEntity.NotificationReview;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ReviewListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	PullToRefreshListView refreshListView;
	ListView listView;
	NotificationReviewAdapter adapter;
	ArrayList<NotificationReview> reviews;
	String targetId;
	/**
	 * The next page to request: it starts at 1, rises only when a non-empty page arrives, and is
	 * reset to 1 before a full reload.
	 */
	int page = 1;
	/**
	 * appendReviews scrolls the list back to this position and pixel offset after each data
	 * change; nothing in this class writes them.
	 */
	int scrollPosition;
	int scrollOffset;
	int visibleItemCount;
	int totalItemCount;
	ProgressBar footerProgress;
	LinearLayout loadingLayout;
	private UserPreferences userInfo;
	private MessageDialog dialog;
	private String reviewType;
	/**
	 * Starts from the "totalReviewCount" extra, rises by one for each posted review and is handed
	 * back to the caller on back.
	 */
	int reviewCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_list);

		initViews();
		readIntent();
		loadingLayout.setVisibility(View.VISIBLE);
		userInfo = UserPreferences.getInstance(this);
		loadReviews();
	}

	private void readIntent() {
		targetId = getIntent().getStringExtra("id");
		reviewType = getIntent().getStringExtra("rvtype");
		userInfo = UserPreferences.getInstance(this);
		String countStr = getIntent().getStringExtra("totalReviewCount");
		if (countStr != null) {
			// Integer.valueOf throws NumberFormatException if the extra is not a whole number,
			// which stops onCreate.
			reviewCount = Integer.valueOf(countStr);
		}
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int idRes) {
		return (V) findViewById(idRes);
	}

	private void initViews() {
		TextView rightView = findView(R.id.textView_titleBarRight);
		rightView.setText(R.string.title_review);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(this);

		ImageButton leftButton = findView(R.id.imageButton_titleBarLeft);
		leftButton.setOnClickListener(this);
		TextView titleView = findView(R.id.textView_titleBarTitle);
		titleView.setText(R.string.title_review_list);

		loadingLayout = findView(R.id.linearLayout_loading);
		refreshListView = findView(R.id.refreshViewReviewList);
		setRefreshListener();

		listView = refreshListView.getRefreshableView();

		// The footer's progress bar is hidden once a request returns no reviews.
		View footer = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footer.findViewById(R.id.footer_load_pb);
		listView.addFooterView(footer);

		reviews = new ArrayList<NotificationReview>();
		adapter = new NotificationReviewAdapter(this, reviews);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		setScrollListener();
	}

	private void setScrollListener() {
		listView.setOnScrollListener(new ReviewListScrollListener3(this));
	}

	private void setRefreshListener() {
		refreshListView.setOnRefreshListener(new ReviewListRefreshListener2(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			Intent intent = new Intent();
			intent.putExtra("reviewCount", reviewCount);
			// The count goes back with RESULT_FIRST_USER, so the caller can update the review
			// count it shows.
			setResult(RESULT_FIRST_USER, intent);
			finish();
			break;
		case R.id.textView_titleBarRight:
			intent = new Intent(this, NotificationReviewActivity.class);
			// Opened with request code 0; a successful post is detected in onActivityResult.
			intent.putExtra("reviewOrReply", 0);
			intent.putExtra("rvtype", "inform");
			intent.putExtra("cid", targetId);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item taps do nothing whenever ensureLoggedIn returns true.
		if (LoginUtil.ensureLoggedIn(this)) {
			return;
		}
		ListView listView = (ListView) parent;
		if (listView == null) {
			return;
		}
		// The footer view was added without data, so a tap on it yields null here and is ignored
		// below.
		NotificationReview review = (NotificationReview) listView.getItemAtPosition(position);
		if (review == null) {
			return;
		}
		// Authorship is decided by comparing the review's mid with the current user's mid as
		// strings.
		if (review.getMid().equals("" + userInfo.getMid2())) {
			showDeleteDialog(review);
		} else {
			showReplyDialog(review);
		}
	}

	final void loadReviews() {
		// Without a target id nothing is requested and the loading layout stays visible.
		if (targetId == null) {
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", "" + userInfo.getEstateId());
		params.put("rvtype", reviewType);
		params.put("cid", targetId);
		HttpRequestHelper.postRequestWithParams(this, UrlData.NOTIFICATION_REVIEW_LIST_URL + "?curpage="
				+ page, params, new ReviewListResponseHandler2(this));
	}

	void appendReviews(ArrayList<NotificationReview> newReviews) {
		// An empty or null reply leaves page unchanged, so if page 3 comes back empty the next
		// load asks for page 3 again.
		if (newReviews == null || newReviews.isEmpty()) {
			ToastUtils.showToast(this,"没有更多评论了");
			footerProgress.setVisibility(View.GONE);
			return;
		}
		// Clearing only on page 1 makes a reload replace the list, while later pages add to it.
		if (page == 1) {
			reviews.clear();
		}
		reviews.addAll(newReviews);
		++page;

		adapter.notifyDataSetChanged();
		listView.setSelectionFromTop(scrollPosition, scrollOffset);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// A posted review comes back with RESULT_CANCELED and the extra "successReview"; the
			// list reloads from page 1 and the count rises by one.
			if (resultCode == RESULT_CANCELED) {
				String result = data.getStringExtra("successReview");
				if (result != null && "successReview".equals(result)) {
					page = 1;
					loadReviews();
					reviewCount++;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void showReplyDialog(NotificationReview review) {
		// One dialog is shared by the reply and delete prompts; each call resets its title,
		// message and positive button before showing it.
		if (dialog == null) {
			dialog = new MessageDialog(this);
		}
		dialog.setTitle(R.string.title_tip);
		dialog.setMessage("回复评论？");
		dialog.setPositiveButton(R.string.sure, new ReviewListReplyClickListener(this, review));
		dialog.build().show();
	}

	public void showDeleteDialog(NotificationReview review) {
		if (dialog == null) {
			dialog = new MessageDialog(this);
		}
		dialog.setTitle(R.string.title_tip);
		dialog.setMessage("删除评论？");
		dialog.setPositiveButton(R.string.sure, new ReviewListDeleteClickListener(this, review));
		dialog.build().show();
	}

	/**
	 * The request always sends rvtype "inform", whatever type the list was opened with;
	 * ReviewListDeleteHandler receives the review so it can act on that entry.
	 */
	protected void deleteReview(NotificationReview review) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", review.getId());
		params.put("rvtype", "inform");
		params.put("cid", targetId);
		HttpRequestHelper.postRequestWithParams(this, UrlData.NOTIFICATION_DELETE_REVIEW_URL, params,
				new ReviewListDeleteHandler(this, review));
	}
}
