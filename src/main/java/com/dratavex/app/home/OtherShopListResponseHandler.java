/*
 * Response handler for OtherShopActivity's partner service-provider list request. onStart shows
 * the activity's loading dialog if one exists, and both onFailure and onFinish dismiss it. When
 * the parsed response has status "0", onSuccess updates the activity's fields: it builds a new
 * adapter, sets it on the list view, extends shopList and recomputes the list height.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.adapter.OtherShopAdapter;
import com.dratavex.app.home.entity.OtherShopResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OtherShopListResponseHandler extends AsyncHttpResponseHandler {

    private final OtherShopActivity shopActivity;

    OtherShopListResponseHandler(OtherShopActivity activity) {
        super();
        this.shopActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shopActivity.loadingDialog != null) {
            shopActivity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.log("-第三方合作服务商列表-", content);
        OtherShopResponseEntity responseEntity = OtherShopResponseEntity.getIntance(content);
        if (null != responseEntity && "0".equals(responseEntity.getStatus())) {
            // A fresh adapter is built over the response's own list on each success and replaces
            // any earlier adapter on the activity.
            shopActivity.shopAdapter = new OtherShopAdapter(shopActivity, responseEntity.getVolist());
            shopActivity.shopListView.setAdapter(shopActivity.shopAdapter);
            if (responseEntity.getVolist().size() != 0) {
                // Entries are also appended to shopList, which is not cleared here, so repeated
                // successes accumulate in it.
                shopActivity.shopList.addAll(responseEntity.getVolist());
            }
            shopActivity.shopAdapter.notifyDataSetChanged();
            // The height is recomputed after the adapter is notified, so it reflects the new row
            // count.
            shopActivity.setListViewHeight(shopActivity.shopListView);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (shopActivity.loadingDialog != null) {
            shopActivity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (shopActivity.loadingDialog != null) {
            shopActivity.loadingDialog.dismiss();
        }
    }
}
