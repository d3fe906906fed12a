/*
 * Shows community news for the user's estate as a paged pull-to-refresh list. loadNews posts the
 * estate id and the current page, and NewsListCallback handles the response. Each element of
 * newsPages is itself a list of entries, and the adapter is built over that same outer list.
 */
package com.dratavex.app.neighbor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.CommunityNewsAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.CommunityNewsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 社区新闻
 *
 */
public class CommunityNewsActivity extends BaseActivity implements
        View.OnClickListener{
    
    ListView listView;
    PullToRefreshListView refreshView;
    LinearLayout loadingLayout;
    /**
     * Outer list of entry groups handed to the adapter in initViews; changes show after the
     * adapter is notified.
     */
    ArrayList<ArrayList<CommunityNewsEntity>> newsPages;
    CommunityNewsAdapter adapter;
    
    int lastVisibleItem;
    int savedIndex;
    int savedOffset;
    
    /**
     * Page index sent with each request, starting at 0.
     */
    int page = 0;
    int totalCount;
    ProgressBar footerProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_news);
        initViews();
        // The footer spinner is hidden while the full-screen loading layout covers the first load.
        footerProgress.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadNews();
    }
    
    private void initViews() {
        ImageButton leftBtn = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        leftBtn.setOnClickListener(this);
        TextView title = (TextView)findView(R.id.textView_titleBarTitle);
        
        String titleStr = getIntent().getStringExtra("title");
        // An absent or empty "title" extra falls back to the default title resource.
        if (titleStr != null && titleStr.length() > 0){
            title.setText(titleStr);
        } else {
            title.setText(R.string.title_community_news);
        }
        
        loadingLayout = (LinearLayout)findView(R.id.linearLayout_loading);
        refreshView = (PullToRefreshListView) findView(R.id.refreshView_CommunityNews);
       
        // The scroll listener is bound only after getRefreshableView supplies listView.
        bindRefreshListener();
        listView = refreshView.getRefreshableView();
        bindScrollListener();

        // The footer row is added before setAdapter, which ListView requires on older platform
        // versions.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        listView.addFooterView(footerView);
        newsPages = new ArrayList<ArrayList<CommunityNewsEntity>>();
        adapter = new CommunityNewsAdapter(this, newsPages);
        listView.setAdapter(adapter);

    }
    
    private void bindScrollListener() {
        listView.setOnScrollListener(new CommunityNewsScrollListener(this));
    }
    
    private void bindRefreshListener() {
        refreshView.setOnRefreshListener(new CommunityNewsRefreshListener(this));
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageButton_titleBarLeft:
            finish();
            break;
        default:
            break;
        }
        
    }
    
    /**
     * 从服务器加载新闻
     */
    final void loadNews() {
        
        // Offline, both loading indicators are hidden and no request is sent, so page is
        // unchanged.
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtil.showToast(this, R.string.network_is_disabled);
            loadingLayout.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
            return;
       }
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // The estate id comes from userInfo in BaseActivity and is sent as "eid".
        params.put("eid", "" + userInfo.getEstateId());
        params.put("page", "" + page);
        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.COMMUNITYNEWS_INDEX_Url, params,
                new NewsListCallback(this));

    }
    

}
