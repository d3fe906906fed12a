/*
 * Shows one notification, fetched by the "id" extra, with its HTML body in a WebView, and lets the
 * user share it, post a comment or open the full review list. onCreate builds the views, shows the
 * loading layout and posts the detail request. showDetail then stores the parsed entity in
 * detailEntity, which sharing, comment posting and every review-count update read, so those paths
 * expect the detail to be loaded first. Taps on page images reach NewDetailImageBridge through the
 * script that injectImageClickScript attaches to each img element. The count shown in commitView
 * is kept in step with detailEntity after a posted comment or a result from the review list.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.NotificationDetailEntity;
import com.dratavex.entity.NotificationReviewResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

public class NotiFicationDetailNewActivity extends Activity implements View.OnClickListener {
    Context selfContext = this;
    LinearLayout loadingLayout;
    private WebView detailWebView;
    private TextView titleView;
    private TextView titleInfoView;
    ValueCallback<Uri> uploadCallback;
    EditText replyEdit;
    TextView commitView;
    TextView commitIconView;
    private NotificationDetailEntity detailEntity;
    /**
     * Comment count parsed from detailEntity. It is re-read from the entity's string before each
     * increment, so the entity holds the value that counts.
     */
    private Integer reviewCount;
    private String notificationId;
    /**
     * Item a comment is posted to. submitReview sends nothing while this is null, and the send
     * icon sets it to notificationId.
     */
    private String replyTargetId;
    /**
     * Sent as rvtype when posting a comment and passed to the review list screen.
     */
    private String reviewType = "inform";
    /**
     * showReviewResult sends the score broadcast only when this equals 1.
     */
    private int pendingScoreFlag = 0;
    /**
     * Assigned in loadData and read by submitReview, so posting depends on loadData having run
     * first.
     */
    private UserPreferences userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail_new);
        initViews();
        loadingLayout.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * Generic cast of findViewById so the caller chooses the view type. A mismatched type fails
     * with ClassCastException where the result is assigned.
     */
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    private void initViews() {
        TextView itemShare = (TextView) findView(R.id.textView_titleBarRight);
        itemShare.setText(R.string.share_notification);
        itemShare.setVisibility(View.VISIBLE);
        itemShare.setOnClickListener(this);
        loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
        ImageButton btnBack = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        btnBack.setOnClickListener(this);
        TextView title = (TextView) findView(R.id.textView_titleBarTitle);
        title.setText(R.string.title_notification_detail);
        titleView = (TextView) findView(R.id.textViewDetailTitle);
        titleInfoView = (TextView) findView(R.id.textViewDetailTitleInfo);
        detailWebView = (WebView) findView(R.id.webViewDetail);
        detailWebView.setOnClickListener(this);
        initWebView();

        // 增加评论

        replyEdit = (EditText) findView(R.id.editext_review_reply);
        commitView = (TextView) findView(R.id.editext_review_commit);
        commitIconView = (TextView) findView(R.id.editext_review_commit_iv);
        commitIconView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        replyEdit.addTextChangedListener(new ReplyTextWatcher(this));
    }

    /**
     * Receives the parsed detail. A null entity leaves the screen and detailEntity unchanged.
     */
    void showDetail(NotificationDetailEntity entity) {
        if (entity != null) {
            detailEntity = entity;
            // getReview() must hold a decimal integer string, otherwise Integer.valueOf throws
            // NumberFormatException.
            reviewCount = Integer.valueOf(detailEntity.getReview());
            titleView.setText(entity.getTitle());
            titleInfoView.setText(entity.getCreatetime() + getResources().getString(R.string.author));
            // Forces every image to the page width. For example, <img src="a.jpg"> becomes <img
            // style="width:100%;height:auto" src="a.jpg">. The pattern has no regex
            // metacharacters, so replaceAll matches it literally.
            String content = entity.getH5content().trim()
                    .replaceAll("<img", "<img style=\"width:100%;height:auto\"");
            // With SERVER_IMAGE_URL as the base URL, relative image paths in the HTML resolve
            // against the image server.
            detailWebView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, content,
                    "text/html", "UTF-8", null);
        }
    }

    /**
     * Attaches an onclick to each img element already in the document, calling openImage on the
     * object registered as "imagelistner" with the image's src. It only affects images present
     * when it runs, so it has to run after the page has loaded.
     */
    final void injectImageClickScript() {
        detailWebView
                .loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
    }

    /**
     * JavaScript must be enabled for the injected click script and the bridge to work.
     * SINGLE_COLUMN narrows the content to the screen width.
     */
    private void initWebView() {
        WebSettings settings = detailWebView.getSettings();
        detailWebView.setWebChromeClient(new WebChromeClient());
        detailWebView.setWebViewClient(new WebViewClient());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        detailWebView.addJavascriptInterface(new NewDetailImageBridge(this),
                "imagelistner");
        // A WebView keeps one client of each kind, so these two calls replace the default clients
        // set at the top of this method.
        detailWebView.setWebViewClient(new NotificationDetailNewWebViewClient(this));
        detailWebView.setWebChromeClient(new NotificationDetailNewChromeClient(this));
    }

    public class NewDetailImageBridge {
        private Context hostContext;

        public NewDetailImageBridge(Context context) {
            this.hostContext = context;
        }

        /**
         * Called from page script, not on the UI thread. It starts ShowWebImageActivity with the
         * tapped image's src in the "image" extra.
         */
        @JavascriptInterface
        public void openImage(String img) {
            System.out.println(img);
            Intent intent = new Intent();
            intent.putExtra("image", img);
            intent.setClass(hostContext, ShowWebImageActivity.class);
            hostContext.startActivity(intent);
            System.out.println(img);
        }

    }

    /**
     * Sends the notification id and the user's mid to the detail endpoint. Without an "id" extra
     * no request is made.
     */
    private void loadData() {
        userSession = UserPreferences.getInstance(this);
        notificationId = getIntent().getStringExtra("id");
        if (notificationId != null) {
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("id", notificationId);
            params.put("mid", "" + userSession.getMid2());
            HttpRequestHelper.postJsonRequestWithParams(this,
                    UrlData.NOTIFICATION_DETAIL, params,
                    new NotificationDetailResponseHandler(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.textView_titleBarRight:
                UserPreferences userSession = UserPreferences.getInstance(this);

                // Sharing is refused with a toast until the detail has been loaded.
                if (detailEntity == null) {
                    ToastUtils.showToast(this, R.string.error_share);
                } else {
                    String estateName = userSession.getEstateName();
                    String title = getResources().getString(R.string.title_notification) + " -- " + estateName + "\n" + detailEntity.getTitle();
                    String url = UrlData.NOTIFICATION_SHARE_URL + detailEntity.getId();
                    String content = detailEntity.getContent();
                    // An empty or missing text is replaced by a single space before it is passed
                    // to the share task.
                    if (content == null || content.isEmpty()) {
                        content = " ";
                    }
                    ShareImageTask shareTask = new ShareImageTask(this, title, content, url, UrlData.SERVER_IMAGE_URL + detailEntity.getS_picture());
                    shareTask.execute();
                }
                break;
            case R.id.editext_review_commit:
                // The second put of "rvtype" replaces "headline", so the list screen receives
                // reviewType. The list opens with request code 1, and its result comes back
                // through onActivityResult.
                Intent intent = new Intent(NotiFicationDetailNewActivity.this, AllReviewListNewPageActivity
                        .class);
                intent.putExtra("rvtype", "headline");
                intent.putExtra("totalReviewCount", detailEntity
                        .getReview());
                intent.putExtra("id", notificationId);
                intent.putExtra("rvtype", reviewType);
                startActivityForResult(intent, 1);
                break;
            case R.id.editext_review_commit_iv:
                // The send icon always targets the notification itself with type "inform" before
                // posting.
                replyTargetId = notificationId;
                reviewType = "inform";
                submitReview();
                break;
        }
    }

    /**
     * Posts the trimmed text of replyEdit with the estate id, mid, rvtype and cid. It does nothing
     * unless both replyTargetId and reviewType are set.
     */
    private void submitReview() {
        if (replyTargetId != null && reviewType != null) {
            String content = replyEdit.getText().toString().trim();

            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("eid", "" + userSession.getEstateId());
            params.put("mid", "" + userSession.getMid2());
            params.put("rvtype", reviewType);
            params.put("cid", replyTargetId);
            params.put("content", content);
            HttpRequestHelper.postJsonRequestWithParams(this,
                    UrlData.NOTIFICATION_REVIEW_URL, params,
                    new NotificationReviewResponseHandler2(this));
        }
    }

    /**
     * On status "0" the count is bumped by one. For example, review "4" displays "5" (reviewCount
     * + 1 is added before the string join) and stores "5" back into detailEntity. Statuses "401"
     * and "402" only show the server message, and any other status is ignored.
     */
    void showReviewResult(NotificationReviewResponseEntity entity) {
        if (entity != null) {
            String status = entity.getStatus();
            if ("0".equals(status)) {
                replyEdit.setText("");
                reviewCount = Integer.valueOf(detailEntity.getReview());
                commitView.setText(reviewCount + 1 + "");
                reviewCount = reviewCount + 1;
                detailEntity.setReview(reviewCount + "");
                ToastUtils.showToast(this, entity.getMsg());
                // The broadcast carries the returned score under the action
                // com.dratavex.add.score.
                if (null != entity.getScore() && 1 == pendingScoreFlag) {//发送一个评论增加积分广播
                    Intent intent = new Intent();
                    intent.putExtra("score", entity.getScore());
                    intent.setAction("com.dratavex.add.score");
                    sendBroadcast(intent);
                    ToastUtils.showToast(this, "增加" + entity.getScore() + "积分");
                }
            } else if ("401".equals(status)) {
                ToastUtils.showToast(this, entity.getMsg());
            } else if ("402".equals(status)) {
                ToastUtils.showToast(this, entity.getMsg());
            }
        }
    }

    /**
     * The request code is not checked; only resultCode picks the branch. A cancelled result with
     * successReview set adds one to the stored count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (resultCode == RESULT_CANCELED) {
                String successReview = data.getStringExtra("successReview");
                if (successReview != null && "successReview".equals(successReview)) {
                    int reviewCount = Integer.valueOf(detailEntity.getReview()) + 1;
                    detailEntity.setReview(reviewCount + "");
                    String content = reviewCount + "";
                    commitView.setText(Html.fromHtml(content));
                }
            } else if (1 == resultCode) {
                int reviewCount = data.getIntExtra("reviewCount", -1);
                if (reviewCount != -1) {
                    detailEntity.setReview(reviewCount + "");
                    String content = reviewCount + "";
                    commitView.setText(Html.fromHtml(content));
                }
            }
            // super is only reached when an Intent came back.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Requires detailEntity to be loaded. When isreview is "1" it shows the count and the reply
     * box, and otherwise it hides both.
     */
    public void updateReviewVisibility() {
        if (detailEntity.getIsreview().equals("1")) {
            String content = detailEntity.getReview();
            commitView.setText(Html.fromHtml(content));
            commitView.setVisibility(View.VISIBLE);
            replyEdit.setVisibility(View.VISIBLE);
        } else {
            commitView.setVisibility(View.GONE);
            replyEdit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with recordPause in onPause so the statistics library sees matching resume and
        // pause calls.
        UmengStatistics.recordResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStatistics.recordPause(this);
    }
}
