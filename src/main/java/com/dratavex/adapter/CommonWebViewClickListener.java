/*
 * Opens CommonWebViewActivity for a module tile, passing the module's name and URL plus a "flag"
 * of "options". A tile whose URL is empty does nothing on tap.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity;
import com.dratavex.entity.MainModuleListEntity;
import com.dratavex.utils.LoginUtil;

class CommonWebViewClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	CommonWebViewClickListener(ModuleGridAdapter adapter,
							   MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		if (!entity.getUrl().equals("")) {
			// The tile whose name equals the title_award_score string resource is gated: when
			// LoginUtil.ensureLoggedIn returns true the click ends here and the page is not
			// opened.
			if ((adapter.activity.getString(R.string.title_award_score)).equals(entity.getName())) {
				if (LoginUtil.ensureLoggedIn(adapter.activity)) {
					return;
				}
			}
			Intent i = new Intent(adapter.activity, CommonWebViewActivity.class);
			i.putExtra("flag", "options");
			i.putExtra("title", entity.getName());
			i.putExtra("url", entity.getUrl());
			adapter.activity.startActivity(i);
		}

	}
}
