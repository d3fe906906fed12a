/*
 * Opens the goods list of the tapped shop, passing the shop's merchant id as the "merchant_id"
 * extra.
 */
package com.dratavex.app.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.store.entity.NearStoreSearchShopEntity;

/**
 * 
 * ClassName: ShopSearchItemClickListener
 * Description:列表条目点击监听
 */class ShopSearchItemClickListener implements AdapterView.OnItemClickListener {
    final NearStoreSearchShopResultActivity activity;
    ShopSearchItemClickListener(NearStoreSearchShopResultActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // The list position counts one row before the adapter's first item. So position 1 maps to
        // adapter item 0, and position 0 would ask for index -1.
        NearStoreSearchShopEntity entity = (NearStoreSearchShopEntity) activity.adapter.getItem(position - 1);
        Intent intent = new Intent(activity.context, NearStoreGoodsListActivity.class);
        intent.putExtra("merchant_id", entity.getMerchant_id());
        activity.startActivity(intent);
    }
}
