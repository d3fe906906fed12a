/*
 * Builds the order-details RecyclerView and owns its data. The row list is a null header
 * placeholder followed by the order's goods, shown with a vertical LinearLayoutManager and an
 * OrderDetailsAdapter. The adapter and the type provider read the package-private order, context,
 * layout manager and currency unit from here. setOrder swaps in a new order and refills the row
 * list with the same layout.
 */
package com.dratavex.app.store.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreOrderDetailsEntity;
import com.dratavex.app.store.entity.NearStoreOrderDetailsGoodsEntity;
import com.dratavex.utils.magnarecyclerviewadapter.ItemAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.ItemTypeSupport;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderDetailsView {
	private final int viewTypeHeader = 0;
	private final int viewTypeGoods = 1;
	private final int viewTypeFooter = 2;
	private RecyclerView recyclerView;
	private ItemAdapter adapter;
	Context context;
	NearStoreOrderDetailsEntity order;
	private ArrayList<NearStoreOrderDetailsGoodsEntity> goodsList;
	LinearLayoutManager layoutManager;
	String currencyUnit;

	public StoreOrderDetailsView(Context context, NearStoreOrderDetailsEntity order, RecyclerView recyclerView) {
		this.order = order;
		this.recyclerView = recyclerView;
		this.context = context;
		this.currencyUnit = context.getString(R.string.yuan);

		setupRecyclerView();
	}

	private void setupRecyclerView() {
		goodsList = new ArrayList<>();
		// The null entry takes position 0 so that goods start at position 1; the header is bound
		// from the order, not from this item.
		goodsList.add(null);
		goodsList.addAll(order.getGoods());
		createAdapter(goodsList);

		// The type provider reads this manager's item count to find the last row, which gets the
		// footer layout.
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}

	private ItemTypeSupport createViewTypeProvider() {
		return new OrderDetailsItemTypeProvider(this);
	}

	private void createAdapter(List<NearStoreOrderDetailsGoodsEntity> resultList) {
		adapter = new OrderDetailsAdapter(this, resultList, createViewTypeProvider());
	}

	/**
	 * 设置订单数据
	 */
	public void setOrder(NearStoreOrderDetailsEntity order) {
		this.order = order;
		// Refills the list in the same header-first order as setup, then redraws everything.
		goodsList.clear();
		goodsList.add(null);
		goodsList.addAll(order.getGoods());
		adapter.notifyDataSetChanged();
	}
}
