/*
 * Click handler that starts HousePublishActivity for one house, passing a fixed string under
 * "sign" and the house id under "hid". The entity is captured when the listener is built, so a row
 * bound to another house needs a new listener.
 */
package com.dratavex.widget.deleteslide;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.HousePublishActivity;
import com.dratavex.entity.HouseLookPublishEntity;

/**
 * Opens the publish form to change the row's house.
 */
class UpdateClickListener implements View.OnClickListener {

	final HousePublishAdapter adapter;
	final HouseLookPublishEntity entity;

	UpdateClickListener(HousePublishAdapter adapter, HouseLookPublishEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, HousePublishActivity.class);
		intent.putExtra("sign", "修改");
		intent.putExtra("hid", entity.getId());
		adapter.activity.startActivity(intent);
	}
}
