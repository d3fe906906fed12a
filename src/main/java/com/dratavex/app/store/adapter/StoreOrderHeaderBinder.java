/*
 * Supplies the section headers for the order list decoration. A row's header id is its cid parsed
 * as an integer, so consecutive goods of one order share one header. Binding looks the order up by
 * cid and fills in the store name, the merchant id tag, the logo and a status label.
 */
package com.dratavex.app.store.adapter;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreOrderListGoodsEntity;
import com.dratavex.app.store.entity.NearStoreOrderListOrderEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.utils.CircularImage;
import com.dratavex.widget.decoration.RecyclerStableIdAdapter;

import java.util.List;

class StoreOrderHeaderBinder extends RecyclerStableIdAdapter<NearStoreOrderListGoodsEntity> {
	final NearStoreOrderListAdapter orderListView;

	StoreOrderHeaderBinder(NearStoreOrderListAdapter nearStoreOrderListAdapter, List<NearStoreOrderListGoodsEntity> dataList, int resourcesId) {
		super(dataList, resourcesId);
		this.orderListView = nearStoreOrderListAdapter;
	}

	@Override
	public long getHeaderId(int position) {
		// The footer placeholder's position is clamped to the last real goods row so that it
		// shares that order's header. Example: with 3 goods plus the footer (size 4), position 3
		// maps to 2. The cid must parse as an int.
		int maxIndex = orderListView.goodsItems.size();
		if (position >= maxIndex - 1) {
			position = maxIndex - 2;
		}
		return Integer.parseInt(orderListView.goodsItems.get(position).getCid());
	}

	@Override
	public void bindHeader(CommonViewHolder holder, NearStoreOrderListGoodsEntity t, int position) {
		NearStoreOrderListOrderEntity order = orderListView.ordersById.get(t.getCid());
		holder.setText2(R.id.tv_storeName, order.getMerchant_name()).setTag2(R.id.rl_store, order.getMerchant_id());
		CircularImage img = (CircularImage) holder.getView(R.id.iv_storeImg);
		ImageLoader2.getInstance(R.drawable.default_icon_1).display(img, UrlData.SERVER_IMAGE_URL + order.getLogo());
		String sta = order.getOrder_status();
		String statusTxt = order.getOrder_status_name();
		// Overrides the server's status name: an unpaid order (status 0) whose countdown is 0
		// shows back_order, status 3 shows deal_close and status 8 shows fack_of.
		if (sta.equals("0") && order.getCountdown() == 0) {
			statusTxt = orderListView.context.getString(R.string.back_order);
		} else if (sta.equals("3")) {
			statusTxt = orderListView.context.getString(R.string.deal_close);
		} else if (sta.equals("8")) {
			statusTxt = orderListView.context.getString(R.string.fack_of);
		}
		holder.setText2(R.id.tv_orderState, statusTxt);
	}
}
