/*
 * Switches the repair form to the publicUnrepairButton mode. It highlights that button,
 * un-highlights personHouseButton, hides personHouseRepairLayout, sets photoMode to "2" and labels
 * finishButton "立即报修". NextStepClickListener makes the opposite change.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;

/**
 * 切换报修类型，按钮显示“立即报修”
 * 
 */
class ImmediateRepairClickListener implements View.OnClickListener {
	final WuyeUnrepairedActivity activity;

	ImmediateRepairClickListener(WuyeUnrepairedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.publicUnrepairButton
				.setBackgroundResource(R.drawable.bg_gray_red_repair);
		activity.personHouseButton
				.setBackgroundResource(R.drawable.bg_gray_red_normal);
		activity.personHouseRepairLayout.setVisibility(View.GONE);
		activity.photoMode = "2";
		activity.finishButton.setText("立即报修");
	}
}
