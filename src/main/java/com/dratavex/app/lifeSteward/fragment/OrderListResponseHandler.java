/*
 * Receives the order-list response for LifeStewardServiceOrderFragment and writes the result
 * directly into that fragment's fields. onStart and onFinish bracket each request: they set and
 * clear the fragment's loading flag, show and hide the paging footer, and use the refresh flag to
 * choose between the modal dialog and the pull-to-refresh indicator. onSuccess appends a page of
 * orders and advances the page counter.
 */
package com.dratavex.app.lifeSteward.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.lifeSteward.adapter.OrderListAdapter;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderListEntity;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderListResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class OrderListResponseHandler extends AsyncHttpResponseHandler {
    final LifeStewardServiceOrderFragment fragment;
    /**
     * True uses the modal loading dialog. False instead hides loadingView and ends the
     * pull-to-refresh animation when the request finishes.
     */
    final boolean refresh;
    final int type;

    OrderListResponseHandler(LifeStewardServiceOrderFragment f, boolean refresh, int type) {
        this.fragment = f;
        this.refresh = refresh;
        this.type = type;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.loading = true;
        // A non-zero page means a later page is being fetched, so the footer spinner under the
        // list is shown.
        if (fragment.page > 0) {
            fragment.footerView.setVisibility(View.VISIBLE);
        }
        if (refresh) {
            fragment.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.log("--json data--:", content);
        // A body that does not parse (null entity) changes nothing, and onFinish still resets the
        // loading state.
        LifeStewardOrderListResponseEntity entity = LifeStewardOrderListResponseEntity.getIntance(content);
        if (entity != null) {
            // Page 0 means a fresh load, so old rows are dropped here, once a parsed answer has
            // arrived.
            if (fragment.page == 0) {
                fragment.orderList.clear();
            }
            if ("200".equals(entity.getStatus())) {
                //请求成功
                ArrayList<LifeStewardOrderListEntity> objs = entity.getData();
                if (objs != null && objs.size() != 0) {
                    // The counter advances only on a non-empty page. After pages 0 and 1 both
                    // returned rows, page is 2, and the next scroll request asks for page 2.
                    fragment.page++;
                    fragment.noDataLayout.setVisibility(View.GONE);
                    fragment.orderList.addAll(objs);
                    if (fragment.adapter == null) {
                        fragment.adapter = new OrderListAdapter(fragment.activity, type, fragment.orderList);
                        fragment.listView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }
                    fragment.dataLoaded = true;//加载完成后，该字段表示已加载
                } else {
                    //空数据返回，说明没有更多数据需要加载了
                    if (fragment.page > 0) {
                        //说明当前不是第一次请求数据
                        ToastUtil.showToast(fragment.activity, fragment.getString(R.string.no_more_data));
                    }
                }
            } else {
                //未请求到数据，说明可能没有数据
                if (fragment.page > 0) {
                    //说明当前不是第一次请求数据
                    ToastUtil.showToast(fragment.activity, fragment.getString(R.string.no_more_data));
                }
                // The empty-state layout is shown only from this non-200 branch, and only when the
                // list holds no rows.
                if (fragment.orderList.size() <= 0) {
                    //若没有列表数据，需要显示该提示
                    fragment.noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // A failed request leaves the list and page untouched. onFinish still runs and resets
        // loading and the indicators.
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.loading = false;
        fragment.footerView.setVisibility(View.GONE);
        if (refresh) {
            fragment.loadingDialog.dismiss();
        } else {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.refreshView.onRefreshComplete();
        }
    }
}
