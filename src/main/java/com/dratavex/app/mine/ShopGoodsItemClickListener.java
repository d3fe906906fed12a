/*
 * Opens the edit screen for the tapped commodity, reading it from the activity's goodsList by the
 * raw click position, so the list view's rows must match that list one to one. Taps before the
 * list is loaded do nothing.
 */
package com.dratavex.app.mine;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.entity.ShopGoodsEntity;

class ShopGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final ShopCommodityListActivity activity;

    ShopGoodsItemClickListener(
            ShopCommodityListActivity shopCommodityListActivity) {
        activity = shopCommodityListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ShopGoodsEntity entity;
        if (activity.goodsList != null) {
            entity = activity.goodsList.get(position);
            activity.openEditCommodity(entity);
        }
    }
}
