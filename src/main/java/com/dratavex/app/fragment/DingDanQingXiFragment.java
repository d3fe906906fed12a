/*
 * Lists the user's orders fetched from the GET_AIJIEJIA_DINGDAN endpoint, sharing its layout and
 * list id with DingDanGanXiFragment. onCreateView finds the list, sends the first-page request
 * once per fragment instance, rebinds an adapter if dataList is already filled, and registers a
 * receiver for the order-deletion broadcast that onDestroy unregisters. dataList is
 * package-visible and never assigned here, so bindAdapter shows whatever list it holds when
 * called.
 */
package com.dratavex.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.adapter.DryCleaningOrderAdapter;
import com.dratavex.entity.GanXiDingDanEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 清洗子订单
 */
public class DingDanQingXiFragment extends Fragment {
    private ListView listView;
    private DryCleaningOrderAdapter adapter;

    private UserPreferences userSettings;

    ArrayList<GanXiDingDanEntity> dataList;
    private DingDanQingXiReceiver receiver;

    /**
     * Becomes true when the first request is posted, so views recreated from this same instance
     * skip the request.
     */
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dingdan_fuwu, container, false);
        initViews(rootView);

        if (!loaded) {
            requestAijiejiaList();
        }

        // The rebuilt view has a new ListView with no adapter, so data loaded before is bound
        // again.
        if (dataList != null) {
            bindAdapter();
        }
        // Relies on initViews having created the receiver.
        registerReceiver4();
        return rootView;
    }

    public void initViews(View root) {
        receiver = new DingDanQingXiReceiver();
        userSettings = UserPreferences.getInstance(getActivity());
        listView = (ListView) root.findViewById(R.id.lv_dingdan_fuwu);
    }

    // 获取洗护的订单
    public void requestAijiejiaList() {
        com.loopj.android.http.RequestParams params = HttpRequestHelper
                .getUserParams(getActivity());
        // The user id is read from preferences each time, and the request always asks for page 0.
        params.put("mid", userSettings.getMid2() + "");
        params.put("page", "0");
        Logger2.debugLog(params.toString());
        HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.GET_AIJIEJIA_DINGDAN,
                params, new OrderQingXiLoadHandler(this));
        // Set as soon as the request is sent, whatever its outcome.
        loaded = true;

    }

    // 刷新列表
    public void requestDingDanList() {
        // Uses the same parameters as requestAijiejiaList but posts to DINGDAN_FUWU with
        // OrderQingXiRefreshHandler and does not touch loaded.
        com.loopj.android.http.RequestParams params = HttpRequestHelper
                .getUserParams(getActivity());
        params.put("mid", userSettings.getMid2() + "");
        params.put("page", "0");
        Logger2.debugLog(params.toString());
        HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.DINGDAN_FUWU, params,
                new OrderQingXiRefreshHandler(this));

    }

    public void bindAdapter() {
        // Builds a new adapter over the current dataList on every call, so dataList must not be
        // null; the data appears once setAdapter runs.
        adapter = new DryCleaningOrderAdapter(getActivity(), dataList);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    public void setItemClickListener() {
        // Clicks are passed to OrderQingXiItemClickListener along with this fragment.
        listView.setOnItemClickListener(new OrderQingXiItemClickListener(this));
    }

    public void registerReceiver4() {
        IntentFilter filter = new IntentFilter();
        // This action string is shared with DingDanGanXiFragment, so both can receive the same
        // broadcast.
        filter.addAction("com.dratavex.service.delete.dingdan");
        CommonUtils.registerPrivateReceiver(getActivity(), receiver, filter);
    }

    class DingDanQingXiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checks only the single action that registerReceiver4 added to the filter.
            if (action.equals("com.dratavex.service.delete.dingdan")) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls getActivity(), so this needs the fragment to still be attached at onDestroy.
        getActivity().unregisterReceiver(receiver);
    }

}
