/*
 * Fills the shop's commodity list from a goods response. onSuccess parses the body into a
 * ShopGoodsResponseEntity and, on status "0", replaces the contents of the activity's goodsList
 * and binds a new ShopGoodsAdapter to the list view. onFinish hides the loading view whatever the
 * outcome. ShopGoodsItemClickListener indexes this same goodsList by tap position.
 */
package com.dratavex.app.mine;

import com.dratavex.R;
import com.dratavex.adapter.ShopGoodsAdapter;
import com.dratavex.entity.ShopGoodsEntity;
import com.dratavex.entity.ShopGoodsResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ShopGoodsHandler extends
        AsyncHttpResponseHandler {

    final ShopCommodityListActivity activity;

    ShopGoodsHandler(ShopCommodityListActivity shopCommodityListActivity) {
        activity = shopCommodityListActivity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        ShopGoodsResponseEntity goodsResponseEntity = ShopGoodsResponseEntity
                .getInstance(response);
        if (null == goodsResponseEntity) {
            ToastUtil.showToast(activity.context,
                    R.string.get_data_error);
        } else {
            if ("0".equals(goodsResponseEntity.getStatus())) {
                ArrayList<ShopGoodsEntity> goodsEntities = goodsResponseEntity
                        .getVolist();
                // The list object is kept and refilled rather than replaced, so other holders of
                // the reference see the new items.
                if (activity.goodsList == null) {
                    activity.goodsList = new ArrayList<ShopGoodsEntity>();
                }
                // A null volist leaves the previous items in place, but a new adapter is still
                // bound.
                if (goodsEntities != null) {
                    activity.goodsList.clear();
                    activity.goodsList.addAll(goodsEntities);
                }
                activity.adapter = new ShopGoodsAdapter(
                        activity.context, activity.goodsList);
                activity.listView.setAdapter(activity.adapter);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingView.getVisibility() == android.view.View.VISIBLE) {
            activity.loadingView.setVisibility(android.view.View.GONE);
        }
    }
}
