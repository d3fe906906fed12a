/*
 * Shows curated entries for the user's city in a pull-to-refresh list whose pull action loads
 * further pages. On creation the list is filled from the cached response and scrolled to its
 * bottom. loadHandpicks sends the city and page and hands the reply to HandpickResponseHandler.
 * onHandpicksLoaded inserts each new batch at the top of the list, so later pages appear above
 * earlier ones, and then advances page.
 */
package com.dratavex.app.neighbor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.adapter.NeighborHandpickAdapter;
import com.dratavex.app.neighbor.entity.HandpickEntity;
import com.dratavex.app.neighbor.entity.HandpickResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class HandpickFragment extends Fragment {
    Activity activity;
    PullToRefreshListView refreshList;
    ListView listView;
    LoadingDialog progressDialog;

    public int page;
    public ArrayList<HandpickEntity> handpickList;

    private Runnable pendingScroll;
    boolean isLoaded;
    private NeighborHandpickAdapter adapter;
    private Handler handler = new Handler();
    private UserPreferences cityInfo;

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so that onCreateView and the adapter can use it.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_handpick, container, false);

        cityInfo = UserPreferences.getInstance(getActivity());

        initViews(view);

        // Cached entries show at once, scrolled to the bottom; page is then set to 0 so the first
        // request starts from the beginning.
        HandpickResponseEntity response = CacheStore.getInstance(activity).getTabNeighborHandpick();
        if (response != null && response.getChoicenessList() != null) {

            handpickList.addAll(response.getChoicenessList());
            adapter.notifyDataSetChanged();
            listView.setSelection(handpickList.size() + 1);
        }

        page = 0;

        return view;
    }

    public void markNotLoaded() {
        this.isLoaded = false;
    }

    private void initViews(View view) {
        refreshList = (PullToRefreshListView) view.findViewById(R.id.tiezi_pull_refresh_list);
        listView = refreshList.getRefreshableView();
        refreshList.setPullToRefreshOverScrollEnabled(false);
        refreshList.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载更多");// 刚下拉时显示的提示
        refreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");// 刷新时
        refreshList.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以加载");
        PauseOnScrollListener onLoadMoreScrollListener = new PauseOnScrollListener(
                ImageLoader2.getInstance().getImageLoader(), true, true);
        listView.setOnScrollListener(onLoadMoreScrollListener);

        initRefresh();

        handpickList = new ArrayList<>();
        adapter = new NeighborHandpickAdapter(activity, handpickList);
        listView.setAdapter(adapter);
    }

    private void initRefresh() {
        // 刷新列表
        refreshList.setOnRefreshListener(new HandpickRefreshListener(this));
    }

    public void loadHandpicks(boolean isRefreshMode) {
        // Without a network it shows a toast and ends the pull refresh so the spinner stops,
        // sending nothing.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(getActivity(), R.string.network_is_disabled);
            refreshList.onRefreshComplete();
            return;
        }

        RequestParams params = HttpRequestHelper.getUserParams(getActivity());
        params.put("city", cityInfo.getCity());
        params.put("page", "" + page);

        HttpRequestHelper.postJsonRequestWithParams(getActivity(), UrlData.URL_NEIGHBOR_HANDPICK,
                params, new HandpickResponseHandler(this, isRefreshMode));
    }

    /**
     * 加载数据后，显示指定位置数据
     */
    void onHandpicksLoaded(ArrayList<HandpickEntity> handpicks) {
        // An empty or null batch leaves the list and page unchanged; the toast says "no data" if
        // the list is empty and "no more data" otherwise.
        if (handpicks == null || handpicks.isEmpty()) {
            if (handpickList.isEmpty()) {
                ToastUtil.showToast(activity, "没有数据");
            } else {
                ToastUtil.showToast(activity, R.string.no_more_data);
            }

            return;
        }

        // Page 0 replaces the list; later pages are inserted before the current entries.
        if (page == 0) {
            handpickList.clear();
        }

        handpickList.addAll(0, handpicks);
        adapter.notifyDataSetChanged();

        // After page 0 the list selects a position past its last entry, e.g. 21 for 20 entries, so
        // it ends at its bottom. For later pages a HandpickScrollTask runs 100 ms later on the
        // main handler; that task is created on first use and the same instance is posted again
        // afterwards.
        int count = handpickList.size();
        if (page == 0 && count > 0) {
            // 显示最后一页的最后一条
            listView.setSelection(handpickList.size() + 1);
        } else {
            if (pendingScroll == null) {
                pendingScroll = new HandpickScrollTask(this, handpicks);
            }

            handler.postDelayed(pendingScroll, 100);
        }

        // page advances only after a non-empty batch, so the next pull asks for the following
        // page.
        ++page;
    }

    public void loadFirstPage() {
        // Runs only while isLoaded is false, which markNotLoaded restores, and restarts at page 0
        // in refresh mode.
        if (!isLoaded) {
            page = 0;
            loadHandpicks(true);
        }
    }
}
