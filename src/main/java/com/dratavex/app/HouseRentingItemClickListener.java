/*
 * Maps a click on a list row to an entry in houseList and opens that entry's detail screen.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.entity.HousePublishEntity;

class HouseRentingItemClickListener implements AdapterView.OnItemClickListener {

	private final HouseRentingActivity activity;

	HouseRentingItemClickListener(HouseRentingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one. With 10 houses, positions 1 to 10 open houseList entries 0
		// to 9, while positions 0 and 11 are ignored.
		if (activity.houseList.size() + 1 == position)
			return;
		if (position - 1 >= 0 && (position - 1) <= activity.houseList.size()) {
			HousePublishEntity entity = (HousePublishEntity) activity.houseList
					.get(position - 1);
			activity.openHouseDetail(entity);
		}
	}

}
