/*
 * Shows one tab's paged list of measurement records with pull-to-refresh, fetching pages from the
 * server and caching the first page locally. onCreateView restores the cached first page into
 * dataList, which YCListAdapter displays. loadData posts a request for page pageIndex, and
 * ListDataResponseHandler parses the reply, caches page 0 and passes the rows to appendData.
 * appendData replaces the list on page 0 and otherwise inserts the rows at the top, then advances
 * pageIndex. A pull runs loadData through ListRefreshListener and a tab selection runs reload;
 * both need the views to exist.
 */
package com.dratavex.device.yunchen.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.device.bloodpressure.entity.BPDataEntity;
import com.dratavex.device.bloodpressure.entity.BPDataResponseEntity;
import com.dratavex.device.bloodpressure.entity.UserInfoEntity;
import com.dratavex.device.bloodpressure.entity.UserInfoResponseEntity;
import com.dratavex.device.yunchen.adapter.YCListAdapter;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * The lint check is suppressed because tabType arrives through a non-default constructor, which
 * also keeps it in the arguments. onCreateView reads it back, so a page that the system recreates
 * through the no-argument constructor keeps its tabType.
 */
@SuppressLint("ValidFragment")
public class TabYCListDetailFragment extends Fragment {
    /**
     * Set in onAttach and used by the response handler and the refresh listener.
     */
    Activity activity;

    PullToRefreshListView refreshListView;
    ListView listView;

    /**
     * Created lazily by ListDataResponseHandler.onStart and reused for every later request.
     */
    LoadingDialog loadingDialog;
    UserPreferences cache;

    /**
     * Bound to the looper of the thread that constructs the fragment. appendData uses it to post
     * the delayed scroll.
     */
    private Handler handler = new Handler();

    /**
     * Created once and reused, so it keeps the batch it was first built with.
     */
    private Runnable scrollTask;
    boolean dataLoaded;
    /**
     * Index of the next page to request. At 0 the next reply replaces the list instead of adding
     * to it.
     */
    public int pageIndex;
    private YCListAdapter adapter;
    /**
     * The same instance is handed to the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned outside initViews.
     */
    public ArrayList<BPDataEntity> dataList;

    private TextView titleView;

    private int tabType = 0;

    /**
     * Storing tabType in the arguments lets onCreateView recover it after the system recreates the
     * fragment.
     */
    public TabYCListDetailFragment(int tabType) {
        this.tabType = tabType;
        Bundle args = new Bundle();
        args.putInt("tabType", tabType);
        setArguments(args);
    }

