/*
 * Handles the button of the recharge dialog. Where it goes depends on the "tag" extra the screen
 * was started with and on whether the listener was built in record mode.
 */
package com.dratavex.app.mine;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.RechargeRecordListActivity;
import com.dratavex.utils.NumberUtils;

class RechargeDialogClickListener implements DialogInterface.OnClickListener {
	final ChongZhiActivity activity;
	final boolean recordMode;

	RechargeDialogClickListener(
            ChongZhiActivity chongZhiActivity, boolean recordMode) {
		this.activity = chongZhiActivity;
		this.recordMode = recordMode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String tag = activity.getIntent().getStringExtra("tag");
		// With no tag, the screen returns result code 5 to its caller, with the pending amount as
		// pay_price.
		if(tag!=null){
			if(!recordMode){
				activity.finish();
			}else {
				Intent intent = new Intent(activity.activity,RechargeRecordListActivity.class);
				// Only the two known tags are passed on to the record list. Any other tag opens
				// the list with no tag.
				switch (tag) {
					case "is_from_select_pay":{
						intent.putExtra("tag","is_from_select_pay");
						break;
					}
					case "is_from_legou_pay":{
						intent.putExtra("tag","is_from_legou_pay");
						break;
					}
					default:
						break;
				}
				// Adds the pending amount to the stored balance through NumberUtils.add3 before
				// leaving.
				activity.userInfo.setBalanceValue("" + NumberUtils.add3(activity.pendingData, activity.userInfo.getBalance()));
				activity.startActivity(intent);
				activity.finish();
			}
				
		}else{
			Intent intent = new Intent();
			intent.putExtra("pay_price", activity.pendingData);
			activity.setResult(5, intent);
			activity.finish();
		}
	}
}
