/*
 * Binds one cart goods row: thumbnail, name, price with the presenter's currency prefix, SKU, and
 * a quantity capped at the stock count. The presenter is the click listener for the add, reduce,
 * count, checkbox, delete and detail views, and each view is tagged so the shared handler can tell
 * which row and merchant were tapped. Whether the out-of-stock text, the unavailable marker and
 * the delete button show depends on stock, the merchant's open state and the presenter's editing
 * flag. Outside editing, a selected item of a closed merchant is deselected through the presenter
 * during binding.
 */
package com.dratavex.app.store.adapter;

import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.app.store.entity.NearStoreShoppingMerchantEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

//商品列表
class CartGoodsAdapter extends BaseListAdapter<NearStoreShoppingGoodsEntity>{

    /**
     * Supplies merchantMap, currencyUnit, priceFormat and the editing flag, and receives every
     * click set up below.
     */
    final NearStoreShoppingCartPresenter owner;

    CartGoodsAdapter(NearStoreShoppingCartPresenter owner, int layoutResId, List data) {
        super(layoutResId, data);
        this.owner = owner;
    }

    @Override
    public void convert(CommonViewHolder holder, NearStoreShoppingGoodsEntity item, int pos) {
        // storage is the stock count and num the quantity in the cart.
        int storage = item.getNums();
        int num = item.getCart_nums();

        // The merchant must be in the map, because isOpen is called on it below whenever stock is
        // nonzero or the cart is not being edited.
        NearStoreShoppingMerchantEntity merchant = owner.merchantMap.get(item.getMerchant_id());

        ImageView imageView = holder.getView(R.id.iv_good_picture);
        String imgUrl = item.getThumbnail_url();
        // The picture's tag holds the last loaded URL (set at the end of the chain below), so a
        // recycled row already showing this image is not reloaded.
        if (imageView.getTag() == null || !imageView.getTag().equals(imgUrl)) {
            ImageLoader2.getInstance().displayImage(imageView, UrlData.SERVER_IMAGE_URL+imgUrl);
        }

        // The count shows the smaller of cart quantity and stock, e.g. 5 in cart with 3 in stock
        // shows "3". Add, reduce and count carry the merchant under view_tag_first, checkbox and
        // delete carry the row position instead, and the detail area carries only the goods id.
        holder.setText2(R.id.tv_good_des, item.getName())
                .setText2(R.id.tv_good_price, owner.currencyUnit+ owner.priceFormat.format(item.getPrice()))
                .setText2(R.id.tv_good_sku, item.getSku())
                .setText2(R.id.tv_good_count, (num > storage ? storage : num) + "")
                .setOnClickListener2(R.id.ib_good_add, owner).setTag2(R.id.ib_good_add, item).setTagWithKey(R.id.ib_good_add, R.id.view_tag_first, merchant)
                .setOnClickListener2(R.id.ib_good_reduce, owner).setTag2(R.id.ib_good_reduce, item).setTagWithKey(R.id.ib_good_reduce, R.id.view_tag_first, merchant)
                .setOnClickListener2(R.id.tv_good_count, owner).setTag2(R.id.tv_good_count, item).setTagWithKey(R.id.tv_good_count, R.id.view_tag_first, merchant)
                .setOnClickListener2(R.id.cb_selecte, owner).setTag2(R.id.cb_selecte, item).setTagWithKey(R.id.cb_selecte, R.id.view_tag_first, pos)
                .setOnClickListener2(R.id.bt_good_delete, owner).setTag2(R.id.bt_good_delete, item).setTagWithKey(R.id.bt_good_delete, R.id.view_tag_first, pos)
                .setOnClickListener2(R.id.rl_cart_good_des, owner).setTag2(R.id.rl_cart_good_des, item.getId())
                .setTag2(R.id.iv_good_picture, item.getThumbnail_url());
        // With no stock, the out-of-stock text always shows, and the marker is hidden only while
        // editing.
        if (storage == 0) {
            holder.setVisible(R.id.tv_out_of_stork, true);
            if (owner.editing) {
                holder.setVisible(R.id.iv_out_of_stork, false);
            } else {
                holder.setVisible(R.id.iv_out_of_stork, true);
            }
        } else {
            // With stock, the marker shows only for a closed merchant outside editing.
            if (merchant.isOpen()) {
                holder.setVisible(R.id.iv_out_of_stork, false);
            } else {
                if (owner.editing) {
                    holder.setVisible(R.id.iv_out_of_stork, false);
                } else {
                    holder.setVisible(R.id.iv_out_of_stork, true);
                }
            }
            holder.setVisible(R.id.tv_out_of_stork, false);
        }
        if (owner.editing) {
            holder.setVisible(R.id.bt_good_delete, true);
        } else {
            holder.setVisible(R.id.bt_good_delete, false);
            // Runs during binding, so a closed merchant's goods lose their selection each time the
            // row is drawn outside editing.
            if (!merchant.isOpen() && item.isSelect()) {
                owner.deselectGoods(item, merchant);
            }
        }
        // Set after the deselect step so the checkbox reads the selection state that step leaves.
        holder.setChecked2(R.id.cb_selecte, item.isSelect());
    }

}