    public TabYCListDetailFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_yclist_detail, container, false);

        cache = UserPreferences.getInstance(getActivity());
        if (getArguments() != null) {
            // This overrides the field, so a fragment built through the no-argument constructor
            // still gets its tab type if arguments were restored.
            tabType = getArguments().getInt("tabType");
        }
        // initViews must run before the cache is applied, because it creates dataList and the
        // adapter used just below.
        initViews(view);

        BPDataResponseEntity entity = cache.getYcListData();
        if (entity != null && entity.getData() != null) {
            dataList.addAll(entity.getData());
            adapter.notifyDataSetChanged();
            // Selecting past the last row scrolls the list to its end, where the newest-loaded
            // rows are.
            listView.setSelection(dataList.size() + 1);
        }
        // The restored rows only stand in until the first load. Resetting to page 0 makes the next
        // reply replace them.
        pageIndex = 0;

        return view;
    }

    public void markNotLoaded() {
        dataLoaded = false;
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.textView_title1);

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.tiezi_pull_refresh_list);
        listView = refreshListView.getRefreshableView();
        refreshListView.setPullToRefreshOverScrollEnabled(false);

        // Only the pull-from-start indicator gets these labels.
        ILoadingLayout startLabels = refreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉加载更多");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("放开以加载");

        // Image loading pauses while the list scrolls and while it flings, and resumes once it
        // stops.
        PauseOnScrollListener pausedOnScrollListener = new PauseOnScrollListener(
                ImageLoader2.getInstance().getImageLoader(), true, true);
        listView.setOnScrollListener(pausedOnScrollListener);
        setRefreshListener();

        // A fresh list is created on each view creation, so rows from an earlier view of this
        // fragment do not carry over.
        dataList = new ArrayList<BPDataEntity>();

        adapter = new YCListAdapter(activity, dataList, tabType);
        listView.setAdapter(adapter);
    }

    private void setRefreshListener() {
        refreshListView.setOnRefreshListener(new ListRefreshListener(this));
    }

    private void updateTitle() {
        // The values 0 to 7 follow the tab order built in TabYCListFragment. Any other value
        // leaves the title as it was.
        if (tabType == 0) {
            titleView.setText("BMI");
        } else if (tabType == 1) {
            titleView.setText("脂肪(%)");
        } else if (tabType == 2) {
            titleView.setText("水份(%)");
        } else if (tabType == 3) {
            titleView.setText("肌肉(%)");
        } else if (tabType == 4) {
            titleView.setText("骨骼(kg)");
        } else if (tabType == 5) {
            titleView.setText("基础代谢率(kcal)");
        } else if (tabType == 6) {
            titleView.setText("内脏脂肪");
        } else if (tabType == 7) {
            titleView.setText("身体年龄");
        }
    }

    /**
     * Falls back to an empty string when no user info is cached or it has no data. Otherwise it
     * returns whatever the entity holds.
     */
    public String getSuid() {
        String suid = "";
        UserInfoResponseEntity smartUser = CacheStore.getInstance(getActivity())
                .getSmartUserInfo();
        if (smartUser == null) {
            suid = "";
        } else {
            UserInfoEntity smartUserItem = smartUser.getData();
            if (smartUserItem != null) {
                suid = smartUserItem.getSuid();
            }
        }

        return suid;
    }

    public void loadData(boolean showLoading) {
        // The title is only set here, so it stays as the layout default until the first load.
        this.updateTitle();

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), R.string.network_is_disabled);
            // Without a network the pull indicator is ended at once, and no handler runs to do it.
            refreshListView.onRefreshComplete();
        } else {
            RequestParams params = HttpRequestHelper.getUserParams(getActivity());
            params.put("mid", "" + cache.getMid2());

            LogUtils.debug("-suid-", getSuid());
            params.put("suid", getSuid());
            params.put("type", "1");
            // The page number is sent as text. For example, after two successful loads pageIndex
            // is 2, so "2" is requested.
            params.put("page", "" + pageIndex);
            HttpRequestHelper.postRequestWithParams(getActivity(),
                    UrlData.URL_SMART_LIST, params,
                    new ListDataResponseHandler(this, showLoading));
        }
    }

    /**
     * Receives the rows from ListDataResponseHandler.onSuccess.
     */
    void appendData(ArrayList<BPDataEntity> data) {
        if (data != null && !data.isEmpty()) {
            if (pageIndex == 0) {
                dataList.clear();
            }
            // Each later page is inserted above the existing rows. For example, page 0 with 20
            // rows gives 20 rows, selection 21 and pageIndex 1. Page 1 with 15 rows then gives 35
            // rows with the new 15 on top, and pageIndex 2.
            dataList.addAll(0, data);
            adapter.notifyDataSetChanged();
            int listSize = dataList.size();
            if (pageIndex == 0 && listSize > 0) {
                listView.setSelection(dataList.size() + 1);
            } else {
                if (scrollTask == null) {
                    scrollTask = new ScrollToEndTask(this, data);
                }
                // The 100 ms delay lets the list lay out the inserted rows before the selection
                // moves.
                handler.postDelayed(scrollTask, 100);
            }
            // pageIndex advances only when rows arrived, so an empty reply leaves the same page to
            // be requested again on the next pull.
            ++pageIndex;
        } else {
            // An empty list shows the no-data message, and a non-empty one shows the no-more-data
            // message.
            if (dataList.isEmpty()) {
                ToastUtils.showToast(activity, "没有数据");
            } else {
                ToastUtils.showToast(activity, R.string.no_more_data);
            }
        }
    }

    /**
     * Restarts from page 0 with the loading dialog, so the reply replaces every row loaded so far.
     */
    public void reload() {
        pageIndex = 0;
        loadData(true);
    }
}
