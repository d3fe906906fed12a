/*
 * Logs "login" on every tap, then opens MyNeighborActivity titled with the module's name, but only
 * when LoginUtil.ensureLoggedIn returns false.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.neighbor.MyNeighborActivity;
import com.dratavex.entity.MainModuleListEntity;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.LoginUtil;

class MyNeighborClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	MyNeighborClickListener(ModuleGridAdapter adapter,
							MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		LoggerFactory.getDefaultLogger().log("login");
		// A true result falls into this empty branch, so the click opens nothing.
		if (LoginUtil.ensureLoggedIn(adapter.activity)) {

		} else {
			Intent i = new Intent(adapter.activity, MyNeighborActivity.class);
			i.putExtra("title", entity.getName());
			adapter.activity.startActivity(i);
		}
	}
}
