/*
 * After the use confirmation dialog, marks the use button as done. gid values 2 to 5 stored in
 * status get the submitted label and every other value the used label. The button then turns
 * transparent and stops taking clicks.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

import com.dratavex.R;

class WelfareDetailUsedListener implements DialogInterface.OnClickListener {
	final MyWelfareDetailActivity activity;
	
	WelfareDetailUsedListener(MyWelfareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {             
		//更新使用按钮
		// 价兑换/领取/抵用活动,使用后,文本显示为:已提交领取
		if (activity.status.equals("2")||activity.status.equals("3")||activity.status.equals("4")||activity.status.equals("5")) {
			activity.useButton.setText("已提交领取");
		}
		// 到点领取/终端活动,使用后,文本显示为:已使用
		else{
			activity.useButton.setText("已使用");
		}

		activity.useButton.setBackground(activity.getResources().getDrawable(
				R.drawable.selector_common_transparent));
		activity.useButton.setClickable(false);

	}
}
