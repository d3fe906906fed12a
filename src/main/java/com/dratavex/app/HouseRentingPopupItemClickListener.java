/*
 * Applies the row picked in a FilterPopupWindow to the list screen and reloads the list. The mode
 * given when the popup was built chooses the target: 1 sets areaText, 2 sets priceText and 3 sets
 * roomText. The lists are raw, so every element must be a CharSequence.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class HouseRentingPopupItemClickListener implements AdapterView.OnItemClickListener {

	private final HouseRentingActivity activity;
	private final HouseRentingActivity.FilterPopupWindow popup;
	private final int type;
	private final List areaList;
	private final List rentPriceList;
	private final List buyPriceList;
	private final List roomList;

	HouseRentingPopupItemClickListener(HouseRentingActivity.FilterPopupWindow popup,
			HouseRentingActivity activity, int type, List areaList,
			List rentPriceList, List buyPriceList, List roomList) {
		this.popup = popup;
		this.activity = activity;
		this.type = type;
		this.areaList = areaList;
		this.rentPriceList = rentPriceList;
		this.buyPriceList = buyPriceList;
		this.roomList = roomList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (type == 1) {
			popup.owner.areaText.setText((CharSequence) areaList.get(position));
		} else if (type == 2) {
			// Price rows come from rentPriceList when houseType is "租房" and from buyPriceList for
			// any other type. position indexes that list directly, so it must be the list the
			// popup displayed.
			if (popup.owner.houseType.equals("租房")) {
				popup.owner.priceText
						.setText((CharSequence) rentPriceList.get(position));
			} else {
				popup.owner.priceText
						.setText((CharSequence) buyPriceList.get(position));
			}
		} else if (type == 3) {
			popup.owner.roomText.setText((CharSequence) roomList.get(position));
		}
		// Shows the refresh indicator and sets requestMode to 1 before reloading.
		// HouseRentingRefreshListener also passes requestMode to loadHouses on a later pull.
		popup.owner.refreshListView.setRefreshing(true);
		popup.owner.requestMode = 1;

		popup.owner.loadHouses(popup.owner.requestMode);
		popup.dismiss();
	}
}
