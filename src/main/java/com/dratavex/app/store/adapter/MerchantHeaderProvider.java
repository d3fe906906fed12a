/*
 * Binds the merchant name for the section headers drawn over the goods list. The stable id of each
 * row is its merchant's id, so all rows of one merchant share an id.
 */
package com.dratavex.app.store.adapter;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.app.store.entity.NearStoreShoppingMerchantEntity;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.widget.decoration.RecyclerStableIdAdapter;

import java.util.List;

class MerchantHeaderProvider extends RecyclerStableIdAdapter<NearStoreShoppingGoodsEntity> {

	final StoreOrderCommitAdapter owner;

	MerchantHeaderProvider(final StoreOrderCommitAdapter owner, List data, int item) {
		super(data, item);
		this.owner = owner;
	}

	@Override
	public long getItemId(int position) {
		// Position 0 holds the null address placeholder, so it gets -1 instead of a merchant id.
		if (position == 0) {
			return -1;
		}
		return owner.goodsList.get(position).getMerchant_id();
	}

	@Override
	public void convert(CommonViewHolder holder, NearStoreShoppingGoodsEntity bean, int position) {

		holder.setText2(R.id.tv_shop_name, owner.merchantMap.get(bean.getMerchant_id()).getMerchant_name());
	}
}
