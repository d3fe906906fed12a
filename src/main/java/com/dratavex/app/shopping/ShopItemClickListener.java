/*
 * Opens the store screen for the tapped shop and passes its id as "shop_id".
 */
package com.dratavex.app.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.shopping.entity.SearchShopEntity;

class ShopItemClickListener implements AdapterView.OnItemClickListener {

	final TescoSearchShopResultActivity activity;

	ShopItemClickListener(TescoSearchShopResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position counts a leading row that is not in the adapter, so 1 is subtracted;
		// tapping position 1 reads adapter item 0.
		SearchShopEntity data = (SearchShopEntity) activity.adapter.getItem(position - 1);
		Intent intent = new Intent(activity.activity, TescoStoreActivity.class);
		intent.putExtra("shop_id", data.getId());
		activity.startActivity(intent);
	}
}
