/*
 * Loads the member's collected goods from the server into a list shown by the adapter, with a
 * loading footer under the rows. onCreateView binds the views, builds the adapter over the shared
 * goodsList, wires the click and refresh listeners, starts the first load and registers the
 * refresh receiver, which onDestroyView unregisters. Pages of results reach onGoodsLoaded, where
 * pageCount decides whether a page replaces the list or extends it. With a network up, tapping a
 * row opens the collected-items screen with a name extra chosen from the row position.
 */
package com.dratavex.app.store.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.store.NearGoodsCollectItemListActivity;
import com.dratavex.app.store.adapter.NearStoreCollectAdapter;
import com.dratavex.app.store.entity.NearStoreCollectFragmentItemTokenEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Shows the user's collected goods in a pull-to-refresh list. A broadcast with action
 * "com.dratavex.ui.near.goods" puts the list back into its refreshing state.
 */
public class NearStoreGoodsCollectFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.refresh_ListView)
    PullToRefreshListView refreshListView;

    private ListView listView;
    private ProgressBar footerProgress;

    NearStoreCollectAdapter adapter;
    ArrayList<NearStoreCollectFragmentItemTokenEntity> goodsList;
    int pageCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_near_store_goods_collect, container, false);

        // Binding must come first, because initAdapter and initListView both use refreshListView.
        ButterKnife.bind(this, rootView);

        initAdapter();
        initListView();
        loadGoods();

        registerRefreshReceiver();

        return rootView;
    }

    private void initListView() {
        View footerView = LayoutInflater.from(hostActivity).inflate(R.layout.footer_loading_layout, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);

        listView = refreshListView.getRefreshableView();
        // The false flag makes the footer unselectable, so tapping it gives no item click.
        listView.addFooterView(footerView, null, false);
        // Blocking descendant focus keeps focusable views inside a row from taking the touch, so
        // row taps still reach onItemClick.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        refreshListView.setOnItemClickListener(this);

        setRefreshListener();
    }

    private void initAdapter() {
        // The list outlives view re-creation on the same fragment instance, so only the adapter is
        // rebuilt over the items already held.
        if (goodsList == null) {
            goodsList = new ArrayList<NearStoreCollectFragmentItemTokenEntity>();
        }
        adapter = new NearStoreCollectAdapter(hostActivity, goodsList);
        refreshListView.setAdapter(adapter);

    }

    private void setRefreshListener() {
        refreshListView.setOnRefreshListener(new GoodsCollectRefreshListener(this));
    }

    final void loadGoods() {
        RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
        // The member id is sent as a string under "mid", next to the user params from
        // HttpRequestHelper.
        params.put("mid", userInfo.getMemberId() + "");

        HttpRequestHelper.postJsonRequestWithParams(hostActivity,
                UrlData.URL_COLLECT_ALL_GOODS,
                params,
                new GoodsCollectResponseHandler(this));
    }

    /**
     * Takes one page of results. A null page only ends a running pull-to-refresh and leaves the
     * list as it is. At pageCount 0 the list is cleared first, so the page replaces the old items;
     * after that, each page is added to the end. Example: 3 items at pageCount 0 leave 3 rows and
     * pageCount 1, and a next page of 2 leaves 5 rows and pageCount 2.
     */
    final void onGoodsLoaded(ArrayList<NearStoreCollectFragmentItemTokenEntity> dataList) {
        if (dataList == null) {
            // refreshListView is null once the view is unbound, so a reply that arrives after
            // onDestroyView only returns here.
            if (refreshListView != null && refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
            return;
        }

        if (pageCount == 0) {
            goodsList.clear();
        }
        pageCount++;

        goodsList.addAll(dataList);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
        // This pairs with registerRefreshReceiver in onCreateView, using the same host activity.
        hostActivity.unregisterReceiver(refreshReceiver);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Either check passing is enough to open the next screen; with neither, the tap does
        // nothing.
        if(NetworkUtils.isNetworkAvailable(hostActivity) || NetworkUtils.isWifiConnected(hostActivity)){
            Intent intent = new Intent(hostActivity, NearGoodsCollectItemListActivity.class);
            // Position 1 puts the shops action in the name extra and position 2 the goods action;
            // any other row opens the screen with no name extra.
            if(position-1 == 0){
                intent.putExtra("name","com.dratavex.ui.near.shops");
            }
            if(position-1 == 1){
                intent.putExtra("name","com.dratavex.ui.near.goods");
            }
            startActivity(intent);
        }
    }
    private GoodsRefreshReceiver refreshReceiver;

    /*侦听意图，设置刷新*/
    public void registerRefreshReceiver() {
        // A new receiver is made for each view, so every registration here has exactly one
        // matching unregister in onDestroyView.
        refreshReceiver= new GoodsRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dratavex.ui.near.goods");
        CommonUtils.registerPrivateReceiver(hostActivity, refreshReceiver, intentFilter);
    }

    class GoodsRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (refreshListView != null) {
                refreshListView.setRefreshing();
            }
        }
    }
}
