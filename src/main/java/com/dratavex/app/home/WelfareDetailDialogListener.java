/*
 * Asks the welfare detail screen to use the welfare when the dialog reports button value 2; all
 * other button values are ignored.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class WelfareDetailDialogListener implements DialogInterface.OnClickListener {

	final MyWelfareDetailActivity activity;
	
	WelfareDetailDialogListener(MyWelfareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 2:
			// 请求使用奖品
			activity.useWelfare();
			break;
		default:
			break;
		}
		
	}
}
