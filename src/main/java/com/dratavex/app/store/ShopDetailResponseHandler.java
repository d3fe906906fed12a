/*
 * Handles the shop detail reply. On status "200" it hands the data to the activity for binding and
 * hides the loading view. Any other status only shows the server's info text as a toast. A network
 * failure shows a toast, hides the loading view and shows the reload panel. onStart and onFinish
 * are overridden empty, so no loading dialog is managed here.
 */
package com.dratavex.app.store;

import android.view.View;

import com.dratavex.app.store.entity.NearStoreStoresDetailResponseEntity;
import com.dratavex.app.store.entity.ShopDetailEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 
 * ClassName: ShopDetailResponseHandler
 * Description:店铺详情请求回调
 */class ShopDetailResponseHandler extends AsyncHttpResponseHandler {

    final NearStoreShopsDetailsActivity activity;
    ShopDetailResponseHandler(NearStoreShopsDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(String content) {
        NearStoreStoresDetailResponseEntity shopDetailObject = JsonUtils.fromJson(content,
                NearStoreStoresDetailResponseEntity.class);
        // The constant is on the left of equals, so a null status falls through to the last branch
        // instead of throwing.
        if ("200".equals(shopDetailObject.getStatus())) {
            ShopDetailEntity data = shopDetailObject.getData();
            activity.bindShopDetail(data);
            // The loading view is hidden only on success; for error statuses it stays as it was.
            activity.llLoading.setVisibility(View.GONE);
        } else if ("401".equals(shopDetailObject.getStatus())) {
            ToastUtils.showToast(activity.hostActivity,shopDetailObject.getInfo());
        } else if ("402".equals(shopDetailObject.getStatus())) {
            ToastUtils.showToast(activity.hostActivity,shopDetailObject.getInfo());
        } else {
            //服务器错误
            ToastUtils.showToast(activity.hostActivity,shopDetailObject.getInfo());
        }
    }

    /**
     * Network failures show a toast and swap the loading view for the reload panel.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        ToastUtils.showToast(activity.hostActivity, "网络连接失败，请稍后重试");
        activity.llLoading.setVisibility(View.GONE);
        activity.llNetWorkParent.setVisibility(View.VISIBLE);
    }
    
}
