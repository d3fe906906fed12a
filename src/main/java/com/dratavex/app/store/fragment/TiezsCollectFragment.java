/*
 * Shows the user's collected posts in a pull-to-refresh list with paging and delete. onCreateView
 * builds the views, shows the loading view, wires the click, long-click and refresh listeners,
 * then loads page 0. The response handlers in this package write back into its package-private
 * fields such as tieziList, adapter, page and loadingMore. Scrolling to the last row while idle
 * calls loadMore, whose handler appends the next page.
 */
package com.dratavex.app.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.adapter.TieziListAdapter;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * The fragment is its own scroll listener and records totalItemCount and firstChildTop for
 * TieziListMoreHandler.
 */
public class TiezsCollectFragment extends BaseFragment implements
        AbsListView.OnScrollListener {
    PullToRefreshListView refreshListView;
    ListView listView;
    TieziListAdapter adapter;
    private UserPreferences userSession;

    MessageDialog dialog;
    /**
     * Next page number for loadMore; it is set to 1 after page 0 loads and incremented for each
     * appended page.
     */
    int page = 0;
    /**
     * Starts null and is replaced by TieziListLoadHandler on every first-page reply.
     */
    List<TieziListItemData> tieziList;
    TieziListItemData selectedItem;
    /**
     * True while a loadMore request is in flight; onScrollStateChanged only loads more while it is
     * false.
     */
    boolean loadingMore;
    int totalItemCount;
    int firstChildTop;

    /**
     * 加载页面
     */
    View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tiezs_collect, container, false);
        // initViews must run first, because showLoading, initListeners and loadData use the
        // loadingView, listView and userSession it assigns.
        initViews(view);
        showLoading();
        initListeners();
        loadData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void initViews(View view) {
        userSession = UserPreferences.getInstance(getActivity());
        loadingView = view.findViewById(R.id.loadingView_save_business);
        refreshListView = (PullToRefreshListView) view
                .findViewById(R.id.lv_save_business_list);
        refreshListView.setEmptyView(view.findViewById(R.id.sl_save_bussines));
        listView = refreshListView.getRefreshableView();
        listView.setOnScrollListener(this);

        adapter = new TieziListAdapter("",getActivity(), tieziList, 1);
        listView.setAdapter(adapter);
    }

    public void loadData() {
        RequestParams params = HttpRequestHelper.getUserParams(getActivity());
        params.put("mid", String.valueOf(userSession.getMid2()));
        // Always page 0, a full reload; TieziListLoadHandler then sets page to 1.
        params.put("page", 0 + "");
        HttpRequestHelper.postRequestWithParams(getActivity(),
                UrlData.SAVE_TIEZI, params, new TieziListLoadHandler(this));
    }

    public void loadMore() {
        RequestParams params = HttpRequestHelper.getUserParams(getActivity());
        params.put("mid", String.valueOf(userSession.getMid2()));
        params.put("page", page + "");

        HttpRequestHelper.postRequestWithParams(getActivity(),
                UrlData.SAVE_TIEZI, params, new TieziListMoreHandler(this));
    }

    private void showLoading() {
        // Only shown when online; offline the request is still sent, but no loading view appears.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void initListeners() {
        listView.setOnItemClickListener(new TieziItemClickListener(this));
        listView.setOnItemLongClickListener(new TieziItemLongClickListener(this));
        refreshListView.setOnRefreshListener(new TieziRefreshListener(this));
    }


    /**
     * position is the tieziList index captured at the long press; the response handler removes
     * that index on status "0".
     */
    void deleteTiezi(String id, final int position) {
        RequestParams params = HttpRequestHelper.getUserParams(getActivity());
        params.put("mid", userSession.getMid2() + "");
        params.put("id", id + "");

        HttpRequestHelper.postRequestWithParams(getActivity(),
                UrlData.DEL_FORUM, params, new TieziDeleteResponseHandler(this, position));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Kept for TieziListMoreHandler, which scrolls to this index after appending new rows.
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The work is done only once scrolling stops, not on every scroll frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ViewGroup topChild = (ViewGroup) listView.getChildAt(0);
            if (topChild != null) {
                firstChildTop = topChild.getTop();
            }

            // Triggers when the last row (getCount() - 1, for example 20 of 21) is visible and no
            // loadMore is pending.
            if (view.getLastVisiblePosition() == view.getCount() - 1
                    && loadingMore == false) {
                loadMore();
            }
        }
    }

    public void refresh() {
        if (listView != null) {
            // setRefreshing shows the refresh header and fires TieziRefreshListener, which calls
            // loadData.
            refreshListView.setRefreshing();
        } else if (loadingView != null && userSession != null) {
            // 列表未初始化时 直接重新获取
            showLoading();
            loadData();
        }
    }
}
