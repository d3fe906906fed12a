/*
 * Handles the buttons of the group-buy order result dialog: the right button opens
 * EstateSendPayActivity to pay the order, and any other button returns to the group-buy list page
 * and closes the payment screen.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.GroupBuyOrderSuccessResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.widget.dialog.MessageDialog;

class GroupOrderPayResultDialogListener implements DialogInterface.OnClickListener {

	final GroupOrderPayActivity activity;
	final GroupBuyOrderSuccessResponseEntity entity;
	
	GroupOrderPayResultDialogListener(GroupOrderPayActivity activity, GroupBuyOrderSuccessResponseEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == MessageDialog.RIGHT_BUTTON) {
            Intent intent = new Intent(activity, EstateSendPayActivity.class);
            intent.putExtra("pid", entity.getPid());
            // The pay price arrives as a string and is parsed to a double; e.g. "12.50" becomes
            // 12.5, while a malformed or null value throws.
            intent.putExtra("total_fee", Double.parseDouble(entity.getPayprice()));
            intent.putExtra("payType", activity.payType);
            intent.putExtra("type", "团购");
            // Started for a result with request code 0, so the payment outcome comes back to the
            // activity's onActivityResult.
            activity.startActivityForResult(intent, 0);
        } else {
        	Intent intent = new Intent(activity, WebViewActivity.class);
        	intent.putExtra("url", UrlData.GROUP_BUY_LIST);
        	intent.putExtra("title", "小区团购");
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	activity.startActivity(intent);
        	activity.finish();
        }
	}
	
}
