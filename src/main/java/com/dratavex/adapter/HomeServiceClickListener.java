/*
 * Chooses between two screens for this module tile from its isopen value, after logging "login" on
 * every tap.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.BusinessListActivity;
import com.dratavex.app.JiaZhengActivity;
import com.dratavex.entity.MainModuleListEntity;
import com.dratavex.utils.LoggerFactory;

class HomeServiceClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	HomeServiceClickListener(ModuleGridAdapter adapter, MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		LoggerFactory.getDefaultLogger().log("login");

        // A null isopen opens nothing. Exactly "1" opens JiaZhengActivity; any other value opens
        // BusinessListActivity, which also receives a fixed "type" string next to the title.
        if(entity.getIsopen()!=null){
            if(entity.getIsopen().equals("1")){
                //jiazheng
                Intent i = new Intent(adapter.activity, JiaZhengActivity.class);
                i.putExtra("title", entity.getName());
                adapter.activity.startActivity(i);
            }else{
                Intent i = new Intent(adapter.activity, BusinessListActivity.class);
                i.putExtra("title", entity.getName());
				i.putExtra("type", "家政保洁");
                adapter.activity.startActivity(i);
            }
        }


	}

}
