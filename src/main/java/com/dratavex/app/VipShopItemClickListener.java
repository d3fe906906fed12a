/*
 * Maps a clicked list row to a shop in vipList, treating row positions as two rows ahead of list
 * indexes, and ignores position 0. It then opens VipShopDetailActivity with the entity as "data"
 * and its ishezuo value as "type".
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.entity.MyVipEntity;
import com.dratavex.utils.Logger2;

class VipShopItemClickListener implements AdapterView.OnItemClickListener {
	final VipShopActivity activity;

	VipShopItemClickListener(VipShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position==0){
			return;
		}
		Logger2.debugLog("aaaa-------------------" + position);
		// Index = position - 2. With 3 shops, positions 2, 3 and 4 map to indexes 0 to 2, while
		// position 1 or 5 returns without action.
		if (position - 2 < 0 || position - 2 >= activity.vipList.size()) {
			return;
		}
		if (activity.vipList.size() + 2 == position
				) {
			
			return;
			
		}
		MyVipEntity myVipEntity = activity.vipList.get(position - 2);
		Intent intent = new Intent(activity, VipShopDetailActivity.class);
		intent.putExtra("data", myVipEntity);
		intent.putExtra("type", activity.vipList.get(position - 2)
				.getIshezuo());
		activity.startActivity(intent);
	}
}
