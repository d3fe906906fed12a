/*
 * Starts LocalCityActivity on each tap of the module tile, using the adapter's activity as context
 * and the module's name as the "title" extra.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.LocalCityActivity;
import com.dratavex.entity.MainModuleListEntity;

class LocalCityClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	LocalCityClickListener(ModuleGridAdapter adapter, MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.activity, LocalCityActivity.class);
		i.putExtra("title", entity.getName());
		adapter.activity.startActivity(i);
	}

}
