/*
 * Shows the posts of one type, read from the "type" argument, in its own pull-to-refresh list.
 * Every load goes through loadPosts, which sends the user's id, type and page and hands the reply
 * to CircleTypeResponseHandler; isFirstPage is set before a load to mark it as a first page or a
 * further one. A scroll listener pauses image loading while scrolling or flinging, records the
 * first row's position and asks for more posts when the footer comes into view. Only the page at
 * position 0 loads when its view is created; the others wait for loadFirstPage.
 */
package com.dratavex.app.neighbor.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.app.order.adapter.PostListAdapter;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class CircleTypeFragment extends BaseFragment implements PostListAdapter.PostActionListener {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_DOUBLE = 2;

    protected ListView postListView;

    ArrayList<PostEntity> postList;
    PostListAdapter postAdapter;
    PullToRefreshListView refreshList;
    ProgressBar footerProgress;
    LoadingDialog progressDialog;

    private ImageView headImage;
    MessageCountListener typeListener;

    public ViewPager pager;
    private View listHeaderView;
    private View headerView;
    private View emptyView;
    /**
     * Page index in the pager; only position 0 loads on view creation.
     */
    public int position = 0;
    private boolean hasLoaded = false;
    private boolean isResumed = false;
    // 保存当前要加载的帖子类型
    String type;

    // 判断数据是否被响应过了
    public boolean isLoaded;

    // 是否是加载第一页
    boolean isFirstPage = true;
    // 当前加载的是第几页
    int page;

    int firstVisible;
    // 记录当前List的截断点坐标
    int savedTop;
    private int lastScrollPos;

    private boolean isPrepared = false;
    private int savedOffset = -1;
    private int savedPosition = 0;

    /**
     * 标题视图
     */
    public TextView titleView;

    /**
     * initViews runs first so that loadFirstPage finds refreshList set. The "type" argument must
     * be present before the view is created, because position 0 loads with it at once. The footer
     * spinner is hidden so the first scroll to the bottom can request more.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_type, null);
        listHeaderView = inflater.inflate(R.layout.tiezi_list_headerview, null);

        initViews(view);

        type = getArguments().getString("type");

        footerProgress.setVisibility(View.GONE);

        if (this.position == 0) {
            loadFirstPage();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        isResumed = true;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    public void setTypeListener(MessageCountListener listener) {
        this.typeListener = listener;
    }

    private void initViews(View view) {
        refreshList = (PullToRefreshListView) findView(view, R.id.refreshView);
        refreshList.setPullToRefreshOverScrollEnabled(false);
        initRefresh();

        postListView = refreshList.getRefreshableView();

        postList = new ArrayList<>();
        postAdapter = new PostListAdapter(getActivity(), postList, this);
        postListView.setAdapter(postAdapter);

        View footerView = LayoutInflater.from(hostActivity).inflate(
                R.layout.footer_loading_layout, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        postListView.addFooterView(footerView);

        LoadMoreScrollListener onLoadMoreScrollListener = new LoadMoreScrollListener(
                ImageLoader2.getInstance().getImageLoader(), true, true);
        postListView.setOnScrollListener(onLoadMoreScrollListener);
    }

    private void initRefresh() {
        // 刷新列表
        refreshList.setOnRefreshListener(new CircleTypeRefreshListener(this));
    }

    /**
     * Uses the page field as it stands; this class only sets it, to 0, in onPraiseChanged and
     * loadFirstPage.
     */
    void loadPosts(String type) {
        RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
        params.put("mid", "" + userInfo.getMid2());
        params.put("type", type);
        params.put("page", "" + page);

        HttpRequestHelper.postJsonRequestWithParams(hostActivity, UrlData.URL_NEIGHBOR_CIRCLE,
                params, new CircleTypeResponseHandler(this));
    }

    /**
     * Any change reported by the adapter reloads the first page of this type.
     */
    @Override
    public void onPraiseChanged(int remains) {
        page = 0;
        isFirstPage = true;
        loadPosts(type);
    }

    /**
     * Lets a page report a message count to its host; CircleFragment implements it to show or hide
     * its tip.
     */
    public interface MessageCountListener {
        public void onMessageCountChanged(String count);
    }

    class LoadMoreScrollListener extends PauseOnScrollListener {

        public LoadMoreScrollListener(ImageLoader imageLoader,
                                      boolean pauseOnScroll, boolean pauseOnFling) {
            super(imageLoader, pauseOnScroll, pauseOnFling);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

            firstVisible = firstVisibleItem;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
            // When scrolling stops, the first child's top is saved. If the last row is visible, no
            // refresh is running and the footer spinner is hidden, the spinner is shown and more
            // posts are requested with isFirstPage false.
            if (scrollState == SCROLL_STATE_IDLE) {
                ViewGroup layout = (ViewGroup) postListView.getChildAt(0);
                if (layout != null) {
                    savedTop = layout.getTop();
                }

                if (view.getLastVisiblePosition() == view.getCount() - 1 && !refreshList.isRefreshing() && footerProgress.getVisibility() == View.GONE) {
                    // 请求更多数据
                    footerProgress.setVisibility(View.VISIBLE);
                    isFirstPage = false;
                    loadPosts(type);
                }

            }
        }
    }

    public void reloadPosts(boolean isFirstPage) {
        loadPosts(type);
    }

    public void loadFirstPage() {
        // Does nothing before the view exists or once isLoaded is true; otherwise requests page 0.
        if (refreshList != null) {
            if (!isLoaded) {
                page = 0;
                isFirstPage = true;
                loadPosts(type);
            }
        }
    }
}
