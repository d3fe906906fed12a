/*
 * Starts NotificationActivity from the grid adapter's activity whenever the module tile is tapped,
 * passing the module's name as the "title" extra with no other checks.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.NotificationActivity;
import com.dratavex.entity.MainModuleListEntity;

class NotificationClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	NotificationClickListener(ModuleGridAdapter adapter, MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(adapter.activity, NotificationActivity.class);
		i.putExtra("title", entity.getName());
		adapter.activity.startActivity(i);
	}
}
