/*
 * Binds the merchant header drawn above that merchant's goods. getHeaderId returns the merchant id
 * of each goods position, so consecutive goods of one merchant share a header. convert records
 * where the merchant starts and tags the name, gather button and checkbox for
 * CartItemTouchListener. It then sets the rest label, freight hint, gather button and unavailable
 * marker from the merchant's open, delivery, free-delivery and selection state and the presenter's
 * editing flag.
 */
package com.dratavex.app.store.adapter;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.app.store.entity.NearStoreShoppingMerchantEntity;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.widget.decoration.RecyclerStableIdAdapter;

import java.util.List;

//商家列表
class CartMerchantAdapter extends RecyclerStableIdAdapter<NearStoreShoppingGoodsEntity> {

    final NearStoreShoppingCartPresenter owner;

    CartMerchantAdapter(NearStoreShoppingCartPresenter owner, List data, int layoutId) {
        super(data, layoutId);
        this.owner = owner;
    }

    @Override
    public long getHeaderId(int position) {
        //越界时取最后一个商品的商家
        int pos = position >= owner.goodsList.size() ? owner.goodsList.size() - 1 : position;
        return owner.goodsList.get(pos).getMerchant_id();
    }

    @Override
    public void convert(CommonViewHolder holder, NearStoreShoppingGoodsEntity item, int pos) {
        int merchantId = item.getMerchant_id();

        NearStoreShoppingMerchantEntity merchant = owner.merchantMap.get(merchantId);
        // Stores the adapter position of this merchant's header on the merchant entity.
        merchant.setStartPosition(pos);
        holder.setText2(R.id.tv_store_name, merchant.getMerchant_name());
        // The name and gather button carry the merchant id as an Integer, which the touch listener
        // casts back.
        holder.setTag2(R.id.tv_store_name, Integer.valueOf(merchant.getMerchant_id()));
        holder.setTag2(R.id.bt_store_gather, Integer.valueOf(merchant.getMerchant_id()));

        // The checkbox carries the entity itself so the touch listener can toggle select-all on
        // it.
        holder.setTag2(R.id.cb_store_select, merchant);
        holder.setTagWithKey(R.id.cb_store_select, R.id.view_tag_first, pos);

        boolean select = merchant.isSelect();

        // A closed merchant shows the rest label and hides freight and gather, and the marker is
        // hidden only while editing.
        if (!merchant.isOpen()) {
            holder.setVisible(R.id.tv_rest, true)
                    .setVisible(R.id.tv_store_freight, false)
                    .setVisible(R.id.bt_store_gather, false);
            if (!owner.editing) {
                holder.setVisible(R.id.iv_out_of_stork, true);
            } else {
                holder.setVisible(R.id.iv_out_of_stork, false);
            }
        } else {
            // An open merchant shows freight and gather only while it is selected; later steps may
            // override the gather button.
            holder.setVisible(R.id.iv_out_of_stork, false)
                    .setVisible(R.id.tv_rest, false)
                    .setVisible(R.id.tv_store_freight, merchant.isSelect())
                    .setVisible(R.id.bt_store_gather, merchant.isSelect());
        }

        // When delivery is possible, the freight text is updated only while the merchant is
        // selected; the checkbox always follows the selection.
        if (merchant.isCanDeliery()) {
            if (select) {
                String freightHint;
                // With free delivery the fixed free-delivery text is shown and gathering is
                // hidden.
                if (merchant.isPinkage()) {
                    freightHint = owner.context.getString(R.string.avoid_delivery_cost);
                    holder.setVisible(R.id.bt_store_gather, false);
                } else {
                    freightHint = merchant.getFreightHint(owner.context);
                    // The gather button shows only when the hint does not start with the
                    // delivery-cost text and the merchant is open, and hides when it does.
                    if (!freightHint.startsWith(owner.context.getString(R.string.delivery_cost))) {
                        if (merchant.isOpen()) holder.setVisible(R.id.bt_store_gather, true);
                    } else {
                        holder.setVisible(R.id.bt_store_gather, false);
                    }
                }
                holder.setText2(R.id.tv_store_freight, freightHint);
            }
            holder.setChecked2(R.id.cb_store_select, merchant.isSelect());
        } else {
            // Without delivery the delivery hint is shown whatever the selection, and gathering
            // follows selection only for an open merchant.
            holder.setText2(R.id.tv_store_freight, merchant.getDelieryHint(owner.context));
            holder.setChecked2(R.id.cb_store_select, merchant.isSelect());
            if (merchant.isOpen()) {
                holder.setVisible(R.id.bt_store_gather, merchant.isSelect());
                holder.setVisible(R.id.iv_out_of_stork, false);
            } else {
                holder.setVisible(R.id.bt_store_gather, false);
                if (!owner.editing) {
                    holder.setVisible(R.id.iv_out_of_stork, true);
                } else {
                    holder.setVisible(R.id.iv_out_of_stork, false);
                }
            }
        }

        // An open merchant outside editing whose goods are all out of stock gets the marker,
        // overriding the earlier hide. An empty goods list also matches, because 0 equals 0.
        if (merchant.isOpen() && !owner.editing) {
            int count = 0;
            for (NearStoreShoppingGoodsEntity goods : merchant.getGoods()) {
                // Adds one for each out-of-stock item, e.g. 3 of 3 gives a count equal to the
                // size.
                count = goods.isOos() ? ++count : count;
            }
            if (count == merchant.getGoods().size()) {
                holder.setVisible(R.id.iv_out_of_stork, true);
            }
        }
    }
}
