/*
 * Opens TieziListActivity from the adapter's activity on each tap, with the module's name as the
 * "title" extra and a fixed "flag" of "全部".
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.TieziListActivity;
import com.dratavex.entity.MainModuleListEntity;

class TieziListAllClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	TieziListAllClickListener(ModuleGridAdapter adapter, MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.activity, TieziListActivity.class);
		i.putExtra("title", entity.getName());
		i.putExtra("flag", "全部");
		adapter.activity.startActivity(i);
	}

}
