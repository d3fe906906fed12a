/*
 * Starts FunTimeActivity on each tap of the module tile, using the adapter's activity as context
 * and the tapped module's name as the "title" extra.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.neighbor.FunTimeActivity;
import com.dratavex.entity.MainModuleListEntity;

class FunTimeClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	FunTimeClickListener(ModuleGridAdapter adapter, MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.activity, FunTimeActivity.class);
		i.putExtra("title", entity.getName());
		adapter.activity.startActivity(i);
	}

}
