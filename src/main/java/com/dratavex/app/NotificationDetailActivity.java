/*
 * Shows one notification, fetched by the "id" extra, with its HTML body in a WebView, plus share,
 * a review list and a write-review screen. onCreate builds the views with both review entries
 * hidden, shows the loading layout and posts the detail request. showDetail stores the parsed
 * entity in detailEntity, which sharing and every review-count update read. updateReviewVisibility
 * reveals the review entries only when the entity allows reviews. onActivityResult refreshes the
 * red count in the review list text after either child screen returns. Image taps in the page
 * reach DetailImageBridge through the script that injectImageClickScript attaches to each img
 * element.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.NotificationDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

public class NotificationDetailActivity extends Activity implements View.OnClickListener {
    Context selfContext = this;
    LinearLayout loadingLayout;
    private WebView detailWebView;
    private TextView titleView;
    private TextView titleInfoView;
    ValueCallback<Uri> uploadCallback;
    private TextView reviewListView;
    private ImageButton reviewButton;
    /**
     * Null until showDetail receives a detail. Sharing checks for null, but the review paths
     * dereference it.
     */
    private NotificationDetailEntity detailEntity;
    private String notificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        initViews();
        loadingLayout.setVisibility(View.VISIBLE);
        loadData();
    }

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
        reviewListView = (TextView) findView(R.id.textView_ReviewList);
        reviewListView.setOnClickListener(this);
        reviewButton = (ImageButton) findView(R.id.button_review);
        reviewButton.setOnClickListener(this);
        // Both review entries start hidden and only appear through updateReviewVisibility.
        reviewListView.setVisibility(View.GONE);
        reviewButton.setVisibility(View.GONE);
    }

    /**
     * A null entity leaves the screen and detailEntity unchanged.
     */
    void showDetail(NotificationDetailEntity entity) {
        if (entity != null) {
            detailEntity = entity;
            titleView.setText(entity.getTitle());
            // Here the author label comes before the creation time.
            titleInfoView.setText(getResources().getString(R.string.author) + entity.getCreatetime());
            // Each "<img" gets a full-width style so images scale to the page. For example, <img
            // src="a.jpg"> becomes <img style="width:100%;height:auto" src="a.jpg">.
            String content = entity.getH5content().trim()
                    .replaceAll("<img", "<img style=\"width:100%;height:auto\"");
            detailWebView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, content,
                    "text/html", "UTF-8", null);
        }
    }

    /**
     * Attaches an onclick to each img element present when the script runs, calling openImage on
     * the "imagelistner" bridge with the image's src. It has to run after the page has loaded.
     */
    final void injectImageClickScript() {
        detailWebView.
                loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    " +
                        "objs[i].onclick=function()     " +
                        " {          " +
                        "window.imagelistner.openImage(this.src);  " +
                        "    }  " +
                        "}" +
                        "})()");
    }

    /**
     * JavaScript is enabled for the injected script and the bridge. The custom clients set last
     * replace the default ones, since a WebView keeps one of each.
     */
    private void initWebView() {
        WebSettings settings = detailWebView.getSettings();
        detailWebView.setWebChromeClient(new WebChromeClient());
        detailWebView.setWebViewClient(new WebViewClient());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        detailWebView.addJavascriptInterface(new DetailImageBridge(this),
                "imagelistner");
        detailWebView.setWebViewClient(new NotificationDetailWebViewClient(this));
        detailWebView.setWebChromeClient(new WebChromeFileChooser(this));
    }

    public class DetailImageBridge {
        private Context hostContext;

        public DetailImageBridge(Context context) {
            this.hostContext = context;
        }

        /**
         * Called from page script off the UI thread. It opens ShowWebImageActivity with the image
         * src in the "image" extra.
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
     * Without an "id" extra no request is sent.
     */
    private void loadData() {
        UserPreferences userSession = UserPreferences.getInstance(this);
        notificationId = getIntent().getStringExtra("id");
        if (notificationId != null) {
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("id", notificationId);
            params.put("mid", "" + userSession.getMid2());
            HttpRequestHelper.postJsonRequestWithParams(this,
                    UrlData.NOTIFICATION_DETAIL, params,
                    new NotificationDetailHandler(this));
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

                // Sharing needs the loaded detail. An empty text becomes a single space, and the
                // image URL is SERVER_IMAGE_URL plus the small picture path.
                if (detailEntity == null) {
                    ToastUtils.showToast(this, R.string.error_share);
                } else {
                    String estateName = userSession.getEstateName();
                    String title = getResources().getString(R.string.title_notification) + " -- " + estateName + "\n" + detailEntity.getTitle();
                    String url = UrlData.NOTIFICATION_SHARE_URL + detailEntity.getId();
                    String content = detailEntity.getContent();
                    if (content == null || content.isEmpty()) {
                        content = " ";
                    }
                    ShareImageTask shareTask = new ShareImageTask(this, title, content, url, UrlData.SERVER_IMAGE_URL + detailEntity.getS_picture());
                    shareTask.execute();
                }
                break;
            // Opens the review list with request code 1, passing the current count and the
            // notification id.
            case R.id.textView_ReviewList:
                Intent intent = new Intent(NotificationDetailActivity.this, ReviewListActivity
                        .class);
                intent.putExtra("rvtype", "inform");
                intent.putExtra("totalReviewCount", detailEntity
                        .getReview());
                intent.putExtra("id", notificationId);
                startActivityForResult(intent, 1);
                break;
            // Opens the write-review screen with request code 0, targeting this notification as
            // cid.
            case R.id.button_review:
                Intent reviewIntent = new Intent(NotificationDetailActivity.this, NotificationReviewActivity.class);
                reviewIntent.putExtra("rvtype", "inform");
                reviewIntent.putExtra("cid", notificationId);
                startActivityForResult(reviewIntent, 0);
                break;
        }
    }

    /**
     * The request code is ignored; resultCode alone picks the branch, and nothing happens without
     * returned data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (resultCode == RESULT_CANCELED) {
                String successReview = data.getStringExtra("successReview");
                if (successReview != null && "successReview".equals(successReview)) {
                    int reviewCount = Integer.valueOf(detailEntity.getReview()) + 1;
                    detailEntity.setReview(reviewCount + "");
                    // The count, in red, replaces the "*" in the notification_comment string. For
                    // example, a count of 3 turns "*" into <font color='red'>3</font> before
                    // Html.fromHtml renders it.
                    String color = "<font color='red'>" + reviewCount + "</font>";
                    String content = getResources().getString(R.string.notification_comment).replace("*", color);
                    reviewListView.setText(Html.fromHtml(content));
                }
            } else if (1 == resultCode) {
                int reviewCount = data.getIntExtra("reviewCount", -1);
                if (reviewCount != -1) {
                    detailEntity.setReview(reviewCount + "");
                    String color = "<font color='red'>" + reviewCount + "</font>";
                    String content = getResources().getString(R.string.notification_comment).replace("*", color);
                    reviewListView.setText(Html.fromHtml(content));
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Requires detailEntity to be loaded. When isreview is "1" it shows the red-count review link
     * and the review button, and otherwise it hides both.
     */
    public void updateReviewVisibility() {
        if (detailEntity.getIsreview().equals("1")) {
            String color = "<font color='red'>" + detailEntity.getReview() + "</font>";
            String content = getResources().getString(R.string.notification_comment).replace("*",color);
            reviewListView.setText(Html.fromHtml(content));
            reviewListView.setVisibility(View.VISIBLE);
            reviewButton.setVisibility(View.VISIBLE);
        } else {
            reviewListView.setVisibility(View.GONE);
            reviewButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with recordPause in onPause so each resume has a matching pause for the
        // statistics library.
        UmengStatistics.recordResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStatistics.recordPause(this);
    }
}
