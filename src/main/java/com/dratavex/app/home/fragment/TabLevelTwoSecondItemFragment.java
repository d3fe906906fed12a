/*
 * Shows a paged grid of household pictures for one sub-category, with pull-to-refresh and scroll
 * loading. onCreateView binds the views and then requests the first page.
 * LevelTwoSecondResponseHandler passes the results to handleData. handleData clears items on page
 * 0, appends the new entries and increments page. Scroll and refresh handling live in separate
 * listener classes that receive this fragment. category must be set before the view is created,
 * because requestPicList reads its id. Tapping an item opens DecoratePlanDetailActivity for that
 * item's id.
 */
package com.dratavex.app.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dratavex.R;
import com.dratavex.app.home.DecoratePlanDetailActivity;
import com.dratavex.app.home.adapter.HouseholdPhotoAdapter;
import com.dratavex.app.home.entity.HouseholdClassEntity;
import com.dratavex.app.home.entity.HouseholdEntity;
import com.dratavex.app.home.entity.HouseholdResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class TabLevelTwoSecondItemFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    //设置共用的下拉刷新页面
    PullToRefreshGridView refreshView;
    GridView gridView;
    //卡片的集合
    private ArrayList<HouseholdEntity> items;
    private HouseholdPhotoAdapter adapter;
    private UserPreferences userPreferences;
    private HouseholdEntity selectedItem;
    private HouseholdResponseEntity response;
    //当前的小类别
    public HouseholdClassEntity category;

    //当前页码
    int page;
    int firstVisibleItem;
    int firstChildTop;
    int visibleItemCount;
    int totalItemCount;
    //加载中布局
    LinearLayout loadingLayout;
    //底部条目加载
    ProgressBar footerProgressBar;

    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_leveltwo_firstitem, container, false);
        // 初始化数据管理器
        userPreferences = UserPreferences.getInstance(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        // initViews must run before setupAdapter, because the first request's results land in the
        // items list and adapter that initViews creates.
        initViews(view, null);
        setupAdapter();
        return view;
    }

    /**
     * Unchecked cast: the type at the call site decides V, so pairing an id with the wrong view
     * type fails with ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    //初始化窗口参数
    private void initViews(View root, View header) {
        loadingLayout = findView(root, R.id.linearLayout_loading);

        refreshView = findView(root, R.id.refreshListView_decorate_plan_list);
        gridView = refreshView.getRefreshableView();
        // A transparent selector removes the default press highlight on grid cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(this);

        setupScrollListener();
        setupRefreshListener();

        // 底部条目加载
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View footerLoading = inflater.inflate(R.layout.footer_loading_layout, null);
        footerProgressBar = (ProgressBar) footerLoading.findViewById(R.id.footer_load_pb);

        // The adapter shows this same list, so handleData changes it in place and then calls
        // notifyDataSetChanged.
        items = new ArrayList<HouseholdEntity>();
        adapter = new HouseholdPhotoAdapter(getActivity(), items);
        gridView.setAdapter(adapter);

        loadingView = findView(root, R.id.linearLayout_loading);
    }

    private View loadingView;

    private void setupAdapter() {
        //下拉刷新图片设置的适配器
        if (adapter == null) {
            adapter = new HouseholdPhotoAdapter(getActivity(), response.getRes());
            refreshView.setAdapter(adapter);
        }
        //默认第一次进入的初始化图片
        requestPicList();
    }

    //初始化列表数据 设置的参数
    final void requestPicList() {
        RequestParams params = HttpRequestHelper.getUserParams(getActivity());
        // category must be non-null. Its id and the current page are sent as strings, so page 0 is
        // sent as "0".
        params.put("id", category.getId() + "");
        LogUtils.debug("-小类别id_门窗-", category.getId());
        params.put("page", page + "");
        HttpRequestHelper.postRequestWithParams(getActivity(),UrlData.URL_HOME_HOMEDECO_PIC_LIST,
                 params, new LevelTwoSecondResponseHandler(this));
    }

    final void handleData(ArrayList<HouseholdEntity> res) {
        // An empty result hides the indicators and stops a running refresh without changing items
        // or page, so the next request asks for the same page again.
        if (res.isEmpty()) {
            //没有数据
                loadingLayout.setVisibility(View.GONE);
            if (refreshView.isRefreshing()) {
                refreshView.onRefreshComplete();
            }
            footerProgressBar.setVisibility(View.GONE);
        } else {
            //加载数据，第一页时先清空旧数据
            if (page == 0) {
                items.clear();
            }
            page++;
            items.addAll(res);
            adapter.notifyDataSetChanged();
        }
        loadingLayout.setVisibility(View.GONE);
    }

    private void setupScrollListener() {
        gridView.setOnScrollListener(new LevelTwoSecondScrollListener(this));
    }

    private void setupRefreshListener() {
        refreshView.setOnRefreshListener(new LevelTwoSecondRefreshListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), DecoratePlanDetailActivity.class);
        // The cast expects the adapter's items to be HouseholdEntity instances. The detail screen
        // gets the item's id and an empty title.
        selectedItem = (HouseholdEntity) parent.getItemAtPosition(position);
        intent.putExtra("id", selectedItem.getId());
        intent.putExtra("title", "");
        Logger2.debugLog(selectedItem.getId() + "");
        startActivityForResult(intent, 0);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
