/*
 * Shows one community news item. loadDetail posts the "id" extra, NewsDetailCallback receives the
 * response, and showDetail fills the title, date, cover image and HTML body. showDetail also
 * stores the entity that sharing needs, so sharing before a successful load only shows an error
 * toast.
 */
package com.dratavex.app.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.CommunityNewsDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.mato.sdk.proxy.Proxy;

/**
 * 社区新闻详情
 *
 */
public class CommunityNewsDetailActivity extends BaseActivity implements
        View.OnClickListener {
    
    private TextView titleText15;
    private TextView timeText;
    private ImageView coverImage;
    private WebView contentWeb;
    /**
     * Set only by showDetail with a non-null entity; the share click checks it.
     */
    private CommunityNewsDetailEntity newsEntity;
    LinearLayout loadingLayout;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_news_detail);
        
        initViews();
        // Shown before the request; in this class it is hidden again only when loadDetail finds no
        // network.
        loadingLayout.setVisibility(View.VISIBLE);
        loadDetail();
    }
    
    
    private void initViews() {
        TextView right = (TextView) findView(R.id.textView_titleBarRight);
        right.setText(R.string.share);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
       
        ImageButton btn = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        btn.setOnClickListener(this);
        TextView title = (TextView)findView(R.id.textView_titleBarTitle);
        title.setText("新闻详情");
        
        loadingLayout = (LinearLayout)findView(R.id.linearLayout_loading);
        titleText15 = (TextView)findView(R.id.textView_title);
        timeText = (TextView)findView(R.id.textView_time);
        coverImage = (ImageView)findView(R.id.imageView_image);
        contentWeb = (WebView)findView(R.id.webView_content);
        Proxy.supportWebview(this);
        initWebView();
    }
    
    private void initWebView() {

        // With a plain WebViewClient, links load inside this WebView instead of leaving the app.
        contentWeb.setWebViewClient(new WebViewClient());
        contentWeb.setWebChromeClient(new WebChromeClient());
        
        WebSettings webSettings = contentWeb.getSettings();
        // NARROW_COLUMNS fits text columns to the screen width, and JavaScript is on for the HTML
        // body.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptEnabled(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageButton_titleBarLeft:
            finish();
            break;
        case R.id.textView_titleBarRight:
            if(newsEntity == null){
                ToastUtil.showToast(this, R.string.error_share);
                break;
            }
            String shareTitle = getResources().getString(R.string.title_community_news);
            // The URL is COMMUNITYNEWS_SHARE_URL plus the id. The share image uses the s_picurl
            // path, while the cover on screen uses m_picurl.
            String shareUrl = UrlData.COMMUNITYNEWS_SHARE_URL + newsEntity.getId();
            String shareContent = newsEntity.getTitle();
            new ShareImageTask(this, shareTitle, shareContent, shareUrl, UrlData.SERVER_IMAGE_URL+newsEntity.getS_picurl()).execute();
            break;
        default:
            break;
        }
    }
    
    private void loadDetail() {

        // Offline, the loading layout is hidden and no request is made, so newsEntity stays null
        // and share shows an error.
        if(!NetworkUtils.isNetworkAvailable(this)){
             ToastUtil.showToast(this, R.string.network_is_disabled);
             loadingLayout.setVisibility(View.GONE);
             return;
        }
        
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("id", id);
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.COMMUNITYNEWS_DETAIL_URL, params, new NewsDetailCallback(this));
    }
    
    void showDetail(CommunityNewsDetailEntity entity) {

        // A null entity leaves the screen untouched and sharing unavailable.
        if (entity == null) {
            return;
        }
        
        newsEntity = entity;
        titleText15.setText(entity.getTitle());
        // updatetime must be a decimal string, or Long.valueOf throws NumberFormatException. The
        // value is then formatted by DateUtils2.formatEpochSecondsPattern as yyyy-MM-dd.
        long time = Long.valueOf(entity.getUpdatetime());
        String timeStr = DateUtils2.formatEpochSecondsPattern(time, "yyyy-MM-dd");
        timeText.setText(timeStr);
        ImageLoader2.getInstance().displayImage(coverImage, UrlData.SERVER_IMAGE_URL + entity.getM_picurl());
        // The base URL lets relative image paths in the content resolve against SERVER_IMAGE_URL.
        contentWeb.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, entity.getContent(), "text/html", "utf-8", null);
    }

}
