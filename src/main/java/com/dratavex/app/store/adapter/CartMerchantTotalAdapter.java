/*
 * Binds the footer under each merchant's goods, showing that merchant's total money formatted with
 * the presenter's priceFormat. Header ids follow the merchant id of each goods position, so the
 * footer groups the same rows as the merchant header.
 */
package com.dratavex.app.store.adapter;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.app.store.entity.NearStoreShoppingMerchantEntity;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.widget.decoration.RecyclerStableIdAdapter;

import java.util.List;

//商品列表按商户统计
class CartMerchantTotalAdapter extends RecyclerStableIdAdapter<NearStoreShoppingGoodsEntity> {

    final NearStoreShoppingCartPresenter owner;

    CartMerchantTotalAdapter(NearStoreShoppingCartPresenter owner, List data, int layoutId) {
        super(data, layoutId);
        this.owner = owner;
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end of the goods list get -1 instead of a merchant id.
        return position >= owner.goodsList.size() ? -1 : owner.goodsList.get(position).getMerchant_id();
    }

    @Override
    public void convert(CommonViewHolder holder, NearStoreShoppingGoodsEntity item, int pos) {
        int merchantId = item.getMerchant_id();
        NearStoreShoppingMerchantEntity merchant = owner.merchantMap.get(merchantId);
        double totalMoney = merchant.getTotalMoney();

        // No currency unit is prefixed here, unlike the goods price.
        holder.setText2(R.id.tv_store_total_pay, "" + owner.priceFormat.format(totalMoney));
    }
}
