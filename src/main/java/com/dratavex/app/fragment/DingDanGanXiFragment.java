/*
 * Lists the user's orders fetched from the GET_GANXI_DINGDAN endpoint in a ListView. onCreateView
 * finds the list, sends the first-page request once per fragment instance, binds an adapter when
 * dataList already holds results, and registers a receiver for the order-deletion broadcast that
 * onDestroy unregisters. dataList is package-visible and never assigned in this class, so
 * bindAdapter wraps whatever list it holds at call time.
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
import com.dratavex.adapter.OrderGanxiAdapter;
import com.dratavex.entity.DingDanGanXiEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 清洗子订单
 */
public class DingDanGanXiFragment extends Fragment {
    private ListView listView;
    private OrderGanxiAdapter adapter;
    private UserPreferences userSettings;

    ArrayList<DingDanGanXiEntity> dataList;

    private DingDanGanXiReceiver receiver;
    /**
     * Set once the first request is sent, so a view recreated from the same fragment instance does
     * not request again.
     */
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dingdan_fuwu, container, false);
        initViews(rootView);

        if (!loaded) {
            requestGanXiList();
        }

        // A recreated view gets a new ListView with no adapter, so a list loaded earlier is bound
        // again right away.
        if (dataList != null) {
            bindAdapter();
        }
        // The receiver object is created in initViews, so registration must follow that call.
        registerReceiver3();
        return rootView;
    }

    public void initViews(View root) {
        receiver = new DingDanGanXiReceiver();
        userSettings = UserPreferences.getInstance(getActivity());
        listView = (ListView) root.findViewById(R.id.lv_dingdan_fuwu);
    }

    // 获取洗护的订单
    public void requestGanXiList() {
        com.loopj.android.http.RequestParams params = HttpRequestHelper
                .getUserParams(getActivity());
        // The mid comes from stored preferences, and only page 0 is ever requested.
        params.put("mid", userSettings.getMid2() + "");
        params.put("page", "0");
        Logger2.debugLog(params.toString());
        HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.GET_GANXI_DINGDAN,
                params, new OrderGanXiLoadHandler(this));
        // Marked as loaded when the request is sent, not when it succeeds.
        loaded = true;

    }

    // 干洗刷新列表
    public void requestDingDanList() {
        // Same parameters as requestGanXiList, but posted to the shared DINGDAN_FUWU endpoint with
        // OrderGanXiRefreshHandler, and the loaded flag is left untouched.
        com.loopj.android.http.RequestParams params = HttpRequestHelper
                .getUserParams(getActivity());
        params.put("mid", userSettings.getMid2() + "");
        params.put("page", "0");
        Logger2.debugLog(params.toString());
        HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.DINGDAN_FUWU, params,
                new OrderGanXiRefreshHandler(this));

    }

    public void bindAdapter() {
        // A fresh adapter is built over the current dataList on each call, so dataList must be
        // non-null; setAdapter is what makes the list draw the data.
        adapter = new OrderGanxiAdapter(getActivity(), dataList);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    public void setItemClickListener() {
        // Item clicks go to OrderGanXiItemClickListener, which receives this fragment.
        listView.setOnItemClickListener(new OrderGanXiItemClickListener(this));
    }

    public void registerReceiver3() {
        IntentFilter filter = new IntentFilter();
        // DingDanQingXiFragment registers the same action string, so one broadcast can reach both
        // fragments.
        filter.addAction("com.dratavex.service.delete.dingdan");
        CommonUtils.registerPrivateReceiver(getActivity(), receiver, filter);
    }

    class DingDanGanXiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the action added in registerReceiver3 is checked.
            if (action.equals("com.dratavex.service.delete.dingdan")) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses getActivity(), so the fragment must still be attached when onDestroy runs.
        getActivity().unregisterReceiver(receiver);
    }

}
