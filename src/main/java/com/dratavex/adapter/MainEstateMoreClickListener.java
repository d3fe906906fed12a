/*
 * Opens MainEstateMoreActivity from the grid adapter's activity on every tap, handing over the
 * tapped module's name as the "title" extra with no other checks.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.MainEstateMoreActivity;
import com.dratavex.entity.MainModuleListEntity;

class MainEstateMoreClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	MainEstateMoreClickListener(ModuleGridAdapter adapter, MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.activity, MainEstateMoreActivity.class);
		i.putExtra("title", entity.getName());
		adapter.activity.startActivity(i);
	}

}
