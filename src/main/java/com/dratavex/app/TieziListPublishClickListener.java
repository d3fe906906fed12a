/*
 * Opens the publish screen with an empty flag, but only when LoginUtil.ensureLoggedIn returns
 * false for the activity. A true result opens nothing here.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.utils.LoginUtil;

class TieziListPublishClickListener implements View.OnClickListener {
    private final TieziListActivity activity;

    TieziListPublishClickListener(TieziListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    	if (!LoginUtil.ensureLoggedIn(activity)) {
			Intent intent = new Intent(activity, PublishInfoActivity.class);
			intent.putExtra("flag", "");
			activity.startActivity(intent);
		}
    }
}
