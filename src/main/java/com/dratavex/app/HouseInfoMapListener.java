/*
 * Opens MapActivity at the listing's coordinates, passing lng, lat and a "houseinfo" type.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

/**
 * 地图
 */
class HouseInfoMapListener implements android.view.View.OnClickListener {

	private final HouseRentSellInfoActivity activity;

	HouseInfoMapListener(HouseRentSellInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent imapIntent = new Intent(activity, MapActivity.class);
		// If either coordinate is exactly the text "0.000000", the click is cancelled. A value
		// such as "0.0" does not match and still opens the map.
		if (activity.longitude.equals("0.000000")
				|| activity.latitude.equals("0.000000")) {
			return;
		}
		imapIntent.putExtra("lng", activity.longitude);
		imapIntent.putExtra("lat", activity.latitude);
		imapIntent.putExtra("type", "houseinfo");
		activity.startActivity(imapIntent);
	}

}
