/*
 * Handles a tap on a module tile by starting ContactPropertyActivity from the adapter's activity,
 * with the module's name as the "title" extra; it keeps only the two constructor references.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.home.ContactPropertyActivity;
import com.dratavex.entity.MainModuleListEntity;

class ContactPropertyClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	ContactPropertyClickListener(ModuleGridAdapter adapter, MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		//contact property
		Intent i = new Intent(adapter.activity, ContactPropertyActivity.class);
		i.putExtra("title", entity.getName());
		adapter.activity.startActivity(i);

	}

}
