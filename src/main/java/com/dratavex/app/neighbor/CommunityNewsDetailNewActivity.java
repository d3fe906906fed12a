/*
 * Shows one community headline and lets the user share it and review it. onCreate wires the title
 * bar, the review bar and a JavaScript-enabled WebView, then loadDetail posts the "id" extra to
 * the detail endpoint. showDetail fills the views from a detail entity and sets detailEntity,
 * newsEntity, reviewCount and detailLoaded, which the share, all-reviews and count-update paths
 * then read. A review is posted by submitReview, and its parsed response is handled by
 * handleReviewResult. The review list screen is opened for a result, so onActivityResult can write
 * the returned count back into the entity and the count view.
 */
package com.dratavex.app.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.AllReviewListNewActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.AllReviewResponseEntity;
import com.dratavex.entity.CommunityNewsDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.ShareImageTask;
import com.loopj.android.http.RequestParams;
import com.mato.sdk.proxy.Proxy;

/**
 * 新版社区头条详情界面
 */
public class CommunityNewsDetailNewActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * 加载中布局
	 */
	LinearLayout loadingLayout;
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 发布时间
	 */
	private TextView timeView;
	/**
	 * 图片
	 */
	private ImageView coverImageView;
	/**
	 * 内容
	 */
	private WebView contentWebView;
	/**
	 * 用户点评编辑框
	 */
	EditText replyEditText;
	/**
	 * 点评数量
	 */
	TextView commitCountView;
	/**
	 * 点评按钮
	 */
	TextView commitIconView;
	/**
	 * 查看全部点评
	 */
	LinearLayout commitDrawableLayout;
	/**
	 * 内容详情实体类
	 */
	private CommunityNewsDetailEntity detailEntity;
	/**
	 * 内容详情实体类
	 */
	private CommunityNewsDetailEntity newsEntity;
	/**
	 * 详情ID
	 */
	private String newsId;
	/**
	 * 点评ID
	 */
	private String reviewTargetId;
	/**
	 * 点评类型
	 */
	private String reviewType;
	/**
	 * 积分标志，为0时广播获得的积分
	 */
	private int pointsAwarded = 0;
	/**
	 * 点评次数
	 */
	private int reviewCount;
	/**
	 * 详情是否加载成功的标志
	 */
	private String detailLoaded = "no";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_news_new_detail);
		initViews();
		
		// The loading layout is shown before the request starts; in this class only loadDetail's
		// offline branch hides it again.
		loadingLayout.setVisibility(View.VISIBLE);
		loadDetail();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		// 分享
		case R.id.imageButton_titleBarRight:
			// newsEntity stays null until showDetail receives a non-null detail, so sharing before
			// the load completes only shows an error toast.
			if (newsEntity == null) {
				ToastUtils.showToast(this, R.string.error_share);
				break;
			}
			// The shared text is the headline section title, a newline and the item title; the
			// link is the share base URL plus the id, and the image is the server image base plus
			// the small picture path.
			String content = getResources().getString(R.string.title_community_news) + "\n"
					+ newsEntity.getTitle();
			String url = UrlData.COMMUNITYNEWS_SHARE_URL + newsEntity.getId();
			String title = newsEntity.getTitle();
			new ShareImageTask(this, content, title, url,
					UrlData.SERVER_IMAGE_URL + newsEntity.getS_picurl()).execute();
			break;
		// 查看点评详情
		case R.id.editext_review_commit_drawable:
			// The all-reviews screen opens only after showDetail has set detailLoaded to "ok". It
			// receives the locally tracked reviewCount, so reviews added on this screen are
			// included, and it uses request code 1.
			if ((detailLoaded.equals("ok")) && null != detailEntity.getReview()
					&& "" != detailEntity.getReview()) {
				Intent intent = new Intent(this, AllReviewListNewActivity.class);
				intent.putExtra("rvtype", "headline");
				intent.putExtra("totalReviewCount", "" + reviewCount);
				intent.putExtra("id", newsId);
				startActivityForResult(intent,1);
			}
			break;
		// 点评
		case R.id.editext_review_commit_iv:
			// Reviews from this screen always target this headline with type "headline". Both
			// values are set first because submitReview posts nothing while either is null.
			reviewTargetId = newsId;
			reviewType = "headline";
			commitIconView.setVisibility(View.GONE);
			commitCountView.setVisibility(View.VISIBLE);
			commitDrawableLayout.setVisibility(View.VISIBLE);
			submitReview();
			break;
		default:
			break;
		}
	}

	/***
	 * 返回点评内容结果处理方法
	 */
	void handleReviewResult(final AllReviewResponseEntity entity) {
		// Status "0" clears the input and shows reviewCount + 1 before incrementing the field, so
		// the view and the field agree (5 becomes 6 in both).
		if (entity != null) {
			String status = entity.getStatus();
			if ("0".equals(status)) { // 成功
				replyEditText.setText("");
				commitCountView.setText(String.valueOf(reviewCount + 1));
				reviewCount++;
				ToastUtils.showToast(getApplicationContext(), entity.getMsg());
				// The points value goes out in a broadcast with action "com.dratavex.add.score"
				// while pointsAwarded is 0; the toast naming the points appears only when the
				// value is not "0".
				if (entity.getJifen() != null && pointsAwarded == 0) {
					Intent intent = new Intent();
					intent.putExtra("score", entity.getJifen());
					intent.setAction("com.dratavex.add.score");
					sendBroadcast(intent);
					if(!entity.getJifen().equals("0")){
						ToastUtils.showToast(this, "增加"+entity.getJifen()+"积分");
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
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Result code 0 with the "successReview" flag adds one to the entity's review string (for
		// example "7" becomes "8"). Result code 1 carries the absolute count in "reviewCount",
		// where -1 means the extra is absent. Neither branch changes the reviewCount field.
		if(data!=null){
			if (0 == resultCode) {
				String successFlag =  data.getStringExtra("successReview");
				if(successFlag != null&&"successReview".equals(successFlag)){
					int count = Integer.valueOf(detailEntity.getReview());
					count++;
					detailEntity.setReview(""+count);
					String contentText = "" + (count);
					commitCountView.setText(Html.fromHtml(contentText));
				}
			}else if (1 == resultCode) {
				int count = data.getIntExtra("reviewCount", -1);
				if(count!=-1){
					detailEntity.setReview(""+count);
					String contentText = "" + (count);
					commitCountView.setText(Html.fromHtml(contentText));
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 初始化界面控件
	 */
	private void initViews() {

		// The same "id" extra becomes the review target and is passed to the review list;
		// loadDetail reads it again for the request.
		newsId = getIntent().getStringExtra("id");
		ImageButton navigationButton = (ImageButton) findView(R.id.imageButton_titleBarRight);
		navigationButton.setImageResource(R.drawable.linli_share_right);
		navigationButton.setVisibility(View.VISIBLE);
		navigationButton.setOnClickListener(this);
		
		ImageButton titleBarLeft = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		titleBarLeft.setOnClickListener(this);
		TextView titleBarTitle = (TextView) findView(R.id.textView_titleBarTitle);
		titleBarTitle.setText("社区头条");
		
		// 初始化头条信息view
		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
		titleView = (TextView) findView(R.id.textView_title);
		timeView = (TextView) findView(R.id.textView_time);
		
		replyEditText = (EditText) findView(R.id.editext_review_reply);
		commitCountView = (TextView) findView(R.id.editext_review_commit);
		commitDrawableLayout = (LinearLayout) findView(R.id.editext_review_commit_drawable);
		commitDrawableLayout.setOnClickListener(this);
		commitIconView = (TextView) findView(R.id.editext_review_commit_iv);
		commitIconView.setOnClickListener(this);
		replyEditText.addTextChangedListener(new ReplyTextWatcher(this));
		// 图片
		coverImageView = (ImageView) findView(R.id.imageView_image);
		// 详情内容
		contentWebView = (WebView) findView(R.id.webView_content);
		Proxy.supportWebview(this);
		initWebView();
	}
	
	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		// Setting a WebViewClient makes links load inside this WebView instead of being handed to
		// a browser; the WebChromeClient handles page-level events such as JavaScript dialogs.
		contentWebView.setWebViewClient(new WebViewClient());
		contentWebView.setWebChromeClient(new WebChromeClient());
		WebSettings settings = contentWebView.getSettings();
		// NARROW_COLUMNS narrows text columns to fit the screen width.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setJavaScriptEnabled(true); // 支持js
	}

	/**
	 * 提交点评
	 */	
	private void submitReview(){
		// The trimmed input is sent together with the estate id and mid taken from userInfo. The
		// response is handled by ReviewSubmitCallback.
		if (null != reviewTargetId && null != reviewType) {
			String content = replyEditText.getText().toString().trim();
			RequestParams params = HttpRequestHelper.getUserParams(CommunityNewsDetailNewActivity.this);
			params.put("eid",""+ userInfo.getEstateId());
			params.put("mid",""+ userInfo.getMid2());
			params.put("rvtype", reviewType);
			params.put("cid", reviewTargetId);
			params.put("content", content);
			HttpRequestHelper.postRequestWithParams(this,UrlData.NOTIFICATION_REVIEW_URL, params,	new ReviewSubmitCallback(this));
		}
	}

	/**
	 * 加载头条详情
	 */
	private void loadDetail() {
		// When there is no network, the screen shows a toast and hides the spinner, and it does
		// not retry later.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			loadingLayout.setVisibility(View.GONE);
			return;
		}
		String id = getIntent().getStringExtra("id");
		RequestParams userParams = HttpRequestHelper.getUserParams(this);
		userParams.put("id", id);
		HttpRequestHelper.postRequestWithParams(this, UrlData.COMMUNITYNEWS_DETAIL_URL, userParams,new NewsDetailCallback2(this));

	}

	void showDetail(CommunityNewsDetailEntity detail) {
		if (detail != null) {
			newsEntity = detail;
			detailEntity = detail;
			// The review count arrives as a string and is parsed here to seed reviewCount; a
			// non-numeric value throws NumberFormatException.
			reviewCount = Integer.valueOf(detail.getReview());
			commitCountView.setText(detail.getReview());
			detailLoaded = "ok";
			titleView.setText(detail.getTitle());
			// 	更新时间
			String updatetime = detail.getUpdatetime();
			// updatetime is parsed as a long and formatted with a seconds-based date helper to
			// "yyyy-MM-dd HH:mm:ss".
			Long time = Long.valueOf(updatetime);
			timeView.setText(DateUtils2.formatEpochSecondsPattern(time, "yyyy-MM-dd HH:mm:ss"));
			// 图片
			ImageLoader2.getInstance().displayImage(coverImageView, UrlData.SERVER_IMAGE_URL + detail.getM_picurl());
			// 内容
			String content = detail.getContent().replaceAll("<img",
					"<img style=\"width:100%;height:auto\"");
			// The server image base is the base URL, so relative image paths inside the HTML
			// resolve against it.
			contentWebView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, content, "text/html", "utf-8", null);
		}
	}
}
