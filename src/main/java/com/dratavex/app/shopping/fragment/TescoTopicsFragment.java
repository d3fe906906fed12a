/*
 * Shows one channel's paged topic list in a recycler, with load-more paging, an empty-state view
 * and click-through to each topic. The first page can come from a per-channel cache and is later
 * replaced by the network copy. Only first pages from the network are cached and set dataLoaded.
 * Both requests use one URL and are told apart by request code: refresh results replace the list,
 * and load-more results append and advance currentPage up to total. Scroll state is exposed
 * through TopicsScrollCallback and the ScrollableView contract.
 */
package com.dratavex.app.shopping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.shopping.entity.TescoSpecialParseEnity;
import com.dratavex.app.shopping.entity.TescoTopicsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.widget.MyFootXRecycler;
import com.dratavex.widget.scrollableLayout.ScrollableHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TescoTopicsFragment extends BaseFragment implements View.OnClickListener, RequestCallback,
        ScrollableHelper.ScrollableView {
    // Argument key for the channel
    private static final String indexKey = "index_key";

    private String channel = "1";
    private List<TescoTopicsEntity> topics;
    BaseListAdapter adapter;
    private RequestManager httpRequester;

    /**
     * Index of the last page requested, starting at 0; showTopics resets it and failed load-mores
     * roll it back.
     */
    private int currentPage;

    LinearLayoutManager layoutManager;
    @Bind(R.id.rv_fg_topics)
    MyFootXRecycler rvFgTopics;
    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;
    @Bind(R.id.ll_no_data_parent)
    LinearLayout llNoDataParent;

    /**
     * The last row view bound by TopicsAdapter; getFooterOffset uses its height for every row.
     */
    LinearLayout ll;
    /**
     * The page count from the last good response; loadNextPage stops once currentPage reaches it.
     */
    private int total;

    // Re-use control
    private boolean fromCache;
    /**
     * Set only by a non-empty first page from the network; markDataStale clears it so
     * refreshIfStale reloads.
     */
    private boolean dataLoaded;
    /**
     * Because both codes are final fields with constant initializers, they can serve as case
     * labels in the response switches.
     */
    private final int refreshRequestCode = 291;
    private final int loadMoreRequestCode = 290;
    private boolean needsInitialLoad = true;

    // Scroll coordination callback
    TopicsScrollCallback scrollCallback;

    //-----Static---------------------------------------------------------------------------

    public TescoTopicsFragment() {
    }

    /**
     * The channel travels in the arguments bundle, so it is restored with the fragment; onCreate
     * reads it back.
     */
    public static TescoTopicsFragment newInstance(String channel) {
        TescoTopicsFragment fragment = new TescoTopicsFragment();
        Bundle args = new Bundle();
        args.putString(indexKey, channel);
        fragment.setArguments(args);
        return fragment;
    }

    //-----LifeCycle------------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If arguments exist without the key, getString yields null and channel becomes null,
            // which then appears as "null" in the cache key and the request.
            channel = bundle.getString(indexKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_topics, container, false);
        ButterKnife.bind(this, root);
        setupViews();
        setupScrollListener();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; callbacks arriving afterwards find rvFgTopics null, which both
        // request callbacks check.
        ButterKnife.unbind(this);
    }

    //-----Initialization------------------------------------------------------------------------

    private void setupViews() {
        // topics is handed to the adapter, and each later change goes through this list followed
        // by notifyDataSetChanged.
        topics = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvFgTopics.setLayoutManager(layoutManager);

        adapter = new TopicsAdapter(this, R.layout.item_tesco_home_topics, topics);
        rvFgTopics.setAdapter(adapter);

        textViewNoOrderMsg.setText(R.string.no_goods_under_this_project);
        // TopicsLoadMoreListener checks the network first and then calls loadNextPage.
        rvFgTopics.setLoadingListener(new TopicsLoadMoreListener(this));
        rvFgTopics.setLoadingMoreEnabled(true);
    }

    //-----Lazy Loading------------------------------------------------------------------------

    /**
     * Marks the data as not yet loaded from the network.
     */
    public void markDataStale() {
        dataLoaded = false;
    }

    /**
     * Loads the first page unless it was already loaded from the network.
     */
    public void refreshIfStale() {
        if (!dataLoaded) {
            loadFirstPage();
        }
    }

    public void loadCachedData() {
        // The cache is read once per instance and parsed as a first page with fromCache set, so it
        // is shown but neither re-cached nor counted as dataLoaded.
        if (needsInitialLoad) {
            String cacheKey = "" + channel;
            String cached = CacheStore.getInstance(hostActivity).getPreference(cacheKey);
            // Cleared before the blank check, so an empty cache also uses up the single attempt.
            needsInitialLoad = false;
            if (!CommonUtils.isBlank(cached)) {
                fromCache = true;
                parseResponse(cached, false);
            }
        }
    }

    //-----Position Coordination------------------------------------------------------------------------

    /**
     * Estimates the total content height in pixels, footer included.
     */
    public int getFooterOffset() {
        View footer = rvFgTopics.getFooterView();
        if (ll != null && footer != null) {
            // Assumes every row is as tall as ll: 11 layout items with 200 px rows and a 60 px
            // footer give 10*200+60 = 2060. It returns 0 before any row is bound.
            int contentEnd = (layoutManager.getItemCount() - 1) * ll.getHeight();
            return contentEnd + footer.getHeight();
        }
        return 0;
    }

    /** Returns the position of the first fully visible item. */
    public int getFirstVisiblePosition() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public void scrollToPosition(int position) {
        rvFgTopics.scrollToPosition(position);
    }

    //-----Network Request------------------------------------------------------------------------

    private void loadFirstPage() {
        RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
        params.put("channel", "" + channel);
        executeRequest(params, refreshRequestCode, false);
    }

    final void loadNextPage() {
        // currentPage starts at 0, so with total 3 the calls request pages 1, 2 and 3, and the
        // fourth call stops with a toast. The counter advances before sending.
        if (currentPage >= total) {
            rvFgTopics.loadMoreComplete();
            ToastUtil.showToast(hostActivity, R.string.no_more_data);
        } else {
            currentPage++;
            RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
            params.put("channel", "" + channel);
            params.put("page", "" + currentPage);
            executeRequest(params, loadMoreRequestCode, false);
        }
    }

    private void executeRequest(RequestParams params, int requestCode, boolean cacheEnabled) {
        httpRequester = new RequestManager(hostActivity, this);
        HttpRequest req = new HttpRequest(UrlData.URL_TESCO_SPECIAL, params, cacheEnabled);
        req.setRequestCode(requestCode);
        httpRequester.sendRequest(req);
    }

    @Override
    public void onRequestFailure(HttpRequest request, String failMessage) {
        // Only a load-more failure needs cleanup: undo the page advance (not below 0) and end the
        // footer's loading state. Every failure shows the network error toast.
        switch (request.getRequestCode()) {
            case loadMoreRequestCode:
                if (currentPage != 0) {
                    currentPage--;
                }
                if (rvFgTopics != null) {
                    rvFgTopics.loadMoreComplete();
                    rvFgTopics.setIsnomore(false);
                }
                break;
            default:
                break;
        }
        ToastUtil.showToast(hostActivity, R.string.network_is_error);
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String response) {
        int code = request.getRequestCode();
        // The view is already destroyed, so only the load-more page advance is undone and the
        // response is dropped.
        if (rvFgTopics == null) {
            if (code == loadMoreRequestCode && currentPage != 0) {
                currentPage--;
            }
            return;
        }
        // Any network response clears fromCache, so a first page parsed next is cached and can set
        // dataLoaded.
        fromCache = false;

        switch (code) {
            case loadMoreRequestCode:
                parseResponse(response, true);
                break;
            case refreshRequestCode:
                parseResponse(response, false);
                break;
            default:
                break;
        }
    }

    //-----Response Parsing------------------------------------------------------------------------

    private void parseResponse(String response, boolean isLoadMore) {
        TescoSpecialParseEnity data = JsonUtils.fromJson(response, TescoSpecialParseEnity.class);
        // Status "200" means a usable body: pages sets total, and the list is appended for
        // load-more or shown as the new first page.
        if (data != null && data.getStatus().equals("200")) {
            total = Integer.valueOf(data.getPages());
            List<TescoTopicsEntity> list = data.getDate();

            if (isLoadMore) {
                // An empty load-more page only shows the no-more toast; the footer is released
                // either way.
                if (list.size() == 0) {
                    ToastUtil.showToast(hostActivity, R.string.no_more_data);
                } else {
                    topics.addAll(list);
                }
                adapter.notifyDataSetChanged();
                rvFgTopics.loadMoreComplete();
                rvFgTopics.setIsnomore(false);
            } else {
                // Network first pages overwrite the channel's cache entry with the raw response,
                // which loadCachedData later reparses.
                if (!fromCache) {
                    CacheStore.getInstance(hostActivity).putPreference("" + channel, response);
                }
                showTopics((ArrayList<TescoTopicsEntity>) list);
            }
            rvFgTopics.setLoadingMoreEnabled(true);
        } else if (isLoadMore && currentPage >= 0) {
            rvFgTopics.loadMoreComplete();
            currentPage--;
        } else {
            // A bad first page clears the list and shows the empty view only if that view was
            // hidden, so repeated failures change nothing more.
            if (llNoDataParent.getVisibility() == View.GONE) {
                llNoDataParent.setVisibility(View.VISIBLE);
                topics.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void showTopics(ArrayList<TescoTopicsEntity> list) {
        // A non-empty list replaces the rows and hides the empty view. An empty or null list keeps
        // the old rows and shows the empty view. Either way paging restarts at 0.
        if (list != null && list.size() > 0) {
            topics.clear();
            topics.addAll(list);
            llNoDataParent.setVisibility(View.GONE);
            rvFgTopics.setIsnomore(false);

            // Cached pages are shown but leave dataLoaded false, so refreshIfStale still fetches
            // from the network.
            if (!fromCache) {
                dataLoaded = true;
            }
        } else {
            llNoDataParent.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentPage = 0;
        rvFgTopics.setIsnomore(false);
    }

    //-----Scroll Coordination------------------------------------------------------------------------

    /**
     * Notifies the scroll callback of scroll state and position changes.
     */
    private void setupScrollListener() {
        rvFgTopics.addOnScrollListener(new TopicsScrollListener(this));
    }

    //-----Click Handling------------------------------------------------------------------------

    private void openTopic(Object tag) {
        // When the tag is not a topic these stay empty strings, and ApplyHelper.openTopic is still
        // called with them.
        String url = "";
        String id = "";
        String style = "";
        if (tag instanceof TescoTopicsEntity) {
            TescoTopicsEntity topic = (TescoTopicsEntity) tag;
            url = topic.getTarget_url();
            id = topic.getId();
            style = topic.getStyle();
        }
        ApplyHelper.openTopic(hostActivity, url, id, style);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_parent:
                openTopic(v.getTag());
                break;
        }
    }

    //-----External============================================================================

    public void setScrollCallback(TopicsScrollCallback callback) {
        // TopicsScrollListener checks this field for null before each call.
        this.scrollCallback = callback;
    }

    /**
     * Receives scroll state and position of the topics list.
     */
    public interface TopicsScrollCallback {
        /** Called when the list scrolls */
        void onPositionChanged(int firstVisiblePosition, int itemCount);
        /** Called when drag state changes */
        void onDraggingChanged(int firstVisiblePosition, boolean isDragging);
    }

    @Override
    public View getScrollableView() {
        return rvFgTopics;
    }
}
