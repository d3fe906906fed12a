/*
 * Assigns each row of the shared goods list a view type and layout. Position 0 is type 2, the
 * address header. A goods row is type 0 when the next row has the same merchant id, and type 1
 * (the layout with the merchant footer) when it ends a merchant's run or the list.
 */
package com.dratavex.app.store.adapter;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.utils.magnarecyclerviewadapter.ItemTypeSupport;

class GoodsItemTypeResolver implements ItemTypeSupport<NearStoreShoppingGoodsEntity> {

	final StoreOrderCommitAdapter owner;

	GoodsItemTypeResolver(final StoreOrderCommitAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getLayoutId(int itemType) {
		// 2：收货地址，0：产品条目，1：产品条目，包含尾部
		if (itemType == 2) {
			// 头部
			return R.layout.item_header_address_info;
		} else if (itemType == 0) {
			return R.layout.item_store_order_commit_good;
		}
		// 主体
		return R.layout.item_store_order_commit_good_contain_footer;
	}

	@Override
	public int getItemViewType(int position, NearStoreShoppingGoodsEntity bean) {
		if (position == 0) {
			return 2;
		} else if (position == owner.goodsList.size() - 1) {
			// 最后一个
			return 1;
		} else {
			// For example, merchant ids 5, 5, 7 at positions 1 to 3 give 0, 1, 1. Position 2 is
			// type 1 because position 3 holds merchant 7.
			return bean.getMerchant_id() == owner.goodsList.get(position + 1).getMerchant_id() ? 0 : 1;
		}
	}

}
