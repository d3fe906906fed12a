/*
 * Handles the title bar of OnlineRepairsListActivity. The left button finishes the activity. The
 * right text sets the user's repair flag to 1 and opens OnlineRepairsActivity for result with
 * request code 0.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;

/**
 * @ClassName: RepairListClickListener
 * @Description: 点击事件
 */
class RepairListClickListener implements View.OnClickListener {
	final OnlineRepairsListActivity activity;

	RepairListClickListener(OnlineRepairsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageButton_titleBarLeft:
			activity.finish();
			break;
		case R.id.textView_titleBarRight:
			activity.userInfo.setRepairFlag(1);
			Intent intent = new Intent(activity, OnlineRepairsActivity.class);
			intent.putExtra("flag", "在线报修");
			activity.startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}
}
