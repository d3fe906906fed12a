/*
 * Loads the order counts for the order screen, shows them and caches the raw reply. A loading
 * dialog is created on start and shown only when requested, and onFinish always dismisses it and
 * ends the pull-to-refresh state.
 */
package com.dratavex.app.order;

import com.dratavex.app.home.entity.OrderNumResponseEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.LogUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OrderNumHandler extends AsyncHttpResponseHandler {

    final MyOrderActivity activity;

    final boolean showProgress;

    OrderNumHandler(MyOrderActivity myOrderActivity, boolean flag) {
        activity = myOrderActivity;
        showProgress = flag;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created even when it will not be shown, so onFinish's dismiss never finds
        // a null field.
        if (activity.dialog == null) {
            activity.dialog = new LoadingDialog(activity);
        }
        if (showProgress) {
            activity.dialog.show();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // onFinish also calls onRefreshComplete afterwards, so on failure it runs twice.
        activity.refreshScrollView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        String content = result;
        LogUtils.log("-订单数目-", content);
        OrderNumResponseEntity response = OrderNumResponseEntity.getInstance(content);
        if (response != null && "0".equals(response.getStatus())) {
            activity.loading = true;
            activity.orderNum = response.getVo();
            activity.showOrderNum(response.getVo());
            // The unparsed string is cached, not the entity, so a later reader must parse it
            // again; caching only happens on status "0", so a failed reply keeps the previous
            // cache.
            CacheStore.getInstance(activity).setTabOrderNum(content);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dialog.dismiss();
        activity.refreshScrollView.onRefreshComplete();
    }
}
