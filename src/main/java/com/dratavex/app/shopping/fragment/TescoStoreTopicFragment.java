/*
 * Shows a shop's goods or topics in a load-more RecyclerView, chosen by the typeid argument: 3
 * gives a one-column topic list, and any other value gives a two-column goods grid. ensureLoaded
 * starts the first request once, reload starts again from page 0, and the load-more listener asks
 * for further pages. Each reply is parsed as topics or goods by typeId, cleared on page 0,
 * appended into items, which the adapter also holds, and used to switch the empty view and
 * load-more on or off. Clicks on item views and on the reload text come back to onClick, which
 * opens a topic or goods detail or retries.
 */
package com.dratavex.app.shopping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.dratavex.app.shopping.entity.StoreTopicEntity;
import com.dratavex.app.shopping.entity.StroeGoodResponseEntity;
import com.dratavex.app.shopping.entity.StroeTopicResponseEntity;
import com.dratavex.app.shopping.entity.TescoTopicsEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.widget.MyFootXRecycler;
import com.dratavex.widget.scrollableLayout.ScrollableHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class TescoStoreTopicFragment extends BaseFragment implements View.OnClickListener, RequestCallback, ScrollableHelper.ScrollableContainer {


    @Bind(R.id.rv_fg_topics)
    MyFootXRecycler rvFgTopics;

    @Bind(R.id.view_empty_data)
    LinearLayout viewEmptyData;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    /**
     * Currency text read from resources when the views are built.
     */
    String unit;
    /**
     * The list the adapter shows; replies add to it directly and then notify the adapter.
     */
    ArrayList<Object> items;

    private TopicScrollListener scrollListener;
    /**
     * page is the next page to request and rises by one after each 200 reply. typeId repeats the
     * typeid argument and chooses both the layout and the response type.
     */
    private int page, typeId;
    private boolean dataLoaded;
    private GridLayoutManager gridLayoutManager;
    private BaseListAdapter topicAdapter;

    LinearLayoutManager linearLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View curView = inflater.inflate(R.layout.fragment_store_topic, container, false);
        ButterKnife.bind(this, curView);
        initViews(curView);
        return curView;
    }

    /**
     * Sets dataLoaded before sending, so calling it again while the first load is running sends
     * nothing more. A failure on page 0 clears the flag so that a later call retries.
     */
    public void ensureLoaded() {
        if (!dataLoaded) {
            dataLoaded = true;
            requestGoods(true);
        }
    }

    /**
     * When showLoading is true and the device is offline, it shows the network-error panel and
     * sends nothing. When showLoading is false, as for load-more, it sends the request without a
     * network check and leaves the spinner as it is.
     */
    void requestGoods(boolean showLoading) {
        if (showLoading && !NetworkUtils.isNetworkAvailable(getActivity())) {//如果显示加载动画,判断当前网络
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);//显示“网络连接失败”
        } else {
            if (llNetWorkParent.getVisibility() != View.GONE) {
                llNetWorkParent.setVisibility(View.GONE);//隐藏“网络连接失败”
            }
            if (showLoading) {//如果显示加载动画
                llLoading.setVisibility(View.VISIBLE);//显示加载动画
            }
            RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
            // shop_id and typeid come from the arguments, so the fragment must be created with
            // both set.
            params.put("shop_id", getArguments().getString("shop_id"));
            params.put("page", "" + page);
            params.put("type_id", "" + getArguments().getInt("typeid"));
            // A new RequestManager is made for each request; none is kept to cancel.
            RequestManager loader = new RequestManager(hostActivity, this);
            HttpRequest request = new HttpRequest(UrlData.URL_LG_SHOP_GOODS_LIST, params);
            request.setCacheEnabled(false);
            loader.execute(request);
        }
    }

    /**
     * Goes back to page 0, so the next 200 reply clears items before filling them again.
     */
    public void reload() {
        page = 0;
        requestGoods(true);
    }

    public void setScrollListener(TopicScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * typeId picks the empty-view message, the layout manager and the adapter. For example, 3
     * gives a vertical list of topics, and 1 gives a two-column grid with the hot-goods empty
     * message.
     */
    private void initViews(View root) {
        unit = getString(R.string.yuan);
        tvReload.setOnClickListener(this);
        items = new ArrayList<>();
        TextView tvEmptyMsg = (TextView) findView(viewEmptyData, R.id.textView_no_empty_msg);
        typeId = getArguments().getInt("typeid");
        switch (typeId) {
            case 1:
                tvEmptyMsg.setText("暂无热卖商品");
                break;

            case 2:
                tvEmptyMsg.setText("暂无商品");
                break;
            case 3:
                tvEmptyMsg.setText("暂无专题");
                break;
            default:
                tvEmptyMsg.setText("暂无信息");
        }

        if (typeId == 3) {
            linearLayoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
            rvFgTopics.setLayoutManager(linearLayoutManager);
            // The padding is removed only for the topic list; the grid keeps the padding from the
            // layout.
            rvFgTopics.setPadding(0, 0, 0, 0);
            topicAdapter = new TescoTopicsAdapter(this, R.layout.item_tesco_home_topics, items);
        } else {
            gridLayoutManager = new GridLayoutManager(hostActivity, 2);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            rvFgTopics.setLayoutManager(gridLayoutManager);
            topicAdapter = new TescoStoreAdapter(this, R.layout.item_search_shop, items);
        }

        rvFgTopics.setAdapter(topicAdapter);
        rvFgTopics.setLoadingListener(new TescoStoreLoadMoreListener(this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Gives the scrollable container the RecyclerView whose scrolling it follows.
     */
    @Override
    public View getScrollableView() {
        return rvFgTopics;
    }

    public void scrollToPosition(int position) {
        rvFgTopics.scrollToPosition(position);
    }

    /**
     * Clearing dataLoaded only on page 0 lets ensureLoaded retry a first load that failed, while a
     * failed load-more leaves it set. llLoading is null after the view is unbound, so the check
     * also protects the loadComplete call.
     */
    @Override
    public void onFailure(HttpRequest request, String error) {
        if (page == 0) {
            dataLoaded = false;
        }
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
            rvFgTopics.loadComplete();
        }
    }

    @Override
    public void onSuccess(HttpRequest request, String response) {
        // The reply may arrive after onDestroyView has unbound the views, so in that case it is
        // ignored.
        if (llLoading == null) {
            return;
        }
        // The topic and goods branches differ only in the entity they parse. A reply that fails to
        // parse shows the empty view, and a status other than "200" changes nothing.
        if (typeId == 3) {
            StroeTopicResponseEntity storeTopicEntity = JsonUtils.fromJson(response, StroeTopicResponseEntity.class);
            if (storeTopicEntity == null) {
                llLoading.setVisibility(View.GONE);
                viewEmptyData.setVisibility(View.VISIBLE);
            } else if ("200".equals(storeTopicEntity.getStatus())) {
                llLoading.setVisibility(View.GONE);
                if (page == 0)
                    items.clear();
                if (storeTopicEntity.getList() != null) {
                    items.addAll(storeTopicEntity.getList());
                }

                page++;
                topicAdapter.notifyDataSetChanged();
                rvFgTopics.loadComplete();
                // An empty result turns off load-more and shows the empty view. Any rows turn
                // load-more back on, so after a reload the user can page again.
                if (topicAdapter.getItemCount() == 0) {
                    if (viewEmptyData != null) {
                        viewEmptyData.setVisibility(View.VISIBLE);
                        rvFgTopics.setLoadingMoreEnabled(false);
                    }
                } else {
                    if (viewEmptyData != null) {
                        viewEmptyData.setVisibility(View.GONE);
                        rvFgTopics.setLoadingMoreEnabled(true);
                    }
                }
                dataLoaded = true;
            }
        } else {
            StroeGoodResponseEntity storeGoodResponseEntity = JsonUtils.fromJson(response, StroeGoodResponseEntity.class);
            if (storeGoodResponseEntity == null) {
                llLoading.setVisibility(View.GONE);
                viewEmptyData.setVisibility(View.VISIBLE);
            } else if ("200".equals(storeGoodResponseEntity.getStatus())) {
                llLoading.setVisibility(View.GONE);
                if (page == 0)
                    items.clear();
                if (storeGoodResponseEntity.getList() != null) {
                    items.addAll(storeGoodResponseEntity.getList());
                }

                page++;
                topicAdapter.notifyDataSetChanged();
                rvFgTopics.loadComplete();
                if (topicAdapter.getItemCount() == 0) {
                    if (viewEmptyData != null) {
                        viewEmptyData.setVisibility(View.VISIBLE);
                        rvFgTopics.setLoadingMoreEnabled(false);
                    }
                } else {
                    if (viewEmptyData != null) {
                        viewEmptyData.setVisibility(View.GONE);
                        rvFgTopics.setLoadingMoreEnabled(true);
                    }
                }
                dataLoaded = true;
            }
        }
    }

    /**
     * Item views use their tag to carry the clicked entity. ll_parent tags go to openTarget, and
     * cd_good_item tags are cast to StoreTopicEntity to open goods detail.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_parent:
                openTarget(v.getTag());
                break;
            case R.id.tv_reload:
                requestGoods(true);
                break;
            case R.id.cd_good_item:
                StoreTopicEntity storeTopicEntity = (StoreTopicEntity) v.getTag();
                ApplyHelper.openGoodsDetail(hostActivity, storeTopicEntity.getId());
                break;
        }
    }

    /**
     * A tag that is not a TescoTopicsEntity still opens a topic, with an empty url, id and style.
     */
    private void openTarget(Object tag) {
        String id = "", url = "", style = "";
        if (tag instanceof TescoTopicsEntity) {
            TescoTopicsEntity topic = (TescoTopicsEntity) tag;
            url = topic.getTarget_url();
            id = topic.getId();
            style = topic.getStyle();
        }
        ApplyHelper.openTopic(hostActivity, url, id, style);
    }

    /**
     * The listener type that setScrollListener stores in scrollListener.
     */
    public interface TopicScrollListener {
        public void onItemsChanged(int dy, int scrollState);

        public void onLoadStateChanged(int dy, boolean isBottom);
    }
}
