/*
 * Decides what a touch on a merchant header means from its x coordinate alone. The gather button
 * area and the merchant name area both open the merchant through the activity, while the checkbox
 * area toggles select-all for that merchant's goods. The checks run in that order, and the first
 * match wins.
 */
package com.dratavex.app.store.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.store.NearStoreShoppingCartActivity;
import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.app.store.entity.NearStoreShoppingMerchantEntity;
import com.dratavex.widget.decoration.ItemTouchListener;

//商户列表触摸
class CartItemTouchListener implements ItemTouchListener {

    final NearStoreShoppingCartPresenter owner;

    CartItemTouchListener(NearStoreShoppingCartPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemTouch(View view, long itemId, float x, float y) {
        // Touches are dropped while needsRefresh is set; ResetLockRunnable clears it.
        if (owner.needsRefresh) return;

        //点击凑单按钮区域
        Button btCollect = (Button) view.findViewById(R.id.bt_store_gather);
        // Only a visible gather button is hit-tested, against the button's left edge.
        if (btCollect.getVisibility() == View.VISIBLE) {
            // The left edge is derived from right minus width, e.g. right 700 and width 160 give
            // 540, so any touch with x above 540 hits the button.
            int left = btCollect.getRight() - btCollect.getMeasuredWidth();
            if (x > left) {
                // CartMerchantAdapter tags this button with the merchant id as an Integer.
                int merchantId = (Integer) btCollect.getTag();
                ((NearStoreShoppingCartActivity) owner.context).onMerchantSelected(merchantId);
                return;
            }
        }

        //商家全选/取消全选
        CheckBox cbMerchant = (CheckBox) view.findViewById(R.id.cb_store_select);
        // The hit area is everything left of the checkbox's right edge, not only the box itself.
        if (cbMerchant.getVisibility() == View.VISIBLE
                && x < cbMerchant.getLeft() + cbMerchant.getMeasuredWidth()) {
            // The tag is the merchant entity set by CartMerchantAdapter.
            NearStoreShoppingMerchantEntity merchant = (NearStoreShoppingMerchantEntity) cbMerchant.getTag();
            boolean isSelectAll = merchant.isSelectAll();
            cbMerchant.setChecked(!isSelectAll);
            merchant.setSelectAll(!isSelectAll);
            // When selecting all, only unselected goods are passed to selectGoods and, when
            // clearing, only selected ones to deselectGoods, so no item is counted twice.
            if (!isSelectAll) {
                for (NearStoreShoppingGoodsEntity goods : merchant.getGoods()) {
                    if (!goods.isSelect())
                        owner.selectGoods(goods, merchant);
                }
            } else {
                for (NearStoreShoppingGoodsEntity goods : merchant.getGoods()) {
                    if (goods.isSelect())
                        owner.deselectGoods(goods, merchant);
                }
            }
            // The summary and goods list are refreshed once after the whole loop.
            owner.updateSummary();
            owner.goodsAdapter.notifyDataSetChanged();
        } else {
            //点击商家名称
            TextView tvMerchant = (TextView) view.findViewById(R.id.tv_store_name);
            // The name area reaches 100 px past the text, e.g. left 80 and width 200 accept 80 < x
            // < 380.
            if (x < tvMerchant.getLeft() + tvMerchant.getMeasuredWidth() + 100
                    && x > tvMerchant.getLeft()) {
                int merchantId = (Integer) tvMerchant.getTag();
                ((NearStoreShoppingCartActivity) owner.context).onMerchantSelected(merchantId);
            }
        }
    }

}
