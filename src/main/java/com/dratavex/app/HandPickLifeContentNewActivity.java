/*
 * Shows one life-selection article fetched by its id extra, lets the user post a comment on it and
 * opens the full review list. onCreate binds the views, sizes the image to half the screen width,
 * shows the loading layout and posts the id to the detail URL. bindEntity then fills the title,
 * content, review count and image and sets loadStatus to "ok", which the review-list tap requires.
 * Publishing sets reviewType and commentTargetId just before submitReply, and handleReviewResult
 * raises the local count on status "0". On leaving, the current review count goes back as the
 * "success" extra under RESULT_CANCELED.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.AllReviewResponseEntity;
import com.dratavex.entity.HandpickLifeInfoNewEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 生活精选详情
 */
public class HandPickLifeContentNewActivity extends Activity implements
		View.OnClickListener {
	
	/**
	 * The generic cast lets callers assign the result to any View subtype without writing a cast;
	 * a wrong target type fails with ClassCastException at the assignment.
	 */
	public <V extends View> V findView(int id) {
		return (V) findViewById(id);
	}

	/**
	 * Set only by bindEntity with a non-null result, so it stays null until the detail loads,
	 * which the share and back handlers check.
	 */
	private HandpickLifeInfoNewEntity entity;

	private int pageNumber = 0;

	private ImageView imageView;
	private TextView titleView, contentView;
	LinearLayout loadingLayout; // 加载提示

	private UserPreferences userInfo;

	/** 详情加载状态 */
	private String loadStatus = "no";

	EditText replyEdit;
	TextView reviewCountView;
	TextView commitView;
	LinearLayout commitLayout;
	/**
	 * Int copy of the review count, parsed from the entity, raised after each successful post and
	 * passed to the review list as a string.
	 */
	private int reviewCount;
	private String contentId;
	private String reviewType; // 回复类型
	private String commentTargetId; // 回复对象id

	/**
	 * A successful post broadcasts the returned score only while this is 0.
	 */
	private int scoreGranted = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_content_new);

		userInfo = UserPreferences.getInstance(this);

		bindViews();
		// 设置图片高度
		setupImageSize();
		// 显示浮层
		loadingLayout.setVisibility(View.VISIBLE);
		// 加载详情
		loadContent();
	}

	/** 设置图片宽高 */
	private void setupImageSize() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		ViewGroup.LayoutParams layoutParams = this.imageView
				.getLayoutParams();
		// Height is half the screen width, e.g. a 1080 px wide screen gives a 1080 x 540 image
		// area.
		layoutParams.height = screenWidth / 2;
		layoutParams.width = screenWidth;
		this.imageView.setLayoutParams(layoutParams);
	}

	private void bindViews() {
		// 获取资讯id
		contentId = getIntent().getStringExtra("id");
		ImageView shareImageView = findView(R.id.imageButton_titleBarRight);
		shareImageView.setImageResource(R.drawable.linli_share_right);
		shareImageView.setVisibility(View.VISIBLE);
		ImageButton backButton = findView(R.id.imageButton_titleBarLeft);
		TextView textView = findView(R.id.textView_titleBarTitle);
		textView.setText("生活精选");
		titleView = findView(R.id.textView_title);
		contentView = findView(R.id.textView_content);

		imageView = findView(R.id.imageView_image);
		imageView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareImageView.setOnClickListener(this);
		
		loadingLayout = findView(R.id.linearLayout_loading);
		replyEdit = findView(R.id.editext_review_reply);
		reviewCountView = findView(R.id.editext_review_commit);
		commitLayout = findView(R.id.editext_review_commit_drawable);
		commitView = findView(R.id.editext_review_commit_iv);
		commitLayout.setOnClickListener(this);
		commitView.setOnClickListener(this);
		replyEdit.addTextChangedListener(new HandPickLifeContentNewTextWatcher(
				this));

	}

	@SuppressWarnings("deprecation")
	@Override
	// 复写手机返回方法！
	public void onBackPressed() {
		// Without a loaded entity no result is set, so the caller gets null data and makes no
		// change.
		if (entity != null) {
			Intent intent = new Intent();
			intent.putExtra("success", entity.getReview());
			// RESULT_CANCELED is used even on this normal path because
			// HandpickLifeActivity.onActivityResult reads the "success" count only under that
			// code.
			setResult(RESULT_CANCELED, intent);
		}

		finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.imageButton_titleBarRight:
			if (entity == null) {
				ToastUtils.showToast(this, R.string.error_share);
				return;
			}
			// Share text is the localized section title, a newline and the article title; the
			// abstract adds " 详情" and the link built from the entity id, and the thumbnail is the
			// s_picture path on the image server.
			String description = getResources().getString(
					R.string.title_handpick_life)
					+ "\n" + entity.getTitle();
			String link = UrlData.HANDPICK_LIFE_SHARE_URL + entity.getId();
			String abstracts = entity.getContent() + " 详情" + link;
			new ShareImageTask(this, description, abstracts, link,
					UrlData.SERVER_IMAGE_URL + entity.getS_picture())
					.execute();
			break;
		case R.id.imageButton_titleBarLeft:// 返回
			if (entity != null) {
				Intent intent = new Intent();
				intent.putExtra("success", entity.getReview());
				setResult(RESULT_CANCELED, intent);
			}

			finish();
			break;
		case R.id.imageView_image:// 图片
			Intent photoIntent = new Intent(this, PhotoViewActivity.class);
			// The photo viewer takes a list of URLs and a start index; here the list holds only
			// the m_picture image, shown from index 0.
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(UrlData.SERVER_IMAGE_URL
					+ entity.getM_picture());
			photoIntent.putExtra("image_urls", imageUrls);
			photoIntent.putExtra("image_index", 0);
			startActivity(photoIntent);
			break;
		case R.id.editext_review_commit_drawable:
			// Opening the review list waits for the detail to load and needs a non-empty review
			// string; request code 1 brings the result back to onActivityResult.
			if (loadStatus.equals("ok")) {
				if (!"".equals(entity.getReview())
						&& entity.getReview() != null) {
					Intent intent = new Intent(this,
							AllReviewListNewActivity.class);
					intent.putExtra("rvtype", "knowledge");
					intent.putExtra("totalReviewCount", "" + reviewCount);
					intent.putExtra("id", contentId);
					startActivityForResult(intent, 1);
				}
			}
			break;

		case R.id.editext_review_commit_iv:// 发布
			// Targets the article itself with type "knowledge"; submitReply sends nothing while
			// either of these two is null.
			reviewType = "knowledge";
			commentTargetId = contentId;
			// Swaps the publish button for the count view and its layout.
			commitView.setVisibility(View.GONE);
			reviewCountView.setVisibility(View.VISIBLE);
			commitLayout.setVisibility(View.VISIBLE);

			submitReply();
			break;
		}
	}

	private void loadContent() {
		// Offline, the loading layout is hidden and no request is made, so the page stays empty.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			this.loadingLayout.setVisibility(View.GONE);
			return;
		}

		String id = getIntent().getStringExtra("id");

		RequestParams params = HttpRequestHelper.getUserParams(this);
		// A missing id is sent as an empty string rather than left out.
		params.put("id", id == null ? "" : id);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.HANDPICK_LIFE_NEW_URL, params,
				new HandPickLifeContentNewKnowledgeHandler(this));
	}

	void bindEntity(HandpickLifeInfoNewEntity info) {
		if (info != null) {
			this.loadStatus = "ok";
			this.entity = info;
			// The review string must be a decimal integer; otherwise NumberFormatException is
			// thrown here, before any text is set.
			reviewCount = Integer.valueOf(entity.getReview());

			titleView.setText(this.entity.getTitle());
			contentView.setText(this.entity.getContent());
			reviewCountView.setText(this.entity.getReview());
			Long.valueOf(this.entity.getCreatetime()).longValue();
		}
		// Checks the field rather than info; an empty m_picture path skips this, leaving the
		// image's visibility as the layout set it.
		if (this.entity != null && !"".equals(this.entity.getM_picture())) {
			this.imageView.setVisibility(View.VISIBLE);
			ImageLoader2.getInstance(R.drawable.default_icon_2).display(this.imageView,
					UrlData.SERVER_IMAGE_URL + this.entity.getM_picture());
		}
	}

	private void submitReply() {
		if (commentTargetId != null && reviewType != null) {

			// The reply is only trimmed; an empty string is still sent.
			String reply = replyEdit.getText().toString().trim();

			RequestParams params = HttpRequestHelper.getUserParams(this);
			// Numeric ids are turned into strings by appending an empty string.
			params.put("eid", userInfo.getEstateId() + "");
			params.put("mid", userInfo.getMid2() + "");
			params.put("rvtype", reviewType);
			params.put("cid", commentTargetId);
			params.put("content", reply);
			HttpRequestHelper.postJsonRequestWithParams(this,
					UrlData.NOTIFICATION_REVIEW_URL, params,
					new HandPickLifeContentNewCommentHandler(this));
		}
	}

	/**
	 * Status "0" means the post succeeded: the input is cleared and the shown count becomes
	 * reviewCount + 1, e.g. 12 shows as 13, before reviewCount itself is raised; 401 and 402 only
	 * show the server message and other statuses do nothing.
	 */
	void handleReviewResult(AllReviewResponseEntity entity) {
		if (entity != null) {
			String status = entity.getStatus();

			if ("0".equals(status)) {// 评论成功
				replyEdit.setText("");
				reviewCountView.setText(String.valueOf(reviewCount + 1));
				reviewCount++;

				ToastUtils.showToast(this, entity.getMsg());

				String score = entity.getJifen();
				// The score goes out as broadcast action com.dratavex.add.score with extra
				// "score", and a toast follows unless the score is "0".
				if (score != null && scoreGranted == 0) {
					// 发送广播通知刷新积分
					Intent intent = new Intent();
					intent.putExtra("score", entity.getJifen());
					intent.setAction("com.dratavex.add.score");
					sendBroadcast(intent);
					if (!entity.getJifen().equals("0")) {
						ToastUtils.showToast(this, "增加" + entity.getJifen()
								+ "积分");
					}
				}
			} else if ("401".equals(status)) {
				ToastUtils.showToast(this, entity.getMsg());
			} else if ("402".equals(status)) {
				ToastUtils.showToast(this, entity.getMsg());
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two result shapes arrive: RESULT_CANCELED with successReview equal to "successReview"
		// adds one to the entity's count, e.g. "7" becomes "8", and result code 1 with a
		// reviewCount extra replaces it, where -1 means the extra is absent. Both update entity,
		// so the back handlers return the new count.
		if (data != null) {
			if (resultCode == RESULT_CANCELED) {
				String successReview = data.getStringExtra("successReview");
				if (successReview != null
						&& "successReview".equals(successReview)) {
					int reviewNum = Integer.valueOf(entity.getReview()) + 1;
					entity.setReview(reviewNum + "");
					String countStr = reviewNum + "";
					// 设置重新加载的评论个数
					reviewCountView.setText(Html.fromHtml(countStr));
				}
			} else if (1 == resultCode) {// 查看所有评论返回
				int count = data.getIntExtra("reviewCount", -1);
				if (count != -1) {
					entity.setReview(count + "");
					String countStr = count + "";
					// 设置重新加载的评论个数
					reviewCountView.setText(Html.fromHtml(countStr));
				}
			}
		super.onActivityResult(requestCode, resultCode, data);
		}
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with recordPause in onPause so Umeng page statistics see each visit.
		UmengStatistics.recordResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UmengStatistics.recordPause(this);
	}
}
