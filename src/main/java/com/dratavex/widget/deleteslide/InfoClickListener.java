/*
 * Click handler that starts HouseRentSellInfoActivity for one house, passing its id under "id" and
 * a fixed string under "flag". The entity is captured when the listener is built, so a row bound
 * to another house needs a new listener.
 */
package com.dratavex.widget.deleteslide;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.HouseRentSellInfoActivity;
import com.dratavex.entity.HouseLookPublishEntity;

/**
 * Opens the detail page of the row's house, read-only.
 */
class InfoClickListener implements View.OnClickListener {

	final HousePublishAdapter adapter;
	final HouseLookPublishEntity entity;

	InfoClickListener(HousePublishAdapter adapter, HouseLookPublishEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, HouseRentSellInfoActivity.class);
		intent.putExtra("id", entity.getId());
		intent.putExtra("flag", "查看");
		adapter.activity.startActivity(intent);
	}
}
