/*
 * Gives each row of the order list a view type by comparing its cid with the next row's cid: 0
 * when more goods of the same order follow, 1 for an order's last goods row, which uses the layout
 * with the order foot, and 2 for the trailing footer placeholder.
 */
package com.dratavex.app.store.adapter;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreOrderListGoodsEntity;
import com.dratavex.utils.magnarecyclerviewadapter.ItemTypeSupport;

class StoreOrderListItemTypeProvider implements ItemTypeSupport<NearStoreOrderListGoodsEntity> {
	final NearStoreOrderListAdapter orderListView;

	StoreOrderListItemTypeProvider(NearStoreOrderListAdapter orderListView) {
		this.orderListView = orderListView;
	}

	// 视图类型：0 订单中后面还有商品，1 订单的最后一个商品，2 底部加载
	@Override
	public int getLayoutId(int viewType) {
		if (viewType == 2) {
			return R.layout.footer_loading_layout;
		}
		if (viewType == 0) {
			return R.layout.item_store_order_list_content;
		}
		return R.layout.item_store_order_list_content_have_foot;
	}

	@Override
	public int getItemViewType(int position, NearStoreOrderListGoodsEntity item) {
		// Example with [a1, a2, b1, F]: position 3 is 2 (footer), position 2 is 1 because it is
		// the last real row, position 0 is 0 because a2 shares its cid, and position 1 is 1
		// because b1 does not.
		int listSize = orderListView.goodsItems.size();
		int viewType = 1;
		if (position == listSize - 1) {
			viewType = 2;
		} else if (position != listSize - 2) {
			boolean isSame = item.getCid().equals(orderListView.goodsItems.get(position + 1).getCid());
			viewType = isSame ? 0 : 1;
		}
		return viewType;
	}
}
