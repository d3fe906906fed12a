/*
 * Maps positions in the order-details list to view types and layouts. Position 0 is the header
 * (0), the last position by the layout manager's item count is the goods row with the footer (2),
 * and every other position is a plain goods row (1).
 */
package com.dratavex.app.store.adapter;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreOrderDetailsGoodsEntity;
import com.dratavex.utils.magnarecyclerviewadapter.ItemTypeSupport;

class OrderDetailsItemTypeProvider implements ItemTypeSupport<NearStoreOrderDetailsGoodsEntity> {
	final StoreOrderDetailsView orderDetailsView;

	OrderDetailsItemTypeProvider(StoreOrderDetailsView orderDetailsView) {
		this.orderDetailsView = orderDetailsView;
	}

	// 视图类型：0 头部，1 商品，2 带底部的最后一个商品
	@Override
	public int getLayoutId(int viewType) {
		if (viewType == 0) {
			return R.layout.item_header_store_order_detais;
		}
		if (viewType == 2) {
			return R.layout.item_store_order_details_content_have_foot;
		}
		return R.layout.item_store_order_list_content;
	}

	@Override
	public int getItemViewType(int position, NearStoreOrderDetailsGoodsEntity item) {
		// This check comes first, so a list holding only the header still gets type 0.
		if (position == 0) {
			return 0;
		}
		// With a single goods item the list has 2 rows, so position 1 gets type 2.
		if (position == orderDetailsView.layoutManager.getItemCount() - 1) {
			return 2;
		}
		return 1;
	}
}
