/*
 * Lists the people the user has blacklisted, one page at a time. loadBlacklist posts the snsid,
 * password and current page, and the response handler passes the parsed entries to onListLoaded,
 * which appends them and advances page. Tapping an entry opens that person's info screen for
 * result. A returned "addRemind" removes the entry locally without reloading.
 */
package com.dratavex.app.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.NeighborPersonalInfoActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.BlacklistEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 我的黑名单
 *
 */
public class BlackListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ArrayList<BlacklistEntity> blacklist;
    LinearLayout loadingLayout;
    RelativeLayout emptyView;
    PullToRefreshListView refreshListView;
    ListView listView;
    private com.dratavex.adapter.BlacklistAdapter adapter;
    ProgressBar footerProgress;
    

    /**
     * Index of the next page to request, starting at 0. While it is still 0, onListLoaded clears
     * the list before adding.
     */
    int page;
    /**
     * Row index and pixel offset restored after each append with setSelectionFromTop.
     */
    int savedIndex;
    int savedOffset;
    int totalCount;
    int lastVisibleItem;
    /**
     * Kept from the last load so it can be passed on to the info screen.
     */
    private String password;
    /**
     * The entry tapped last; it is removed when the info screen returns "addRemind".
     */
    private BlacklistEntity selectedEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);

        initViews();
        // The footer spinner starts hidden while the full-screen loading layout covers the first
        // request.
        footerProgress.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadBlacklist();
    }

    public void initViews() {
        ImageButton leftBtn = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        leftBtn.setOnClickListener(new BlackListBackClickListener(this));
        TextView title = (TextView)findView(R.id.textView_titleBarTitle);
        title.setText(R.string.title_black_list);
        loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
        emptyView = (RelativeLayout) findView(R.id.view_empty);
        refreshListView = (PullToRefreshListView) findView(R.id.refreshListView_blacklist);
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        bindScrollListener();
        bindRefreshListener();
        listView.setOnItemClickListener(this);

        // The footer is also a list row, so onItemClick has to skip it.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        listView.addFooterView(footerView);
        blacklist = new ArrayList<BlacklistEntity>();
        adapter = new com.dratavex.adapter.BlacklistAdapter(this, blacklist);
        listView.setAdapter(adapter);
    }

    private void bindScrollListener() {
        listView.setOnScrollListener(new BlackListScrollListener(this));
    }


    private void bindRefreshListener() {
        refreshListView.setOnRefreshListener(new BlackListRefreshListener(this));
    }

    /**
     * 加载我黑名单的人员
     */
    final void loadBlacklist() {
        UserPreferences prefs = UserPreferences.getInstance(this);
        password = prefs.getPassword();
        String userId = prefs.getSnsId();
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("snsid", userId);
        params.put("password", password);
        params.put("page", "" + page);
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.MY_BLACKLIST_URL, params, new BlackListLoadHandler(this));

    }

    void onListLoaded(ArrayList<BlacklistEntity> entities) {

        // An empty result ends any pull-to-refresh and hides the footer. page stays unchanged, so
        // the next request asks for the same page.
        if (entities.isEmpty()) {
            loadingLayout.setVisibility(View.GONE);
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
            footerProgress.setVisibility(View.GONE);
        } else {
            // Example: with page 0 the rows replace any old ones and page becomes 1; with page 2
            // they follow the existing rows and page becomes 3.
            if (page == 0) {
                blacklist.clear();
            }
            page++;
            blacklist.addAll(entities);
            adapter.notifyDataSetChanged();
            listView.setSelectionFromTop(savedIndex, savedOffset);
        }

        // The empty view is hidden in both branches, even when the list has no rows.
        emptyView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The code treats position size + 1 as the footer row. For example, with three entries a
        // tap at position 4 is ignored.
        if(blacklist.size() + 1 == position){
            return ;
        }

        Intent intent = new Intent(this, NeighborPersonalInfoActivity.class);
        selectedEntity = (BlacklistEntity) parent.getItemAtPosition(position);
        intent.putExtra("friend_snsid", selectedEntity.getBlack_snsid());
        intent.putExtra("password", password);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_CANCELED (0) results that carry data are considered.
        if(data == null || resultCode != 0){
            return ;
        }

        String success = data.getStringExtra("success");
        if(success == null || !"addRemind".equals(success)){
            return ;
        }

        // Removes the tapped entry by equality, and a toast reports when the last one is gone.
        blacklist.remove(selectedEntity);
        adapter.notifyDataSetChanged();
        if(blacklist.isEmpty()){
            ToastUtil.showToast(this, R.string.tip_no_blacklist_data);
        }

    }

 }
