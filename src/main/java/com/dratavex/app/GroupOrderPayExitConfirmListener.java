/*
 * Exit-confirm dialog listener for group order payment: any button opens the community group-buy
 * list in WebViewActivity, then finishes the payment screen.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.UrlData;

class GroupOrderPayExitConfirmListener implements DialogInterface.OnClickListener {
	final GroupOrderPayActivity activity;
	
	GroupOrderPayExitConfirmListener(GroupOrderPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, WebViewActivity.class);
    	intent.putExtra("url", UrlData.GROUP_BUY_LIST);
    	intent.putExtra("title", "小区团购");
    	// FLAG_ACTIVITY_CLEAR_TOP reuses a WebViewActivity already in the task and closes the
    	// screens above it.
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	activity.startActivity(intent);
    	activity.finish();
	}
}
