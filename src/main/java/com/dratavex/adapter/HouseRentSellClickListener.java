/*
 * Opens HouseRentSellActivity from the grid adapter's activity whenever the module tile is tapped,
 * handing over the module's name as the "title" extra with no other checks.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.HouseRentSellActivity;
import com.dratavex.entity.MainModuleListEntity;

class HouseRentSellClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	HouseRentSellClickListener(ModuleGridAdapter adapter, MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {

		Intent i = new Intent(adapter.activity, HouseRentSellActivity.class);
		i.putExtra("title", entity.getName());
		adapter.activity.startActivity(i);
	}

}
