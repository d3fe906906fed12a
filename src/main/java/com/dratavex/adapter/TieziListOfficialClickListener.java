/*
 * Logs "login" and then opens TieziListActivity with the module's name as the title. It makes no
 * login check and differs from TieziListAllClickListener only in its "flag" value, "官方".
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.TieziListActivity;
import com.dratavex.entity.MainModuleListEntity;
import com.dratavex.utils.LoggerFactory;

class TieziListOfficialClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	TieziListOfficialClickListener(ModuleGridAdapter adapter, MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		LoggerFactory.getDefaultLogger().log("login");
		Intent i = new Intent(adapter.activity, TieziListActivity.class);
		i.putExtra("flag", "官方");
		i.putExtra("title", entity.getName());
		adapter.activity.startActivity(i);
	}

}
